package com.bravenix.myofficeauth.common.view;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

/**
 * Cubic Bezier easing (0.4, 0) (0.2, 1): a quick start that settles slowly, used for the login
 * button's bounds change.
 */
public class BezierInterpolator implements Interpolator {

    private final Interpolator curve = PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
