/*
 * An event class with no data; receivers react to its type alone.
 */
package com.bravenix.mail.bus.events.accounts;

public class OnAddAccountEvent {
    public OnAddAccountEvent() {
    }
}
