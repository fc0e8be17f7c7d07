package com.bravenix.mail.compose.model;

import com.bravenix.mail.core.compose.CoreSendWrapper;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.message.Message;

import java.util.List;

import rx.Observable;

/**
 * Basic interface for sending/saving email messages
 */
public interface MessageTransport {
    /**
     * No-op transport: both methods return Observable.empty() and never use the wrapper.
     */
    MessageTransport EMPTY = new MessageTransport() {
        @Override
        public Observable<CoreSendWrapper> sendMessage(CoreSendWrapper coreSendWrapper, List<Attachment> ignoredOriginalAttaches) {
            return Observable.empty();
        }

        @Override
        public Observable<Message> cacheMessage(CoreSendWrapper coreSendWrapper) {
            return Observable.empty();
        }
    };

    /**
     * Asynchronously sends a message from the {@code wrapper} and emits the result.
     *
     * @param ignoredOriginalAttaches is attachments of the conversation that was edited.
     */
    Observable<CoreSendWrapper> sendMessage(CoreSendWrapper wrapper, List<Attachment> ignoredOriginalAttaches);

    /**
     * Asynchronously saves the message from the {@code wrapper} as a draft
     * and emits the result.
     */
    Observable<Message> cacheMessage(CoreSendWrapper wrapper);

    /**
     * Wraps the cause of a failed send or draft save. The constructor is package-private, so only
     * classes in this package create it.
     */
    class TransportException extends Exception {

        TransportException(Throwable cause) {
            super(cause);
        }
    }
}
