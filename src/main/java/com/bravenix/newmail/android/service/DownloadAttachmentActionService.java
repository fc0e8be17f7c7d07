/*
 * A started service that turns retry and cancel intents for an attachment download into calls on
 * the download interactor. Callers build intents with createRetryAction or createCancelAction,
 * which set the action and the attachment id. onStartCommand reads these back and starts the
 * matching operation on the IO scheduler without waiting for it. The injected fields are filled in
 * onCreate, before any command is handled.
 */
package com.bravenix.newmail.android.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractor;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class DownloadAttachmentActionService extends Service {

    private static final String ACTION_RETRY = "ACTION_RETRY";

    private static final String ACTION_CANCEL = "ACTION_CANCEL";

    private static final String EXTRA_ATTACHMENT_ID = "EXTRA_ATTACHMENT_ID";

    public static Intent createRetryAction(Context context, long attachmentId) {
        return createActionIntent(context, attachmentId, ACTION_RETRY);
    }

    public static Intent createCancelAction(Context context, long attachmentId) {
        return createActionIntent(context, attachmentId, ACTION_CANCEL);
    }

    @Inject
    DownloadAttachmentInteractor interactor;

    @Inject
    IRx2Scheduler scheduler;

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so interactor and scheduler are already set when
        // onStartCommand uses them.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means clients can only reach this service by starting it with an intent.
        return null;
    }

    @SuppressLint("CheckResult")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            // getLong returns 0 when the id is absent, and that 0 is passed on to the interactor
            // without a check.
            long attachmentId = extras.getLong(EXTRA_ATTACHMENT_ID);
            if (ACTION_RETRY.equals(intent.getAction())) {
                onRetryDownload(attachmentId);
            } else if (ACTION_CANCEL.equals(intent.getAction())) {
                onCancelDownload(attachmentId);
            }
        }
        // An intent with extras but an unknown action falls through to here with no work started.
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("CheckResult")
    private void onRetryDownload(long attachmentId) {
        // The subscription is neither kept nor disposed; completion is ignored and errors only go
        // to the log.
        interactor.downloadToFolder(attachmentId)
                .subscribeOn(scheduler.getIOScheduler())
                .subscribe(() -> { }, Log::e);
    }

    @SuppressLint("CheckResult")
    private void onCancelDownload(long attachmentId) {
        interactor.cancelDownload(attachmentId)
                .subscribeOn(scheduler.getIOScheduler())
                .subscribe(() -> { }, Log::e);
    }

    private static Intent createActionIntent(Context context, long attachmentId, String action) {
        return new Intent(context, DownloadAttachmentActionService.class)
                .setAction(action)
                .putExtra(EXTRA_ATTACHMENT_ID, attachmentId);
    }
}
