/*
 * Declares the actions that can be taken on a message or a notification group, keyed by message id
 * or group id.
 */
package com.bravenix.newmail.domain.newmessage;

public interface NotificationActionInteractor {

    void deleteMessageWithDelay(long messageId);

    void undoDeleteMessage(long messageId);

    void markMessageAsRead(long messageId);

    void removeMessageNotification(long messageId);

    void removeGroupNotification(String groupId);
}
