/*
 * Builds a broadcast intent that carries a text message and, when such a broadcast arrives, shows
 * that text as a short toast. The sender and the receiver must use the same action string and
 * extra key.
 */
package com.bravenix.newmail.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ShowToastReceiver extends BroadcastReceiver {

    private static final String ACTION_SHOW_TOAST = "mail.intent.action.SHOW_TOAST";

    private static final String EXTRA_MESSAGE = "EXTRA_ATTACHMENT_ID";

    public static Intent makeToastIntent(String message) {
        return new Intent(ACTION_SHOW_TOAST).setPackage("com.collabio.mail").putExtra(EXTRA_MESSAGE, message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_SHOW_TOAST.equals(intent.getAction())) {
            // A missing extras bundle or a missing key both fall back to an empty string, and an
            // empty string shows no toast.
            String message = intent.getExtras() == null ? "" : intent.getExtras().getString(EXTRA_MESSAGE, "");
            if (!message.isEmpty()) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
