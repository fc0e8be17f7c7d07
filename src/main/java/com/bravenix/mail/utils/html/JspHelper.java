/*
 * Moves mail bodies between stored and displayed form, parsing and reserializing HTML with jsoup.
 * mergePlainAndHtml places the escaped plain text, with line breaks, in a div at the top of the
 * body, optionally tagged with the "bravenix" id; getContentForView later pulls plain text back
 * out of that div and removes it. The other methods prepend a viewport meta tag when none exists,
 * or an image banner from app assets.
 */
package com.bravenix.mail.utils.html;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressWarnings("unused")
public final class JspHelper {
    private static final String COLLABIO = "collabio";

    /**
     * Pairs a rendered HTML string with its plain-text counterpart; the constructor takes html
     * first, then plain.
     */
    public static class StringPair {

        String plain;
        String html;

        public StringPair(String html, String plain) {
            this.html = html;
            this.plain = plain;
        }

        public String getHtml() {
            return html;
        }

        public String getPlain() {
            return plain;
        }
    }

    private JspHelper() {
    }

    /**
     * When html holds an element with the "bravenix" id, such as the block mergePlainAndHtml
     * writes, plain is rebuilt from that element instead of the given value. Empty or null html
     * returns both inputs unchanged.
     */
    public static StringPair getContentForView(String html, String plain) {
        if (!TextUtils.isEmpty(html)) {
            Document htmlDocument = Jsoup.parse(html);
            Element element = htmlDocument.body().getElementById("bravenix");
            if (element != null) {
                // text() joins the content into one whitespace-collapsed line, so a literal
                // backslash-n marker goes in at each br and becomes a real newline afterwards; for
                // example a<br>b yields plain "a\nb".
                element.select("br").append("\\n");
                plain = element.text().replace("\\n", "\n");
                // Removing the block keeps the plain copy from also showing in the returned HTML.
                element.remove();
            }
            // Disabling pretty printing keeps jsoup from reindenting the message markup on output.
            htmlDocument.outputSettings().prettyPrint(false);
            return new StringPair(htmlDocument.toString(), plain);
        }

        return new StringPair(html, plain);
    }


    public static String addViewportMeta(String htmlData) {
        Document htmlDocument = Jsoup.parse(htmlData);
        htmlDocument.outputSettings().prettyPrint(false);

        Elements metaViewPorts = htmlDocument.head().getElementsByAttributeValue("name", "viewport");
        // Only a missing viewport tag triggers reserializing; otherwise the input string comes
        // back untouched.
        if (metaViewPorts == null || metaViewPorts.size() == 0) {
            Element meta = htmlDocument.createElement("meta");
            meta.attr("name", "viewport").
                    attr("content", "width=device-width, initial-scale=1.0");
            List<Element> elems = new ArrayList<>();
            elems.add(meta);
            htmlDocument.head().insertChildren(0, elems);
            htmlData = htmlDocument.toString();
        }

        return htmlData;
    }

    public static String mergePlainAndHtml(String plainText, String htmlString, boolean shouldAddBraveNixId) {
        Document htmlDocument = Jsoup.parse(htmlString);
        htmlDocument.outputSettings().prettyPrint(false);
        Element htmlBody = htmlDocument.body();
        Element element = htmlBody.getElementById("bravenix");
        // Drops any block from an earlier merge, so repeated calls leave at most one copy.
        if (element != null) {
            element.remove();
        }

        // With empty plain text no block is added, and the result is just the reserialized HTML.
        if (!TextUtils.isEmpty(plainText)) {
            Element toLoad = htmlDocument.createElement("div");

            // Encoding runs before newlines become <br/>, so markup typed in the text stays
            // literal. For example, "a<b\nc" becomes "a&lt;b<br/>c".
            String text = TextUtils.htmlEncode(plainText).replace("\n", "<br/>");
            toLoad.html(text);
            // Without the id, getContentForView cannot find the block later, so it stays in the
            // HTML as ordinary content.
            if (shouldAddBraveNixId) {
                toLoad.attr("id", "bravenix");
            }

            List<Element> elems = new ArrayList<>();
            elems.add(toLoad);
            htmlDocument.body().insertChildren(0, elems);
        }

        return htmlDocument.toString();
    }

    public static String addEulaBanner(String htmlData) {
        String selectedLanguage = Locale.getDefault().getLanguage();
        String currentFlavor = "collabio".toLowerCase();

        // Picks the image from the default locale's language and the flavor string; either image
        // is inserted as the first thing in the body.
        String banner = "ru".equals(selectedLanguage) && !COLLABIO.equals(currentFlavor)
                ? "<img src=\"file:///android_asset/eula_banner_ru.png\" width=\"235px\" height=\"70px\" align=\"middle\" style=\"margin:30px 15px 10px\"/>"
                : "<img src=\"file:///android_asset/eula_banner.png\" width=\"235px\" height=\"70px\" align=\"middle\" style=\"margin:30px 15px 10px\"/>";

        Document htmlDocument = Jsoup.parse(htmlData);
        htmlDocument.body().prepend(banner);

        return htmlDocument.toString();
    }
}
