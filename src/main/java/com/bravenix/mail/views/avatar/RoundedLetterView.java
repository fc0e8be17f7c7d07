package com.bravenix.mail.views.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bravenix.mail.utils.Utility;

/**
 * Round avatar showing initials on a coloured circle.
 */
public class RoundedLetterView extends View {

    /**
     * Letter height as a share of the circle's diameter.
     */
    private static final float TEXT_SIZE_RATIO = 0.4f;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private String text = "";

    public RoundedLetterView(Context context) {
        super(context);
        init();
    }

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the initials of the text's first two words, as the rest of the app draws them:
     * "John Smith" gives "JS", an email address its first letter.
     */
    public void setTextBySplitting(String source) {
        text = Utility.getInitials(source);
        invalidate();
    }

    /**
     * Colours the circle from the text, so one text always gets the same colour.
     */
    public void setBackgroundColorByText(String source) {
        int colorNumber = Utility.getColorNumberForAvatar(source);
        circlePaint.setColor(Color.parseColor(Utility.getColorByNumber(colorNumber)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        canvas.drawCircle(centerX, centerY, diameter / 2f, circlePaint);

        if (!text.isEmpty()) {
            textPaint.setTextSize(diameter * TEXT_SIZE_RATIO);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, centerX, centerY + textBounds.height() / 2f, textPaint);
        }
    }
}
