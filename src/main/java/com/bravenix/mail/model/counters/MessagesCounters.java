/*
 * Immutable pair of counts, unread and total messages, set once in the constructor and only read
 * afterward; nothing ties one count to the other.
 */
package com.bravenix.mail.model.counters;

public class MessagesCounters {
    private final int unreadCount;
    private final int allMessagesCount;

    public MessagesCounters(int unreadCount, int allMessagesCount) {
        this.unreadCount = unreadCount;
        this.allMessagesCount = allMessagesCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getAllMessagesCount() {
        return allMessagesCount;
    }
}
