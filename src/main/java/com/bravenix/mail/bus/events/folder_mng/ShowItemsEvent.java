/*
 * An event class with no data; receivers react to its type alone.
 */
package com.bravenix.mail.bus.events.folder_mng;

public class ShowItemsEvent {
    public ShowItemsEvent() {
    }
}
