/*
 * Tells a registered listener to collapse or expand content when the soft keyboard leaves too
 * little room for this layout. Keyboard height is the screen height minus the bottom of the
 * window's visible display frame. It is rechecked on each measure pass after the first layout, and
 * again after a configuration change. The context must be an Activity, since the window and
 * display are read from it.
 */
package com.bravenix.myofficeauth.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

public class CollapsableByKeyboardLayout extends LinearLayout {
    private static final float COLLAPSING_RATE = 0.9f;
    private final Activity activity;
    private boolean layoutInitialized;
    private boolean keyboardVisible;
    private CollapsableListener collapsableListener;

    public CollapsableByKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Throws ClassCastException when the view is inflated with a context that is not an
        // Activity.
        activity = (Activity) context;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (collapsableListener != null) {
            // Expands first, then re-evaluates, so content collapses again only if the keyboard is
            // still up and still crowds the layout.
            collapsableListener.onCollapse(false);
            keyboardVisible = getSoftKeyboardHeight() > 0;
            changeKeyboardVisibility(keyboardVisible);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutInitialized = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Before the first layout no measured height exists to compare against, so the listener is
        // not called.
        if (layoutInitialized) {
            boolean keyboardVisible = getSoftKeyboardHeight() > 0;
            if (this.keyboardVisible != keyboardVisible && collapsableListener != null) {
                changeKeyboardVisibility(keyboardVisible);
            }

            // Stored even when no listener is set, so isKeyboardVisible follows the measured
            // keyboard state.
            this.keyboardVisible = keyboardVisible;
        }
    }

    private void changeKeyboardVisibility(boolean visible) {
        if (collapsableListener != null) {
            if (!visible) {
                collapsableListener.onCollapse(false);
                keyboardVisible = false;
            } else if (getScreenHeight() - getSoftKeyboardHeight() < getMeasuredHeight() * COLLAPSING_RATE) {
                collapsableListener.onCollapse(true);
                keyboardVisible = true;
            }
        }
    }

    private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;

    }

    private int getSoftKeyboardHeight() {
        View rootView = activity.getWindow().getDecorView();

        Rect visibleDisplayFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleDisplayFrame);

        // For example, screen 1920 and a visible frame ending at 1120 give 800; a result of zero
        // or less is read as no keyboard.
        return getScreenHeight() - visibleDisplayFrame.bottom;
    }

    public interface CollapsableListener {
        void onCollapse(boolean collapsed);
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public final void setCollapsableListener(CollapsableListener collapsableListener) {
        this.collapsableListener = collapsableListener;
    }
}
