package com.bravenix.mail.repositories.notification;

@Deprecated
public interface NotificationManager {

    /**
     * Show notification for not sent messages in Account
     * @param accountId account id
     * @param text notification text
     * @param title notification title
     */
    void sendUnsentMessagesNotification(long accountId, String text, String title);

    /**
     * Remove notification for not sent messages in Account
     * @param accountId account id
     */
    void removeUnsentMessagesNotification(long accountId);

}
