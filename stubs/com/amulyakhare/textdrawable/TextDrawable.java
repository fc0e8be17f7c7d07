// Small stand-in for the library TextDrawable (com.amulyakhare.textdrawable), written for this
// project: only the builder calls the app makes, drawing text on a coloured round shape.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable of a short text (such as initials) centred on a filled circle. It has no size of its
 * own; it fills the bounds it is given.
 */
public class TextDrawable extends Drawable {

    /**
     * Text height as a share of the circle's diameter.
     */
    private static final float TEXT_SIZE_RATIO = 0.4f;

    private final String text;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    private TextDrawable(Builder builder, String text, int color) {
        this.text = text == null ? "" : text;
        shapePaint.setStyle(Paint.Style.FILL);
        shapePaint.setColor(color);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float diameter = Math.min(bounds.width(), bounds.height());
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        canvas.drawCircle(centerX, centerY, diameter / 2f, shapePaint);
        if (!text.isEmpty()) {
            textPaint.setTextSize(diameter * TEXT_SIZE_RATIO);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, centerX, centerY - textBounds.exactCenterY(), textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Configures the text between beginConfig() and endConfig(), then builds the drawable.
     */
    public static class Builder {
        private int textColor = Color.WHITE;

        private Builder() {
        }

        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /**
         * The text on a circle of the given colour.
         */
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
