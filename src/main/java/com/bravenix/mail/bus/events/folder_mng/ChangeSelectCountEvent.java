/*
 * Event carrying one int count fixed at construction; the constructor accepts any value.
 */
package com.bravenix.mail.bus.events.folder_mng;

public class ChangeSelectCountEvent {

    private int count;

    public ChangeSelectCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
