/*
 * Base activity that holds the injected analytics gateway and adds two shared behaviours. It
 * builds a horizontally tiled toolbar background from a bitmap drawable, and it sends a
 * "launch_wake" event each time the activity restarts after being stopped.
 */
package com.bravenix.mail.activity;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import com.bravenix.mail.R;
import com.bravenix.mail.analytics.AnalyticsGateway;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import javax.inject.Inject;

public class NcActivity extends RxAppCompatActivity {

    @Inject
    AnalyticsGateway analyticsGateway;

    protected BitmapDrawable prepareToolbarBackground() {
        // The cast requires this drawable resource to be a bitmap; another drawable type would
        // throw ClassCastException.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.abar_bg_72_dp);
        assert bitmapDrawable != null;
        // Only the X axis repeats, so the image tiles across the toolbar's width while its height
        // is left as it is.
        bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
        return bitmapDrawable;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        analyticsGateway.sendEvent("launch_wake");
    }
}
