/*
 * Login button that inflates a text label and a hidden progress wheel, puts a scaled, tinted arrow
 * after the text, and draws its own rounded background with a state-driven outline. showProgress
 * swaps the label for the wheel. When animating, it runs a transition on the parent in which the
 * outgoing view fades out during the first third, bounds change over the whole duration, and the
 * incoming view fades in during the last third. Clicks are off while the wheel shows.
 */
package com.bravenix.myofficeauth.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravenix.myofficeauth.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.utils.ViewUtils;

public class LoginButton extends FrameLayout {
    private static final int ANIM_DURATION = 450;
    private static final double SCALE_ARROW_SIZE = 0.6;

    private TextView text;
    private ProgressWheel progressWheel;
    /**
     * Corner radius in pixels, read by the background drawable on each draw for both corner axes.
     */
    private int radius;

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        radius = getResources().getDimensionPixelSize(R.dimen.login_btn_radius);

        // Must come before the lookups below, which find children this inflation attaches.
        inflate(getContext(), R.layout.btn_login, this);
        text = (TextView) findViewById(R.id.text);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_bar);
        progressWheel.setVisibility(View.GONE);

        initArrow();

        setBackgroundDrawable(new LoginBtnDrawable());
    }

    private void initArrow() {
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.login_arrow_icon_normal);

        // Example: a 40x30 icon becomes 24x18; the casts truncate, so a 7 px side becomes 4.
        Bitmap scaledIcon = Bitmap.createScaledBitmap(iconBitmap,
                (int) (iconBitmap.getWidth() * SCALE_ARROW_SIZE),
                (int) (iconBitmap.getHeight() * SCALE_ARROW_SIZE),
                true);

        Drawable arrowIcon = new BitmapDrawable(getResources(), scaledIcon);

        arrowIcon = setTint(arrowIcon);

        text.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null);
    }

    private Drawable setTint(Drawable drawable) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        // On API 21 through 24 the tint is set on the drawable directly. On other levels it is
        // wrapped and mutated first, so the tint goes on a drawable with its own state.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP && sdkVersion < 25) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.accent));
        } else {
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.accent));
        }
        return drawable;
    }

    public void showProgress(final boolean progress, boolean animate) {
        // Taps are ignored while the wheel shows and accepted again once the label returns.
        setClickable(!progress);

        if (animate) {
            TransitionSet transition = new TransitionSet();
            transition.setDuration(ANIM_DURATION);
            transition.setOrdering(TransitionSet.ORDERING_TOGETHER);

            // Example: 450 ms total gives 150 ms fades, with the fade-in starting at 300 ms. Every
            // transition starts together, so the fade-in's delay alone places it at the end.
            final long fadeDuration = transition.getDuration() / 3;

            Fade fadeOut = new Fade(Fade.OUT);
            Fade fadeIn = new Fade(Fade.IN);
            ChangeBounds changeBounds = new ChangeBounds();

            BezierInterpolator interpolator = new BezierInterpolator();
            changeBounds.setInterpolator(interpolator);

            transition.addTransition(fadeOut).addTransition(changeBounds).addTransition(fadeIn);

            fadeOut.setDuration(fadeDuration);
            fadeIn.setStartDelay(transition.getDuration() - fadeDuration);
            fadeIn.setDuration(fadeDuration);

            if (!progress && ViewUtils.getTransitionAlpha(text) > 0) {
                // text is still visible, so the progress wheel is not faded out
                fadeOut.excludeTarget(progressWheel, true);
            }

            transition.addListener(new Transition.TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    // Sets the label's alpha back to 1 after the wheel is hidden; this also
                    // replaces the 0.4 applied by setEnabled(false).
                    if (!progress) {
                        text.setAlpha(1f);
                    }
                }
            });
            // The parent must be a ViewGroup. The transition records the current state here and
            // animates to the visibility changes made just below, so those must follow this call.
            TransitionManager.beginDelayedTransition((ViewGroup) getParent(), transition);
        }

        progressWheel.setVisibility(progress ? View.VISIBLE : View.GONE);
        text.setVisibility(progress ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The label dims to 40% opacity when disabled; the background dims separately through its
        // drawable's state handling.
        text.setAlpha(enabled ? 1.0f : 0.4f);
    }

    /**
     * Background that follows the button's enabled and pressed states. The fill turns half
     * transparent when disabled, and the outline is faint at rest and opaque when pressed or
     * disabled.
     */
    private final class LoginBtnDrawable extends Drawable {
        private final RectF rectF = new RectF();

        private final Paint bgPaint = new Paint();
        private final Paint strokePaint;

        private final int strokeEnabledColor = getResources().getColor(
                R.color.login_stroke_enabled);
        private final int strokeDisabledColor = getResources().getColor(
                R.color.login_stroke_disabled);

        private boolean enabled = true;
        private boolean pressed;
        private float strokeWidth;

        private LoginBtnDrawable() {
            bgPaint.setAntiAlias(true);
            bgPaint.setColor(Color.WHITE);
            bgPaint.setStyle(Paint.Style.FILL);

            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            // One density-independent pixel in pixels, for example 3 px on a density 3.0 screen.
            strokeWidth = getContext().getResources().getDisplayMetrics().density;
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeEnabledColor);
            strokePaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected boolean onStateChange(int[] state) {
            boolean enabled = false;
            boolean pressed = false;

            // Each flag stays false unless its attribute appears in the state array.
            for (int s : state) {
                if (s == android.R.attr.state_enabled)
                    enabled = true;
                else if (s == android.R.attr.state_pressed)
                    pressed = true;
            }

            if (enabled != this.enabled || pressed != this.pressed) {
                this.pressed = pressed;
                this.enabled = enabled;

                bgPaint.setAlpha(enabled ? 255 : 128);
                strokePaint.setColor(enabled ? strokeEnabledColor : strokeDisabledColor);
                // Outline alpha is 89 (255 * 0.35, truncated) when enabled and not pressed,
                // otherwise 255.
                strokePaint.setAlpha(enabled && !pressed ? (int) (255 * 0.35) : 255);
                invalidateSelf();
                // Returning true tells the view that the drawable's look changed.
                return true;
            }

            return false;
        }

        @Override
        public void draw(Canvas canvas) {
            // Example with strokeWidth 3 on a 300x100 canvas: the rect starts at 3,3,297,97, and
            // the outward inset of 1.5 makes it 1.5,1.5,298.5,98.5. The stroke, centered on that
            // edge, then spans exactly 0 to 300.
            rectF.set(strokeWidth,
                    strokeWidth,
                    canvas.getWidth() - strokeWidth,
                    canvas.getHeight() - strokeWidth);

            rectF.inset(-strokeWidth / 2, -strokeWidth / 2);

            canvas.drawRoundRect(rectF, radius, radius, bgPaint);
            canvas.drawRoundRect(rectF, radius, radius, strokePaint);
        }

        /**
         * Alpha and color filter requests are ignored; the drawable's look comes only from its
         * state.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the rounded corners leave pixels uncovered.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public boolean isStateful() {
            // Returning true makes the view pass its drawable state to onStateChange.
            return true;
        }
    }
}
