package com.bravenix.mail.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.MultiAutoCompleteTextView;

import com.android.ex.chips2.RecipientEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Recipient field. Each recipient is a chip: the text "&lt;address&gt;, " drawn as a rounded
 * label, so the compose presenter can strip chips from the typed query with a pattern. Text typed
 * after the chips becomes chips on the Done action. Suggestions are shown by the compose screen,
 * not by this view's own filtering.
 */
public class DelayedFilterEditTextView extends MultiAutoCompleteTextView {

    private static final String CHIP_START = "<";
    private static final String CHIP_END = ">, ";
    private static final int INVALID_CHIP_COLOR = 0xFFFFCDD2;
    private static final int VALID_CHIP_COLOR = 0xFFE0E0E0;
    private static final int CHIP_PADDING_DP = 6;

    private Tokenizer tokenizer;

    public DelayedFilterEditTextView(Context context) {
        super(context);
        init();
    }

    public DelayedFilterEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DelayedFilterEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Registered first, so a damaged chip is removed before other watchers read the text.
        addTextChangedListener(new ChipGuard());
    }

    @Override
    public void setTokenizer(Tokenizer t) {
        super.setTokenizer(t);
        tokenizer = t;
    }

    /**
     * Adds the recipient as a chip at the end of the text.
     */
    public void appendRecipientEntry(RecipientEntry entry) {
        String chipText = CHIP_START + address(entry.getDestination()) + CHIP_END;
        // The chip span travels with the appended text, so text watchers already see the new
        // recipient in getSelectedRecipients.
        SpannableString chip = new SpannableString(chipText);
        chip.setSpan(new RecipientChip(entry, chipText, dp(CHIP_PADDING_DP)), 0,
                chipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getText().append(chip);
    }

    /**
     * The recipients shown as chips, in text order. The list is a new, modifiable one.
     */
    public List<RecipientEntry> getSelectedRecipients() {
        List<RecipientEntry> result = new ArrayList<>();
        for (RecipientChip chip : getChips(getText())) {
            result.add(chip.entry);
        }
        return result;
    }

    /**
     * Chips are checked when they are made, so the framework's check of every token on focus loss
     * (which would not recognise the chip text) is skipped.
     */
    @Override
    public void performValidation() {
    }

    @Override
    public void onEditorAction(int actionCode) {
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            commitTypedText();
        }
        super.onEditorAction(actionCode);
    }

    /**
     * Turns the text typed outside the chips into chips, one per address.
     */
    private void commitTypedText() {
        Editable text = getText();
        RecipientChip[] chips = getChips(text);
        StringBuilder typed = new StringBuilder(text);
        for (int i = chips.length - 1; i >= 0; i--) {
            typed.delete(text.getSpanStart(chips[i]), text.getSpanEnd(chips[i]));
        }
        if (TextUtils.isEmpty(typed.toString().trim())) {
            return;
        }

        List<RecipientEntry> entries = getSelectedRecipients();
        for (String token : splitTokens(typed.toString())) {
            String address = address(token);
            Validator validator = getValidator();
            entries.add(RecipientEntry.constructFakeEntry(address,
                    validator == null || validator.isValid(address)));
        }
        setText("");
        for (RecipientEntry entry : entries) {
            appendRecipientEntry(entry);
        }
        setSelection(getText().length());
    }

    private List<String> splitTokens(String typed) {
        List<String> tokens = new ArrayList<>();
        if (tokenizer == null) {
            tokens.add(typed.trim());
            return tokens;
        }
        int start = 0;
        while (start < typed.length()) {
            int end = tokenizer.findTokenEnd(typed, start);
            String token = typed.substring(start, end).trim();
            if (!token.isEmpty()) {
                tokens.add(token);
            }
            start = end + 1;
        }
        return tokens;
    }

    /**
     * The bare address of "Name &lt;address&gt;", or the trimmed text when it holds no address.
     */
    private static String address(String destination) {
        String trimmed = destination == null ? "" : destination.trim();
        Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(trimmed);
        if (tokens.length > 0 && !TextUtils.isEmpty(tokens[0].getAddress())) {
            return tokens[0].getAddress();
        }
        return trimmed;
    }

    private static RecipientChip[] getChips(Spanned text) {
        RecipientChip[] chips = text.getSpans(0, text.length(), RecipientChip.class);
        Arrays.sort(chips, new Comparator<RecipientChip>() {
            @Override
            public int compare(RecipientChip first, RecipientChip second) {
                return text.getSpanStart(first) - text.getSpanStart(second);
            }
        });
        return chips;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Removes a chip as a whole once part of its text is edited or deleted, so a backspace at a
     * chip's end deletes that recipient.
     */
    private static final class ChipGuard implements TextWatcher {
        private boolean fixing;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (fixing) {
                return;
            }
            fixing = true;
            RecipientChip[] chips = getChips(s);
            for (int i = chips.length - 1; i >= 0; i--) {
                RecipientChip chip = chips[i];
                int start = s.getSpanStart(chip);
                int end = s.getSpanEnd(chip);
                if (!TextUtils.equals(s.subSequence(start, end), chip.text)) {
                    s.removeSpan(chip);
                    s.delete(start, end);
                }
            }
            fixing = false;
        }
    }

    /**
     * Draws the chip text as the address on a rounded background; invalid addresses are tinted.
     */
    private static final class RecipientChip extends ReplacementSpan {
        final RecipientEntry entry;
        final String text;
        private final String label;
        private final int padding;
        private final RectF background = new RectF();

        RecipientChip(RecipientEntry entry, String text, int padding) {
            this.entry = entry;
            this.text = text;
            this.label = address(entry.getDestination());
            this.padding = padding;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            // The padding on each side plus a gap before the next chip.
            return Math.round(paint.measureText(label)) + padding * 3;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                         int y, int bottom, Paint paint) {
            int textColor = paint.getColor();
            float width = paint.measureText(label) + padding * 2;
            background.set(x, top, x + width, bottom);
            paint.setColor(entry.isValid() ? VALID_CHIP_COLOR : INVALID_CHIP_COLOR);
            float radius = (bottom - top) / 2f;
            canvas.drawRoundRect(background, radius, radius, paint);
            paint.setColor(textColor == 0 ? Color.BLACK : textColor);
            canvas.drawText(label, x + padding, y, paint);
            paint.setColor(textColor);
        }
    }
}
