/*
 * Event with one boolean, toCheck, fixed at construction and read through isToCheck.
 */
package com.bravenix.mail.bus.events.folder_mng;

public class ChangeCheckModeEvent {

    private boolean toCheck;

    public ChangeCheckModeEvent(boolean toCheck) {
        this.toCheck = toCheck;
    }

    public boolean isToCheck() {
        return toCheck;
    }
}
