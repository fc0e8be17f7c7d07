package com.bravenix.myofficeauth.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that shows its content with a circular reveal: a circle grows from a given point until
 * it covers the whole layout. The clipping is drawn here, so it works on every API level.
 */
public class RevealLayout extends FrameLayout {

    private final Path clipPath = new Path();
    private boolean revealing;
    private float centerX;
    private float centerY;
    private float radius;

    public RevealLayout(Context context) {
        super(context);
    }

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reveals the content from (x, y), in this layout's coordinates, over duration milliseconds.
     * The listener, if any, is called once the content is fully shown.
     */
    public void show(int x, int y, int duration, final RevealEndListener listener) {
        centerX = x;
        centerY = y;
        // The farthest corner from the centre decides the final radius.
        float dx = Math.max(x, getWidth() - x);
        float dy = Math.max(y, getHeight() - y);
        float endRadius = (float) Math.hypot(dx, dy);

        revealing = true;
        radius = 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, endRadius);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            radius = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                revealing = false;
                invalidate();
                if (listener != null) {
                    listener.onRevealEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        // The layout's own background is clipped as well as its children.
        int saveCount = clipToCircle(canvas);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without a background draw() is skipped and only this runs, so the children are clipped
        // here too.
        int saveCount = clipToCircle(canvas);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private int clipToCircle(Canvas canvas) {
        int saveCount = canvas.save();
        if (revealing) {
            clipPath.reset();
            clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        return saveCount;
    }

    public interface RevealEndListener {
        void onRevealEnd();
    }
}
