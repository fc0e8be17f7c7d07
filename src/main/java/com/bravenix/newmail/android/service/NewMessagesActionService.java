/*
 * A started service that carries out notification actions for new messages: mark as read, delete
 * with delay, undo delete, and clearing a single message notification or a group notification.
 * Static factories build explicit intents holding an action, a message id and a group id.
 * onStartCommand reads these back and calls the matching method on the notification action
 * interactor. Message actions proceed for any id other than 0, and the group action proceeds for
 * any group id other than "unknown".
 */
package com.bravenix.newmail.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.bravenix.newmail.domain.newmessage.NotificationActionInteractor;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class NewMessagesActionService extends Service {

    /**
     * 0 means "no message": group intents store it, and onStartCommand skips message actions that
     * carry it.
     */
    private static final int DEFAULT_VALUE_MSG_ID = 0;
    /**
     * Read back when the group id is absent or null; an intent with this value triggers no group
     * action.
     */
    private static final String DEFAULT_VALUE_GROUP_ID = "unknown";

    private static final String ACTION_MARK_AS_READ = "ACTION_MARK_AS_READ";
    private static final String ACTION_DELETE = "ACTION_DELETE";
    private static final String ACTION_UNDO_DELETE = "ACTION_UNDO_DELETE";
    private static final String ACTION_NOTIFICATION_DELETED_MSG = "ACTION_NOTIFICATION_DELETED_MSG";
    private static final String ACTION_NOTIFICATION_DELETED_GROUP = "ACTION_NOTIFICATION_DELETED_GROUP";

    private static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";
    private static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";

    public static Intent createMarkAsReadAction(Context context, long messageId) {
        return createMessageActionIntent(context, ACTION_MARK_AS_READ, messageId);
    }

    public static Intent createDeleteAction(Context context, long messageId) {
        return createMessageActionIntent(context, ACTION_DELETE, messageId);
    }

    public static Intent createUndoDeleteAction(Context context, long messageId) {
        return createMessageActionIntent(context, ACTION_UNDO_DELETE, messageId);
    }

    public static Intent createHideNotificationAction(Context context, long messageId) {
        return createMessageActionIntent(context, ACTION_NOTIFICATION_DELETED_MSG, messageId);
    }

    /**
     * This overload takes a String, which selects the group action, and it stores a message id of
     * 0 alongside it.
     */
    public static Intent createHideNotificationAction(Context context, String notificationGroupId) {
        return createGroupActionIntent(context, ACTION_NOTIFICATION_DELETED_GROUP, notificationGroupId);
    }

    private static Intent createMessageActionIntent(Context context, String action, long messageId) {
        // Message intents store a null group id, which getString with a default reads back as
        // "unknown".
        return createActionIntent(context, action, messageId, null);
    }

    private static Intent createGroupActionIntent(Context context, String action, String groupId) {
        return createActionIntent(context, action, DEFAULT_VALUE_MSG_ID, groupId);
    }

    private static Intent createActionIntent(Context context, String action, long messageId, String groupId) {
        return new Intent(context, NewMessagesActionService.class)
                .setAction(action)
                .putExtra(EXTRA_MESSAGE_ID, messageId)
                .putExtra(EXTRA_GROUP_ID, groupId);
    }

    @Inject
    NotificationActionInteractor actionInteractor;

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so actionInteractor is set before any command is
        // handled.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            // For a group intent, messageId reads as 0 and groupId as the given id. For a message
            // intent, groupId reads as "unknown", so only the branch for its own action can fire.
            long messageId = extras.getLong(EXTRA_MESSAGE_ID, DEFAULT_VALUE_MSG_ID);
            String groupId = extras.getString(EXTRA_GROUP_ID, DEFAULT_VALUE_GROUP_ID);

            // Each branch needs both its action and a usable id. An unknown action, or a message
            // action with id 0, matches no branch and does nothing.
            if (ACTION_MARK_AS_READ.equals(intent.getAction()) && messageId != DEFAULT_VALUE_MSG_ID) {
                actionInteractor.markMessageAsRead(messageId);

            } else if (ACTION_DELETE.equals(intent.getAction()) && messageId != DEFAULT_VALUE_MSG_ID) {
                actionInteractor.deleteMessageWithDelay(messageId);

            } else if (ACTION_UNDO_DELETE.equals(intent.getAction()) && messageId != DEFAULT_VALUE_MSG_ID) {
                actionInteractor.undoDeleteMessage(messageId);

            } else if (ACTION_NOTIFICATION_DELETED_MSG.equals(intent.getAction()) && messageId != DEFAULT_VALUE_MSG_ID) {
                actionInteractor.removeMessageNotification(messageId);

            } else if (ACTION_NOTIFICATION_DELETED_GROUP.equals(intent.getAction())
                    && !DEFAULT_VALUE_GROUP_ID.equals(groupId)) {
                actionInteractor.removeGroupNotification(groupId);

            }
        }

        // The base result is returned unchanged, and nothing here stops the service after the
        // action.
        return super.onStartCommand(intent, flags, startId);
    }
}
