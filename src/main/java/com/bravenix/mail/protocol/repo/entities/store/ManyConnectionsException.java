/*
 * Unchecked error whose message carries the connection count, e.g. "A lot of opened connections:
 * 51".
 */
package com.bravenix.mail.protocol.repo.entities.store;

public class ManyConnectionsException extends RuntimeException {
    public ManyConnectionsException(int count) {
        super("A lot of opened connections: " + count);
    }
}
