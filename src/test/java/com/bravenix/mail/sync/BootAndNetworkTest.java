/*
 * Checks how the app's receivers schedule the android-job requests tagged sync_tag and idle_tag on
 * boot and on connectivity changes. setUp and tearDown install and drop the app's JobManager
 * around each test. Each test cancels all jobs before the broadcast it checks, so only requests
 * scheduled by that broadcast are counted. setNetwork fakes the active network, broadcasts the
 * change and idles the main looper so the receiver runs before the test asserts.
 */
package com.bravenix.mail.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bravenix.mail.App;
import com.bravenix.mail.receiver.BootReceiver;
import com.evernote.android.job.JobManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs 23 and 28: rescheduling after a reboot and when the network comes back. */
@RunWith(RobolectricTestRunner.class)
public class BootAndNetworkTest {

    @Before
    public void setUp() throws Exception {
        SyncTesting.useJobManagerOfThisApp();
    }

    @After
    public void tearDown() throws Exception {
        SyncTesting.dropJobManager();
    }

    /** Robolectric has only SDK 35 here, so the API < 21 branch can't run: from 21 on android-job reschedules by itself. */
    @Test
    public void bootLeavesReschedulingToAndroidJobFromApi21On() {
        JobManager.instance().cancelAll();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // BootReceiver must be registered for the boot action, or the broadcast below would check
        // nothing.
        assertTrue(shadowOf(App.getInstance()).getReceiversForIntent(boot).stream()
                .anyMatch(receiver -> receiver instanceof BootReceiver));

        App.getContext().sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();

        // No sync request after boot shows that the receiver leaves rescheduling to the library on
        // this API level.
        assertTrue(SyncTesting.requests("sync_tag").isEmpty());
    }

    @Test
    public void connectivityComingBackReschedulesBothJobsOncePerChange() throws Exception {
        // Starting from disconnected makes the later CONNECTED a real change.
        setNetwork(NetworkInfo.State.DISCONNECTED);
        JobManager.instance().cancelAll();

        setNetwork(NetworkInfo.State.CONNECTED);
        // The test waits for the sync request before counting idle requests, since scheduling may
        // finish after setNetwork returns.
        SyncTesting.await("jobs scheduled", () -> !SyncTesting.requests("sync_tag").isEmpty());
        assertEquals(1, SyncTesting.requests("idle_tag").size());

        // The same state again is no change.
        JobManager.instance().cancelAll();
        setNetwork(NetworkInfo.State.CONNECTED);
        assertTrue(SyncTesting.requests("sync_tag").isEmpty());
    }

    private static void setNetwork(NetworkInfo.State state) {
        ConnectivityManager connectivity = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a Wi-Fi NetworkInfo whose detailed state follows the plain one; 0 is the subtype
        // and true marks the network available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        App.getContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
