/*
 * Draws an indeterminate spinner: a 270-degree arc whose start angle a repeating ValueAnimator
 * moves from 0 to 360 degrees once per second. The animator's update listener stores the angle in
 * startAngle and invalidates the view, and onDraw reads that angle to draw the arc inside the
 * largest centred square the padding leaves. startAnimation creates the animator, stopAnimation
 * cancels and drops it, and detaching from the window stops it.
 */
package com.bravenix.mail.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bravenix.mail.R;

/**
 * Indeterminate round progress indicator: an arc that turns while the animation runs.
 */
public class CircularProgressBar extends View {

    private static final int STROKE_WIDTH_DP = 3;
    private static final float SWEEP_ANGLE = 270f;
    private static final long TURN_DURATION = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Null while stopped; stopAnimation clears it so the next startAnimation builds a fresh one.
     */
    private ValueAnimator animator;
    private float startAngle;

    public CircularProgressBar(Context context) {
        super(context);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP,
                getResources().getDisplayMetrics()));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.nc_orange));
    }

    /**
     * Starts turning the arc. Calling it while already running does nothing.
     */
    public void startAnimation() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(TURN_DURATION);
        // Infinite repeats with linear timing keep the speed even and wrap from 360 back to 0
        // without a visible jump.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps a detached view from being invalidated by an animator that is
        // still running.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width is inset because the stroke is drawn centred on the oval's edge,
        // so without it the outer half would be clipped at the view's bounds.
        float inset = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Example: a 100 x 60 px view with no padding and a 6 px stroke gives size 60, left 20 and
        // top 0, so bounds run from 23,3 to 77,57.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(bounds, startAngle, SWEEP_ANGLE, false, paint);
    }
}
