package com.bravenix.mail.compose.model;

import com.bravenix.mail.core.compose.CoreSendWrapper;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.message.Message;

import java.util.List;

import rx.d_2;

/**
 * Basic interface for sending/saving email messages
 */
public interface MessageTransport {
    /**
     * No-op transport: both methods return d_2.c() and never use the wrapper.
     */
    MessageTransport EMPTY = new MessageTransport() {
        @Override
        public d_2<CoreSendWrapper> sendMessage(CoreSendWrapper coreSendWrapper, List<Attachment> ignoredOriginalAttaches) {
            return d_2.c();
        }

        @Override
        public d_2<Message> cacheMessage(CoreSendWrapper coreSendWrapper) {
            return d_2.c();
        }
    };

    /**
     * Asynchronously sends a message from the {@code wrapper} and emits the result.
     *
     * @param ignoredOriginalAttaches is attachments of the conversation that was edited.
     */
    d_2<CoreSendWrapper> sendMessage(CoreSendWrapper wrapper, List<Attachment> ignoredOriginalAttaches);

    /**
     * Asynchronously saves the message from the {@code wrapper} as a draft
     * and emits the result.
     */
    d_2<Message> cacheMessage(CoreSendWrapper wrapper);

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
