/*
 * WebView client for rendered content that routes link taps: tel links open the dialer, http and
 * https links open an external viewer, mailto links open a compose window, and any other scheme is
 * left for the WebView to load. After each page finishes loading it injects CSS through
 * HtmlUtility.
 */
package com.bravenix.mail.utils;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravenix.mail.compose.ComposeWindows;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.utils.html.HtmlUtility;

public class ExternalWebViewClient extends WebViewClient {

    private FragmentActivity activity;

    private ICurrentMailboxInfoRepository accountInfoRepository;


    public ExternalWebViewClient(FragmentActivity activity,
                                 ICurrentMailboxInfoRepository accountInfoRepository) {
        this.activity = activity;
        this.accountInfoRepository = accountInfoRepository;
    }

    /**
     * The request overload delegates to the string overload, so both entry points route links
     * alike.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Prefix checks are case-sensitive, so "HTTP:" falls through to returning false; returning
        // true means the WebView does not load the URL itself.
        if (url.startsWith("tel:")) {
            startActivity(url, Intent.ACTION_DIAL);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            startActivity(url, Intent.ACTION_VIEW);
        } else if (url.startsWith("mailto:")) {
            ComposeWindows.openCustomCompose(activity, 60, url);
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        HtmlUtility.injectCSS(view, activity);
        super.onPageFinished(view, url);
    }

    /**
     * The URL is parsed as the intent's data Uri and started from the stored activity.
     */
    private void startActivity(String url, String action) {
        Intent intent = new Intent(action, Uri.parse(url));
        activity.startActivity(intent);
    }
}
