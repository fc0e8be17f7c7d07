/*
 * Holds one Android Intent. EMPTY shares a blank Intent, and the getter returns that same object,
 * so changing it affects every user of EMPTY.
 */
package com.bravenix.newmail.models.attachment;

import android.content.Intent;

public class AttachmentIntent {
    public static final AttachmentIntent EMPTY = new AttachmentIntent(new Intent());

    private Intent applicationIntent;

    public AttachmentIntent(Intent applicationIntent) {
        this.applicationIntent = applicationIntent;
    }

    public Intent getApplicationIntent() {
        return applicationIntent;
    }
}
