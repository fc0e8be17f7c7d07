/*
 * Wraps a cause as an NctConnectException subtype that can be caught on its own.
 */
package com.bravenix.mail.exceptions.nct;

public class NctAuthException extends NctConnectException {

    public NctAuthException(final Throwable cause) {
        super(cause);
    }
}
