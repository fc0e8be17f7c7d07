/*
 * Base text view that applies a font chosen by each subclass through getFont, loading the file
 * from the app assets. Typefaces are cached in a static map keyed by asset path, so each font file
 * is created once and shared by every instance. getFont is called from these constructors, before
 * any subclass fields are set, so subclasses must not depend on their own state there.
 */
package com.bravenix.myofficeauth.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

public abstract class CustomFontTextView extends AppCompatTextView {
    private static final Map<String, Typeface> faces = new HashMap<>();

    public static Typeface getTypeFace(Context context, Font font) {
        final String path = font.path;
        Typeface typeface = faces.get(path);
        // On a cache miss the typeface is created from the asset and stored, so later calls for
        // the same path reuse it.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            faces.put(path, typeface);
        }
        return typeface;
    }

    public CustomFontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // In an editor preview no font is applied and the default typeface stays.
        if (!isInEditMode()) {
            setTypeface(getTypeFace(context, getFont()));
        }
    }

    /**
     * Called during construction; must return a non-null constant.
     */
    protected abstract Font getFont();

    /**
     * Each constant holds an asset path, which also serves as its key in the typeface cache.
     */
    enum Font {
        ROBOTO_LIGHT("fonts/roboto-light.ttf"),
        ROBOTO_REGULAR("fonts/roboto-regular.ttf"),
        ROBOTO_MEDIUM("fonts/roboto-medium.ttf");

        private final String path;

        Font(String path) {
            this.path = path;
        }
    }
}
