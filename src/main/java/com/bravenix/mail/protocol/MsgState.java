package com.bravenix.mail.protocol;

/**
 * What a message sync did to the local message: IDLE when nothing changed, UPDATED when its body
 * or flags were refreshed, DELETED when it was gone from the server and removed locally.
 */
public enum MsgState {
    IDLE,
    UPDATED,
    DELETED
}
