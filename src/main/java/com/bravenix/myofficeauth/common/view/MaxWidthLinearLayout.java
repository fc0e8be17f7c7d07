/*
 * LinearLayout that caps its width at the maxWidth attribute: when the parent offers more, it is
 * measured at exactly maxWidth instead. The default of -1 means no cap, and it stays -1 when the
 * view is built in code or the attribute is absent.
 */
package com.bravenix.myofficeauth.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bravenix.myofficeauth.R;

public class MaxWidthLinearLayout extends LinearLayout {
    private int maxWidth = -1;

    public MaxWidthLinearLayout(Context context) {
        super(context);
        init(null);
    }

    public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MaxWidthLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray drawable = getContext().obtainStyledAttributes(attrs, R.styleable.MaxWidthLinearLayout);

            // Keeps the current value, -1, when the attribute is not set.
            maxWidth = drawable.getDimensionPixelSize(R.styleable.MaxWidthLinearLayout_android_maxWidth, maxWidth);

            // Returns the attributes to the framework; they must not be read after this.
            drawable.recycle();

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: with maxWidth 600, an offer of 1080 becomes EXACTLY 600 whatever the parent's
        // mode was, while an offer of 400 passes through unchanged.
        widthMeasureSpec = maxWidth >= 0 && width > maxWidth ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY) : widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
