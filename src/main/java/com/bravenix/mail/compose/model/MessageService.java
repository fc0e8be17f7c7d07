/*
 * Runs message sending and draft saving as RxJava observables for bound clients, and stops itself
 * once no client is bound and no request is in progress. Clients bind through MessageServiceBinder
 * to reach this instance; onBind, onRebind and onUnbind adjust a bind counter, while each
 * subscription to the observables from sendMessage or cacheMessage raises a request counter for as
 * long as its work runs. After every finished request and every unbind, analyzeCounterAndStop
 * checks both counters and calls stopSelf when both are zero. Before a send, attachments of the
 * edited conversation are downloaded into the wrapper's local attachment map, and failures reach
 * subscribers as TransportException.
 */
package com.bravenix.mail.compose.model;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.bravenix.mail.core.compose.CoreSendWrapper;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.DownloadAttachmentResult;
import com.bravenix.mail.protocol.utils.StorageUtil;
import com.bravenix.mail.utils.Log;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.MessagingException;

import rx.Emitter;
import rx.functions.Action1;
import rx.Observable;

/**
 * Service for the background mail sending.
 *
 * A single instance of this service can be bound by multiple clients.
 * The service will stop only iff it has no bound clients and no active requests
 */
public class MessageService extends Service implements MessageTransport {

    /**
     * Tracks bound clients and running requests with atomic counters, so updates from different
     * threads are not lost; the service may stop only when both read zero.
     */
    private static class MessageServiceLifeCycle {

        private final AtomicInteger bindCounter = new AtomicInteger();
        private final AtomicInteger requestCounter = new AtomicInteger();

        void onServiceBound() {
            bindCounter.incrementAndGet();
        }

        void onServiceUnbound() {
            bindCounter.decrementAndGet();
        }

        void onRequestStarted() {
            requestCounter.incrementAndGet();
        }

        void onRequestFinished() {
            requestCounter.decrementAndGet();
        }

        boolean mayStopService() {
            return requestCounter.intValue() == 0 && bindCounter.intValue() == 0;
        }
    }

    public class MessageServiceBinder extends Binder {
        public MessageService getService() {
            return MessageService.this;
        }
    }

    private IBinder binder = new MessageServiceBinder();
    private final MessageServiceLifeCycle lifeCycle = new MessageServiceLifeCycle();

    public MessageService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        lifeCycle.onServiceBound();
        return binder;
    }

    /**
     * Returning true makes the system call onRebind when clients bind again, so those later binds
     * are counted as well.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        lifeCycle.onServiceUnbound();
        // If no request is running, this unbind can stop the service at once.
        analyzeCounterAndStop();
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        lifeCycle.onServiceBound();
    }

    @Override
    public Observable<CoreSendWrapper> sendMessage(final CoreSendWrapper wrapper, final List<Attachment> ignoredOriginalAttaches) {
        return createSendObservable(wrapper, ignoredOriginalAttaches);
    }

    @Override
    public Observable<Message> cacheMessage(final CoreSendWrapper wrapper) {
        // The save runs each time the observable is subscribed, not when cacheMessage is called;
        // BUFFER keeps emitted items when downstream is slower.
        return Observable.create(new Action1() {
            @Override
            public void call(Object emitter) {
                Emitter<Message> objectEmitter = (Emitter<Message>) emitter;
                try {
                    lifeCycle.onRequestStarted();
                    Message message = wrapper.saveDraft();
                    if (message != null) {
                        objectEmitter.onNext(message);
                        objectEmitter.onCompleted();
                    } else {
                        objectEmitter.onError(createDraftException(new Exception("Failed to save draft")));
                    }
                } catch (Exception e) {
                    objectEmitter.onError(e);
                } finally {
                    // Runs on success and failure alike, so a failed save still lowers the counter
                    // and lets the service stop.
                    lifeCycle.onRequestFinished();
                    analyzeCounterAndStop();
                }
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Wraps any cause in TransportException; both the draft path and the send path report their
     * errors through it.
     */
    TransportException createDraftException(Exception exception) {
        return new TransportException(exception);
    }

    private Observable<CoreSendWrapper> createSendObservable(final CoreSendWrapper wrapper, final List<Attachment> ignoredOriginalAttaches)  {
        return Observable.create(new Action1() {
            @Override
            public void call(Object emitter) {
                Emitter<CoreSendWrapper> objectEmitter = (Emitter<CoreSendWrapper>)emitter;
                // The request is counted before the send begins and uncounted in finally, so the
                // service cannot stop in the middle of a send.
                lifeCycle.onRequestStarted();
                try {
                    doInBackground(objectEmitter, wrapper, ignoredOriginalAttaches);
                } finally {
                    lifeCycle.onRequestFinished();
                    analyzeCounterAndStop();
                }
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /*package*/ void doInBackground(Emitter<CoreSendWrapper> objectEmitter, CoreSendWrapper wrapper, List<Attachment> originalAttachesOfEditedConversation) {
        // Original attachments are put into the wrapper's local map before send is called; only
        // MessagingException and SQLException are turned into onError here.
        setLocalOriginalAttachments(wrapper, originalAttachesOfEditedConversation);
        try {
            wrapper.send(false, false);
            objectEmitter.onNext(wrapper);
            objectEmitter.onCompleted();
        } catch (MessagingException | SQLException exception) {
            objectEmitter.onError(createDraftException(exception));
        }
    }

    private void analyzeCounterAndStop() {
        if (lifeCycle.mayStopService()) {
            stopSelf();
        }
    }

    private void setLocalOriginalAttachments(CoreSendWrapper wrapper, List<Attachment> originalAttachesOfEditedConversation) {
        Map<String, File> localAttachments = wrapper.getLocalAttachments();
        // Equal sizes are taken to mean the originals are already local: for example, 2 originals
        // and 2 local files cause no downloads, while 2 originals and 1 local file cause both
        // originals to be downloaded.
        if (originalAttachesOfEditedConversation.size() == localAttachments.size()) {
            return;
        }

        for (Attachment attachment: originalAttachesOfEditedConversation) {
            // Each original is fetched for the wrapper's linked message; a null result is skipped
            // silently, and a result without a file is only logged.
            DownloadAttachmentResult downloadAttachmentResult = StorageUtil.downloadAttachment(this, wrapper.getLinkedMsg(), attachment, false);
            if (downloadAttachmentResult != null) {
                File attachmentFile = downloadAttachmentResult.getFile();
                if (attachmentFile != null) {
                    // Keys are file names, so a downloaded file with the same name as an existing
                    // entry replaces it.
                    localAttachments.put(attachmentFile.getName(), attachmentFile);
                } else {
                    Log.e("Attachment file is null");
                }
            }
        }
        // Writes the updated map back to the wrapper.
        wrapper.setLocalAttaches(localAttachments);
    }
}
