/*
 * Posts and cancels one notification per account that reports unsent messages. Both paths derive
 * the same notification id from the account id, so a cancel removes what the matching post showed.
 * A single builder is set up once with category, icon, auto-cancel and sound, vibration and light
 * defaults. Every post reuses that builder and only swaps in the content intent, title and text
 * before building.
 */
package com.bravenix.mail.repositories.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.newmail.utils.Sequence;

import javax.inject.Inject;

public class NotificationManagerImpl implements NotificationManager {

    private static final int UNSENT_NOTIFICATION_MULTIPLIER = -1;

    private final Context context;
    private final NotificationManagerCompat notificationManager;
    private final NotificationCompat.Builder unsentBuilder;

    @Inject
    public NotificationManagerImpl(Context context) {
        this.context = context;
        this.unsentBuilder = new NotificationCompat.Builder(context, "miscellaneous")
                .setCategory(NotificationCompat.CATEGORY_EMAIL)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.notif_statusbar_mail_ic)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE
                        | NotificationCompat.DEFAULT_LIGHTS);
        this.notificationManager = NotificationManagerCompat.from(context);
    }

    @Override
    public void sendUnsentMessagesNotification(long accountId, String text, String title) {

        Notification notification = unsentBuilder.setContentIntent(createAccountPendingIntent(accountId))
                .setSmallIcon(R.drawable.notif_statusbar_mail_ic)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(text)
                .build();

        notificationManager.notify(getUnsentNotificationId(accountId), notification);
    }

    @Override
    public void removeUnsentMessagesNotification(long accountId) {
        notificationManager.cancel(getUnsentNotificationId(accountId));
    }

    private int getUnsentNotificationId(long accountId) {
        // The cast binds before the multiplication, so the id is truncated to int and then
        // negated: account 7 gives notification id -7.
        return (int) accountId * UNSENT_NOTIFICATION_MULTIPLIER;
    }

    private PendingIntent createAccountPendingIntent(long accountId) {
        Intent intent = MainActivity.makeIntentByAccountId(context, accountId);
        // Each call takes its request code from Sequence. PendingIntents with an equal intent and
        // request code are shared, and FLAG_UPDATE_CURRENT then replaces the shared one's extras
        // with this account's.
        return PendingIntent.getActivity(context, Sequence.get().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
