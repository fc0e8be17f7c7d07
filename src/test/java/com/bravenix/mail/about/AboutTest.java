/*
 * Opens the About screen as a user would, with welcome and EULA marked accepted, one signed-in
 * account and a click on the mailbox side panel's entry, then checks the version text and three
 * document buttons. For each button, the HTML loaded into the detail WebView must equal the raw
 * resource at the same index, and the toolbar must show the matching title. Back must pop that
 * page's back-stack entry without finishing the activity, and a final back with no page open
 * finishes it. awaitPage polls because the page is not yet loaded when the click returns.
 */
package com.bravenix.mail.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.about.view.AboutActivity;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.protocol.utils.StorageUtil;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.LaunchUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The About screen, opened from the side panel of the mailbox: the version, and each document
 * page read from its raw file.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Rule
    public MailHost host = new MailHost();

    private AboutActivity openFromSidePanel() {
        Context context = RuntimeEnvironment.getApplication();
        // Setting both acceptance flags keeps MainActivity from routing to the welcome or EULA
        // screen, and signIn gives it an account to open.
        LaunchUtil.setWelcomeScreenAccepted(context);
        LaunchUtil.setEulaAccepted(context);
        host.signIn("alice@localhost");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks MainActivity posted during setup before the side panel entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fr_main_side_panel_about).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AboutActivity.class, next).setup().get();
    }

    /** Waits (bounded) for the page the detail fragment reads on the IO scheduler. */
    private static ShadowWebView.LoadData awaitPage(AboutActivity about) throws InterruptedException {
        // A ten-second deadline; each pass idles the main looper so results posted back to it are
        // delivered, then checks the WebView.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = about.findViewById(R.id.about_detail_webview);
            // The WebView is null until the detail fragment has a view, and getLastLoadData stays
            // null until loadData runs, so both are checked.
            if (webView != null && shadowOf(webView).getLastLoadData() != null) {
                return shadowOf(webView).getLastLoadData();
            }
            Thread.sleep(50);
        }
        // Reached only when the deadline passes without any load.
        throw new AssertionError("the page was not loaded");
    }

    @Test
    public void showsVersionAndOpensEachDocumentFromItsRawFile() throws Exception {
        AboutActivity about = openFromSidePanel();
        assertEquals("Version 2018.02.01",
                ((TextView) about.findViewById(R.id.about_version_text_view)).getText().toString());

        // The three arrays are parallel: index i pairs a button with its raw file name and its
        // toolbar title string.
        int[] buttons = {R.id.about_button_license, R.id.about_button_privacy, R.id.about_button_legal_notices};
        String[] files = {"license_agreement", "privacy_policy", "legal_notices"};
        int[] titles = {R.string.about_license_agreement, R.string.about_privacy_policy, R.string.about_legal_notices};
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            ShadowWebView.LoadData page = awaitPage(about);
            // The expected HTML is read from the same raw file, so the test follows its contents.
            // The contains check keeps two empty reads from passing the equality.
            String html = StorageUtil.readRawFile(about, files[i]);
            assertTrue(html.contains("<html>"));
            assertEquals(html, page.data);
            assertEquals("text/html", page.mimeType);
            Toolbar toolbar = about.findViewById(R.id.about_detail_toolbar);
            assertEquals(about.getString(titles[i]), toolbar.getTitle().toString());

            // Back closes the page and leaves the About screen open.
            about.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            // A count of zero shows the page was a back-stack entry and back removed it.
            assertEquals(0, about.getSupportFragmentManager().getBackStackEntryCount());
            assertFalse(about.isFinishing());
        }

        // With no page open, back leaves the About screen.
        about.onBackPressed();
        // With an empty back stack, onBackPressed finishes the activity.
        assertTrue(about.isFinishing());
    }
}
