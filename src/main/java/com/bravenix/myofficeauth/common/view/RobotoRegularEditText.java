/*
 * Edit text drawn in Roboto Regular from the app assets. The first instance created outside an
 * editor preview loads the typeface into a static field, and later instances reuse it. Preview
 * rendering keeps the default font.
 */
package com.bravenix.myofficeauth.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class RobotoRegularEditText extends AppCompatEditText {
    private static Typeface font;

    public RobotoRegularEditText(Context context) {
        super(context);
        createFont();
    }

    public RobotoRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        createFont();
    }

    public RobotoRegularEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createFont();
    }

    private void createFont() {
        if (!isInEditMode()) {
            if (font == null) {
                font = Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto-regular.ttf");
            }
            setTypeface(font);
        }
    }
}
