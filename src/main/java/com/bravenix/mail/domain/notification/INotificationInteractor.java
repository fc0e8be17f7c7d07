/*
 * Contract for notification work: show new-message notifications, refresh an account's
 * unsent-messages notification, clear new-message notifications, and turn an account's
 * notifications on or off.
 */
package com.bravenix.mail.domain.notification;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;

import java.util.List;

@Deprecated
public interface INotificationInteractor {

    void showNewMessages(List<Message> messages);

    void updateUnsentMessagesNotification(Account account);

    void clearAllNewMessages();

    void setNotificationsEnabled(long accountId, boolean notificationsEnabled);
}
