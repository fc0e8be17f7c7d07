/*
 * Event carrying one AuthorizationActivity.AuthToolbarState value, set in the constructor and read
 * back through the getter by receivers.
 */
package com.bravenix.mail.bus.events.auth;

import com.bravenix.mail.activity.AuthorizationActivity;

public class OnToolbarStateChangeEvent {

    private AuthorizationActivity.AuthToolbarState state;

    public OnToolbarStateChangeEvent(AuthorizationActivity.AuthToolbarState state) {
        this.state = state;
    }

    public AuthorizationActivity.AuthToolbarState getState() {
        return state;
    }

}
