// Small stand-in for the chips library class RecipientEntry (com.android.ex.chips2), written for
// this project: only the members the app calls.
package com.android.ex.chips2;

/**
 * One recipient of a recipient field: the destination text (an address, possibly with a name) and
 * whether it is a usable address.
 */
public class RecipientEntry {

    private final String destination;
    private final boolean isValid;

    private RecipientEntry(String destination, boolean isValid) {
        this.destination = destination;
        this.isValid = isValid;
    }

    /**
     * An entry that is not backed by a contact, made from text the user typed or the app filled
     * in.
     */
    public static RecipientEntry constructFakeEntry(String destination, boolean isValid) {
        return new RecipientEntry(destination, isValid);
    }

    public String getDestination() {
        return destination;
    }

    public boolean isValid() {
        return isValid;
    }
}
