/*
 * Wraps a cause as an NctException subtype; NctAuthException and NctInvalidHostException extend
 * it.
 */
package com.bravenix.mail.exceptions.nct;

public class NctConnectException extends NctException {
    public NctConnectException(final Throwable cause) {
        super(cause);
    }
}
