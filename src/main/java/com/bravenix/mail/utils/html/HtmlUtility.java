package com.bravenix.mail.utils.html;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.webkit.WebView;

import com.bravenix.mail.R;

/**
 * Styles a loaded mail page so it fits the screen: wide images and tables scale down, long words
 * and preformatted text wrap, and links take the app's accent colour.
 */
public class HtmlUtility {

    private HtmlUtility() {
    }

    /**
     * Adds a style element to the page currently in the web view; call it once the page has
     * finished loading. A finishing activity is left alone.
     */
    public static void injectCSS(WebView view, Activity activity) {
        if (view == null || activity == null || activity.isFinishing()) {
            return;
        }
        String accent = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(activity, R.color.accent));
        String css = "body{word-wrap:break-word;overflow-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}"
                + "table{max-width:100%;}"
                + "pre{white-space:pre-wrap;}"
                + "a{color:" + accent + ";}";
        String script = "(function(){"
                + "var style=document.createElement('style');"
                + "style.type='text/css';"
                + "style.innerHTML='" + css + "';"
                + "(document.head||document.documentElement).appendChild(style);"
                + "})()";
        view.evaluateJavascript(script, null);
    }
}
