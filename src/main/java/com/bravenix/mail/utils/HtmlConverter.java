package com.bravenix.mail.utils;

import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Turns HTML mail bodies into plain text.
 */
public class HtmlConverter {

    private static final String LINE_BREAK_MARK = "\u0001";

    private HtmlConverter() {
    }

    /**
     * Tags, scripts and styles are dropped and entities decoded; line breaks and block ends become
     * new lines, other runs of white space a single space. A null or empty input gives "".
     */
    public static String htmlToText(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        Document document = Jsoup.parse(html);
        document.outputSettings().prettyPrint(false);
        document.select("br").after(LINE_BREAK_MARK);
        document.select("p, div, li, tr, h1, h2, h3, h4, h5, h6, blockquote").append(LINE_BREAK_MARK);
        String text = document.body() != null ? document.body().text() : document.text();
        StringBuilder result = new StringBuilder();
        for (String line : text.split(LINE_BREAK_MARK)) {
            String trimmed = line.trim();
            if (result.length() > 0) {
                result.append('\n');
            }
            result.append(trimmed);
        }
        return result.toString().trim();
    }
}
