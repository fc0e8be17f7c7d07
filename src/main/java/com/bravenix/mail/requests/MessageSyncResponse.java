/*
 * Pairs a MsgState with a Letter; both are final and set once in the constructor.
 */
package com.bravenix.mail.requests;

import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.protocol.MsgState;

public class MessageSyncResponse {

    private final MsgState state;
    private final Letter letter;

    public MessageSyncResponse(MsgState state, Letter letter) {
        this.state = state;
        this.letter = letter;
    }

    public MsgState getState() {
        return state;
    }

    public Letter getLetter() {
        return letter;
    }
}
