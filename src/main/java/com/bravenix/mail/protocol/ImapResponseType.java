package com.bravenix.mail.protocol;

/**
 * Outcome of an IMAP request: COMPLETE when the server did the work (or had nothing left to do),
 * NO_CONNECTION when no connection to the folder could be had.
 */
public enum ImapResponseType {
    COMPLETE,
    NO_CONNECTION
}
