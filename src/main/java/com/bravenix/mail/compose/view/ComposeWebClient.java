/*
 * Keeps link navigation inside the compose WebView: each requested URL is loaded in the same view,
 * and returning true stops the default handling.
 */
package com.bravenix.mail.compose.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ComposeWebClient extends WebViewClient {
    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
