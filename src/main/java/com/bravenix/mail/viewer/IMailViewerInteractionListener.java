/*
 * Callbacks the mail viewer raises to its host for replying, forwarding, composing to an address,
 * a missing message and closing.
 */
package com.bravenix.mail.viewer;

import com.bravenix.mail.model.message.Message;

public interface IMailViewerInteractionListener {

    void onReply(Message message, boolean fromSpam);

    void onMessageForward(Message message);

    void onNewComposeWithRecipient(String email);

    void onMessageNotFound();

    void onClose();
}
