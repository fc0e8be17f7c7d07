/*
 * Sends the intent built by ShowToastReceiver.makeToastIntent through the application, runs the
 * main looper so Robolectric delivers the broadcast, then reads the result from ShadowToast.
 */
package com.bravenix.newmail.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The show-toast broadcast, sent to the manifest's ShowToastReceiver as the download
 * notification's "no app to open it" action sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowToastReceiverTest {

    @Test
    public void broadcastShowsItsText() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(ShowToastReceiver.makeToastIntent("No application can open this file"));
        // Without idling the looper the broadcast is not yet delivered and no toast exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No application can open this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextShowsNoToast() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = ShowToastReceiver.makeToastIntent("");
        // This shows the intent resolves to a registered receiver, so zero toasts below means the
        // receiver ran and showed nothing, not that the broadcast went nowhere.
        assertFalse(shadowOf(app).getReceiversForIntent(intent).isEmpty());
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
