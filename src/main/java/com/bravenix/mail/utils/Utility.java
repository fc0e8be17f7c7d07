package com.bravenix.mail.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.model.Contact;

import java.util.Locale;

/**
 * Small helpers shared by the screens: system account, connectivity, sizes, folder names, avatar
 * initials and colours, message previews and Russian-style plural forms.
 */
public class Utility {

    /**
     * Avatar background colours, picked by getColorNumberForAvatar.
     */
    private static final String[] AVATAR_COLORS = {
            "#E57373", "#F06292", "#BA68C8", "#9575CD", "#7986CB", "#64B5F6", "#4FC3F7", "#4DD0E1",
            "#4DB6AC", "#81C784", "#AED581", "#FF8A65", "#D4E157", "#FFB74D", "#A1887F", "#90A4AE"
    };

    /**
     * Characters IMAP servers reserve in mailbox names (hierarchy delimiters, LIST wildcards,
     * quoting).
     */
    private static final String FOLDER_NAME_FORBIDDEN_CHARS = "/\\*%\"";

    private static final int SHORT_TEXT_LENGTH = 200;

    /**
     * Size of a drawable without an intrinsic size, such as a round text avatar.
     */
    private static final int DEFAULT_BITMAP_SIZE = 128;

    private Utility() {
    }

    /**
     * The system account of this app for the e-mail address (type R.string.account_type).
     */
    public static android.accounts.Account getSystemAccount(String email) {
        return new android.accounts.Account(email, App.getContext().getString(R.string.account_type));
    }

    public static boolean hasConnectivity(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * For example 1536 bytes give "1.5 KiB" (si false) or "1.5 kB" (si true).
     */
    public static String humanReadableByteCount(Context context, long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        Locale locale = context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
        return String.format(locale, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * A name is valid when it is not blank and holds none of / \ * % " or control characters.
     */
    public static boolean isValidFolderName(String folderName) {
        if (folderName == null || folderName.trim().isEmpty()) {
            return false;
        }
        for (int i = 0; i < folderName.length(); i++) {
            char c = folderName.charAt(i);
            if (Character.isISOControl(c) || FOLDER_NAME_FORBIDDEN_CHARS.indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first letters of the first two words, upper case: "John Smith" gives "JS", "john" gives
     * "J", and an e-mail address gives its first letter. Null or blank gives "".
     */
    public static String getInitials(String displayName) {
        if (displayName == null) {
            return "";
        }
        String name = displayName.trim();
        if (name.contains("@")) {
            name = name.substring(0, name.indexOf('@'));
            return name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
        }
        StringBuilder initials = new StringBuilder();
        for (String word : name.split("\\s+")) {
            if (!word.isEmpty() && Character.isLetterOrDigit(word.charAt(0))) {
                initials.append(word.charAt(0));
                if (initials.length() == 2) {
                    break;
                }
            }
        }
        if (initials.length() == 0 && !name.isEmpty()) {
            initials.append(name.charAt(0));
        }
        return initials.toString().toUpperCase();
    }

    /**
     * From the contact's name, or from its address when the name is empty.
     */
    public static String getInitials(Contact contact) {
        if (contact == null) {
            return "";
        }
        return !TextUtils.isEmpty(contact.getName()) ? getInitials(contact.getName()) : getInitials(contact.getEmail());
    }

    /**
     * The same text always gives the same number, in 0 until the palette size.
     */
    public static int getColorNumberForAvatar(String text) {
        if (text == null) {
            return 0;
        }
        return Math.abs(text.toLowerCase().hashCode() % AVATAR_COLORS.length);
    }

    /**
     * The colour as "#RRGGBB", for Color.parseColor.
     */
    public static String getColorByNumber(int number) {
        return AVATAR_COLORS[Math.abs(number % AVATAR_COLORS.length)];
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_BITMAP_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_BITMAP_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A one-line preview: the plain text, or the HTML converted to text when there is no plain
     * text, with white space collapsed and cut to 200 characters. Never null.
     */
    public static String getMessageShortTxt(String plainText, String textHtml) {
        String text = !TextUtils.isEmpty(plainText) ? plainText : HtmlConverter.htmlToText(textHtml);
        if (text == null) {
            return "";
        }
        text = text.replaceAll("\\s+", " ").trim();
        return text.length() > SHORT_TEXT_LENGTH ? text.substring(0, SHORT_TEXT_LENGTH) : text;
    }

    /**
     * Picks the word form for a count the Russian way: one for 1, 21, 31..., few for 2-4, 22-24...,
     * many for the rest (0, 5-20, 25-30...). English strings can pass the plural as few and many.
     */
    public static String decline(int count, String one, String few, String many) {
        int n = Math.abs(count) % 100;
        int lastDigit = n % 10;
        if (n >= 11 && n <= 14) {
            return many;
        }
        if (lastDigit == 1) {
            return one;
        }
        if (lastDigit >= 2 && lastDigit <= 4) {
            return few;
        }
        return many;
    }
}
