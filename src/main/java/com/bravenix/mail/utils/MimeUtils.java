/*
 * Decodes MIME encoded words of the form =?charset?encoding?text?= wherever they appear in a
 * string, leaving the surrounding text as is and passing each word to JavaMail's
 * MimeUtility.decodeWord.
 */
package com.bravenix.mail.utils;

import java.io.UnsupportedEncodingException;

import javax.mail.internet.ParseException;
import javax.mail.internet.MimeUtility;

/**
 * Utility class to decode MIME encoded words.
 */
@Deprecated
public class MimeUtils {

    private static final String START_OF_ENCODING = "=?";
    private static final String END_OF_ENCODING = "?=";
    private static final int QUESTION_MARK_CODE = '?';

    /**
     * Decodes the encoded words of form:
     * <pre>"=?&lt;charset&gt;?&lt;encoding&gt;?&lt;encoded text&gt;?="</pre>
     * found in the text.
     *
     * @param text the encoded text
     * @return the decoded text
     * @throws java.io.UnsupportedEncodingException
     */
    public static String decode(String text) throws UnsupportedEncodingException {
        int pos = 0;
        int start;
        int end;
        boolean found = false;
        StringBuilder sb = new StringBuilder();

        // A word needs "=?", two more "?" marks, then "?=" after the second mark. If any piece is
        // missing, scanning stops and the rest is copied verbatim.
        while ((start = text.indexOf(START_OF_ENCODING, pos)) >= 0) {
            int mark = text.indexOf(QUESTION_MARK_CODE, start + 2);
            if (mark < 0) {
                break;
            }

            mark = text.indexOf(QUESTION_MARK_CODE, mark + 1);
            if (mark < 0) {
                break;
            }

            end = text.indexOf(END_OF_ENCODING, mark + 1);
            if (end < 0) {
                break;
            }

            // Text between words, including whitespace between adjacent encoded words, is kept
            // unchanged.
            sb.append(text.substring(pos, start));
            String content = text.substring(start, end + 2);
            try {
                content = MimeUtility.decodeWord(content);
            } catch (ParseException e) {
                Log.e(e);
            }

            sb.append(content);
            found = true;
            pos = end + 2;
        }

        // With no encoded word found, the input is returned as given. "Hi =?UTF-8?Q?a?= x" gives
        // "Hi a x".
        if (found) {
            if (pos < text.length())
                sb.append(text.substring(pos));
            text = sb.toString();
        }

        return text;
    }
}
