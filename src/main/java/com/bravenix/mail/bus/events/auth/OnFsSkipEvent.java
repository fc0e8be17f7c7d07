/*
 * An event class with no data; receivers react to its type alone.
 */
package com.bravenix.mail.bus.events.auth;

public class OnFsSkipEvent {
    public OnFsSkipEvent() {
    }
}
