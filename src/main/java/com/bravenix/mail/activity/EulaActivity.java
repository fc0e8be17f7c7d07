/*
 * Shows the terms and privacy page from the app's assets in a transparent WebView, and moves on
 * when the accept button is tapped. onCreate sets the layout, binds the views, then fills the
 * WebView. The click handler sends the "onbr_eula_accept" analytics event before LaunchUtil opens
 * the next activity. initDiComponent injects this activity through the app component's EULA
 * sub-component.
 */
package com.bravenix.mail.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.protocol.utils.StorageUtil;
import com.bravenix.mail.utils.LaunchUtil;
import com.bravenix.mail.utils.html.JspHelper;

public class EulaActivity extends DiReadyActivity {
    /**
     * Text zoom percentage for the WebView, so the page renders at 90% of its default text size.
     */
    public static final int TEXT_ZOOM = 90;

    @BindView(R.id.eula_web_view)
    WebView webView;

    @BindView(R.id.accept_button)
    Button acceptButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_eula);
        ButterKnife.bind(this);

        configureWebView();

        acceptButton.setOnClickListener(view -> {
            analyticsGateway.sendEvent("onbr_eula_accept");
            LaunchUtil.openNextActivity(this);
        });
    }

    private void configureWebView() {
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setTextZoom(TEXT_ZOOM);
        String termsPageContent = StorageUtil.readFromAssets(
                getString(R.string.eula_terms_privacy));
        // If the asset read gives null or an empty string, nothing is loaded and the WebView stays
        // blank, but the accept button still works.
        if (!TextUtils.isEmpty(termsPageContent)) {
            String dataString = JspHelper.addEulaBanner(termsPageContent);
            webView.loadDataWithBaseURL("file:///", dataString, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initDiComponent() {
        getAppComponent()
                .plusEulaAcComponent()
                .inject(this);
    }
}
