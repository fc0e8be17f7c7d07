/*
 * Handles a broadcast by starting the periodic IMAP sync job through the gateway taken from the
 * application component, but only on API levels below Lollipop; on later levels it does nothing.
 */
package com.bravenix.mail.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bravenix.mail.App;
import com.bravenix.mail.repositories.idle.IImapMessagesSyncGateway;

public class BootReceiver extends BroadcastReceiver {
    private IImapMessagesSyncGateway imapMessagesSyncGateway;

    public BootReceiver() {
        // The gateway is fetched when the receiver is constructed, so App.getInstance() and its
        // component must already be set up by then.
        imapMessagesSyncGateway = App.getInstance().getAppComponent().getImapMessagesSyncGateway();
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            imapMessagesSyncGateway.startPeriodicJob();
        }
    }
}
