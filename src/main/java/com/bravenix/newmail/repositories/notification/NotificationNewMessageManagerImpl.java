/*
 * Builds and posts Android notifications for mail messages: a new-message alert with mark-as-read
 * and delete actions, an undo-delete notice with a custom layout, and a per-account summary that
 * lists grouped events. Each message-based public call first looks up the message, its folder and
 * its account through loadMessageData. It then hands the message and account to a builder method,
 * whose result goes to NotificationGroupManager with the account id as the group id and the
 * message id as the event id. The group manager calls back with the current event names so the
 * summary can be rebuilt. Every notification starts from the same base builder, and every
 * PendingIntent gets its request code from Sequence.
 */
package com.bravenix.newmail.repositories.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.amulyakhare.textdrawable.TextDrawable;
import com.collabio.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.Utility;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.newmail.android.service.NewMessagesActionService;
import com.bravenix.newmail.repositories.notification.group.NotificationGroupManager;
import com.bravenix.newmail.repositories.system.ResourceRepository;
import com.bravenix.newmail.utils.Sequence;

import io.reactivex.functions.BiConsumer;

import java.util.List;

import javax.inject.Inject;

public class NotificationNewMessageManagerImpl implements NotificationNewMessageManager {

    @SuppressWarnings("WeakerAccess")
    @Inject
    public NotificationNewMessageManagerImpl(Context context,
                                             NotificationGroupManager notificationManager,
                                             ResourceRepository resources,
                                             IDBMessageRepository messageRepository,
                                             IDBFolderRepository folderRepository,
                                             IDBAccountRepository accountRepository,
                                             IRx2Scheduler scheduler) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.resources = resources;
        this.messageRepository = messageRepository;
        this.folderRepository = folderRepository;
        this.accountRepository = accountRepository;
        this.scheduler = scheduler;
    }

    @Override
    @SuppressLint("CheckResult")
    public void showNewMessage(long messageId, boolean enableDefaultBehaviour) {
        // Returns at once; the notification is posted later, once the message, folder and account
        // lookups succeed.
        loadMessageData(messageId, (message, account) ->
                showNewMessageInternal(message, account, enableDefaultBehaviour));
    }

    @Override
    public void showUndoDeleteMessage(long messageId) {
        loadMessageData(messageId, (message, account) ->
                showUndoDeleteMessageInternal(message, account));
    }

    @Override
    public void removeByMessageId(long messageId) {
        // The message is still loaded so the rebuilt summary can use the account email and
        // received date; if the lookup finds nothing, removeByEventId is not called.
        loadMessageData(messageId, ((message, account) ->
                notificationManager.removeByEventId(messageId, eventNames ->
                        createSummaryNotification(message, account, eventNames))
        ));
    }

    @Override
    public void removeByGroupId(String groupId) {
        // Group ids here are account ids as strings, matching the group id passed in
        // showNotificationInternal and the summary's delete intent.
        notificationManager.removeByGroupId(groupId);
    }

     @Override
    public void clearNotifications() {
        notificationManager.clearAll();
    }

    private final Context context;
    private final NotificationGroupManager notificationManager;
    private final ResourceRepository resources;
    private final IDBMessageRepository messageRepository;
    private final IDBFolderRepository folderRepository;
    private final IDBAccountRepository accountRepository;
    private final IRx2Scheduler scheduler;

    /**
     * Zero is passed as the icon resource of the notification actions, so they carry no icon
     * resource.
     */
    private static final int NO_ICON_ID = 0;

    /**
     * Chains message, then folder by the message's folder id, then account by the folder's account
     * id. All three lookups flatMap as Maybe, so if any of them completes empty the consumer never
     * runs and nothing is shown. Errors, including exceptions thrown by the consumer inside
     * doOnSuccess, reach Log::e. The subscription starts on the IO scheduler and is not kept, so
     * it cannot be cancelled.
     */
    private void loadMessageData(long messageId,
                                 BiConsumer<Message, Account> messageAccountConsumer) {
        messageRepository.getMessageById(messageId)
                .flatMap(message ->
                        folderRepository.getFolderById(message.getFolderId())
                                .flatMap(folder ->
                                        accountRepository.getAccountByIdMaybe(folder.getAccountId())
                                                .doOnSuccess(account ->
                                                        messageAccountConsumer
                                                                .accept(message, account)
                                                )
                                )
                )
                .subscribeOn(scheduler.getIOScheduler())
                .subscribe(ignored -> { }, Log::e);
    }

    private void showNewMessageInternal(Message message, Account account,
                                        boolean enableDefaultBehaviour) {
        NotificationCompat.Builder notificationBuilder = createNewMessageNotification(message,
                account, enableDefaultBehaviour);
        showNotificationInternal(message, account, notificationBuilder);
    }

    final void showUndoDeleteMessageInternal(Message message, Account account) {
        NotificationCompat.Builder notificationBuilder = createUndoDeleteNotification(message);
        showNotificationInternal(message, account, notificationBuilder);
    }

    /**
     * When the account disallows notifications, the built notification is dropped without being
     * posted. The event name joins sender and subject with a space, so sender "Ann" and subject
     * "Lunch" give the summary line "Ann Lunch". The builder is passed as a supplier, and the
     * summary callback receives the group's event names.
     */
    private void showNotificationInternal(Message message, Account account,
                                          NotificationCompat.Builder builder) {
        if (account.isNotificationsAllowed()) {
            notificationManager.showEvent(
                    String.valueOf(account.getId()),
                    message.getId(),
                    message.getFirstFrom() + " " + message.getSubject(),
                    () -> builder,
                    eventNames ->
                            createSummaryNotification(message, account, eventNames));
        }
    }

    /**
     * Tapping opens the message, and swiping the notification away fires the hide action for this
     * message id. The large icon is a round initials avatar. The expanded inbox style shows the
     * subject and the message's short content, and the timestamp is the received date.
     */
    private NotificationCompat.Builder createNewMessageNotification(
            Message message, Account account, boolean enableDefaultBehaviour) {
        String firstFrom = message.getFirstFrom();
        NotificationCompat.Builder notificationBuilder = createBaseNotificationBuilder()
                .addAction(NO_ICON_ID,
                        resources.getString(R.string.mark_as_read),
                        createMarkAsReadIntent(message.getId()))
                .addAction(NO_ICON_ID,
                        resources.getString(R.string.delete),
                        createDeleteMessageIntent(message.getId()))
                .setContentIntent(createMessagePendingIntent(message.getId()))
                .setDeleteIntent(createDeleteNotificationByMessageIdIntent(message.getId()))
                .addPerson("mailto:" + message.getFirstFromEmail())
                .setLargeIcon(Utility.drawableToBitmap(getInitialsDrawable(firstFrom)))
                .setContentTitle(firstFrom)
                .setContentText(message.getSubject())
                .setSubText(account.getEmail())
                .setStyle(
                        new NotificationCompat.InboxStyle()
                                .addLine(message.getSubject())
                                .addLine(message.getMessageContent().getShortContent()))
                .setWhen(message.getReceivedDate().getTime());

        // Light, sound and vibration defaults are added only on request; otherwise no defaults
        // flags are set on this builder.
        if (enableDefaultBehaviour) {
            notificationBuilder.setDefaults(
                    Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND
                            | Notification.DEFAULT_VIBRATE);
        }

        return notificationBuilder;
    }

    /**
     * Uses a custom RemoteViews layout whose undo button fires the service's undo-delete action
     * for this message. Unlike the new-message notification, it sets no content intent, delete
     * intent or actions.
     */
    private NotificationCompat.Builder createUndoDeleteNotification(Message message) {
        RemoteViews notificationLayout = new RemoteViews(
                context.getPackageName(), R.layout.deleted_notification_layout);
        notificationLayout.setOnClickPendingIntent(
                R.id.undo_delete_button,
                createUndoDeleteMessageIntent(message.getId()));

        return createBaseNotificationBuilder()
                .addPerson("mailto:" + message.getFirstFromEmail())
                .setCustomContentView(notificationLayout)
                .setWhen(message.getReceivedDate().getTime());
    }

    private NotificationCompat.Builder createSummaryNotification(Message message, Account account,
                                                                 List<String> eventNames) {
        // The count is passed both as the plural selector and as the format argument, so three
        // event names pick the plural form for 3 and fill in 3.
        String title = context.getResources().getQuantityString(R.plurals.new_messages,
                eventNames.size(), eventNames.size());

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle()
                .setBigContentTitle(title)
                .setSummaryText(account.getEmail());
        // Each event name becomes one line of the expanded summary, in the order the group manager
        // supplies them.
        for (String eventName : eventNames) {
            inboxStyle.addLine(eventName);
        }

        // Tapping the summary opens the account's view, and swiping it away hides the whole group
        // by account id. The timestamp comes from the message that triggered the rebuild.
        return createBaseNotificationBuilder()
                .setContentIntent(createSummaryPendingIntent(account.getId()))
                .setDeleteIntent(
                        createDeleteNotificationByGroupIdIntent(String.valueOf(account.getId())))
                .setContentTitle(account.getEmail())
                .setContentText(title)
                .setStyle(inboxStyle)
                .setWhen(message.getReceivedDate().getTime());
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse; inside
     * loadMessageData that error is passed to Log::e and nothing is posted.
     */
    private TextDrawable getInitialsDrawable(String displayName) {
        int colorNumber = Utility.getColorNumberForAvatar(displayName);
        int color = Color.parseColor(Utility.getColorByNumber(colorNumber));
        String initials = Utility.getInitials(displayName);
        return TextDrawable.builder().beginConfig()
                .textColor(Color.WHITE)
                .endConfig()
                .buildRound(initials, color);
    }

    /**
     * Opens MainActivity on the given message; the other activity intent, for the summary, opens
     * it on an account instead.
     */
    private PendingIntent createMessagePendingIntent(long messageId) {
        Intent intent = MainActivity.makeIntentByMessageId(context, messageId);
        return PendingIntent.getActivity(context, Sequence.get().nextInt(), intent,
                                         PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createSummaryPendingIntent(long accountId) {
        Intent intent = MainActivity.makeIntentByAccountId(context, accountId);
        return PendingIntent.getActivity(context, Sequence.get().nextInt(), intent,
                                         PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createMarkAsReadIntent(long messageId) {
        return createActionIntent(
                NewMessagesActionService.createMarkAsReadAction(context, messageId));
    }

    private PendingIntent createDeleteMessageIntent(long messageId) {
        return createActionIntent(
                NewMessagesActionService.createDeleteAction(context, messageId));
    }
    
    private PendingIntent createUndoDeleteMessageIntent(long messageId) {
        return createActionIntent(
                NewMessagesActionService.createUndoDeleteAction(context, messageId));
    }

    private PendingIntent createDeleteNotificationByMessageIdIntent(long messageId) {
        return createActionIntent(
                NewMessagesActionService.createHideNotificationAction(context, messageId));
    }

    /**
     * Same hide action as the per-message variant, but it uses the String overload so the service
     * receives a group id instead of a message id.
     */
    private PendingIntent createDeleteNotificationByGroupIdIntent(String groupId) {
        return createActionIntent(
                NewMessagesActionService.createHideNotificationAction(context, groupId));
    }

    /**
     * Each PendingIntent takes a new request code from Sequence. With FLAG_UPDATE_CURRENT, a
     * repeated request code and an equal intent would reuse one PendingIntent and overwrite its
     * extras, so notifications for different messages could end up with the same message id.
     */
    private PendingIntent createActionIntent(Intent intent) {
        return PendingIntent.getService(context, Sequence.get().nextInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The channel id is "miscellaneous". Auto-cancel removes the notification when it is tapped,
     * and only-alert-once keeps a repost under the same notification from sounding again.
     */
    @SuppressLint("InlinedApi")
    private NotificationCompat.Builder createBaseNotificationBuilder() {
        return new NotificationCompat.Builder(context, "miscellaneous")
                .setCategory(NotificationCompat.CATEGORY_EMAIL)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.notif_statusbar_mail_ic);
    }
}
