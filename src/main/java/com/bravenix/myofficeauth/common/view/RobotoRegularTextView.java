/*
 * Text view in Roboto Regular; the base class loads and caches the font and calls getFont while it
 * is being constructed.
 */
package com.bravenix.myofficeauth.common.view;

import android.content.Context;
import android.util.AttributeSet;

public class RobotoRegularTextView extends CustomFontTextView {

    public RobotoRegularTextView(Context context) {
        super(context);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Font getFont() {
        // Returns a constant and needs no instance fields, which are not yet set when the base
        // constructor calls it.
        return Font.ROBOTO_REGULAR;
    }
}
