package com.bravenix.mail.exceptions;

import android.content.Context;
import android.widget.Toast;

import com.bravenix.mail.R;

/**
 * Shows a message to the user when an exception reports that the network is not available.
 */
public class ExceptionManager {

    /**
     * A toast appears only for the exact message "Network is not available". Any other throwable,
     * a null message or a null context does nothing.
     */
    public static void handleException(Throwable t, Context context) {
        if (context == null) return;
        String message = t.getMessage();
        if ("Network is not available".equals(message)) {
            Toast.makeText(context, context.getString(R.string.no_connection_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
