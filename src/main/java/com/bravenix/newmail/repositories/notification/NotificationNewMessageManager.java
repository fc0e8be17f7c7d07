/*
 * Contract for new-message notifications: showing them, offering undo after delete, and removing
 * them by message, group, or all at once.
 */
package com.bravenix.newmail.repositories.notification;

public interface NotificationNewMessageManager {

    void clearNotifications();

    void removeByMessageId(long messageId);

    void removeByGroupId(String groupId);

    void showUndoDeleteMessage(long messageId);

    void showNewMessage(long messageId, boolean isToBeAlerted);
}
