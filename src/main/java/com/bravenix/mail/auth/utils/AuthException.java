/*
 * Checked exception that carries an AuthCode, so callers can branch on the kind of failure, and
 * that can wrap the underlying cause.
 */
package com.bravenix.mail.auth.utils;

import com.bravenix.mail.exceptions.nct.NctAuthException;
import com.bravenix.mail.exceptions.nct.NctConnectException;
import com.bravenix.mail.exceptions.nct.NctInvalidHostException;

public class AuthException extends Exception {
    private AuthCode code;

    public AuthException(AuthCode code, Throwable e) {
        super(e);
        this.code = code;
    }

    /**
     * Used when there is no underlying exception, which leaves the cause null.
     */
    public AuthException(AuthCode code) {
        this(code, null);
    }

    /**
     * Sorts a connection failure by subtype: an auth failure becomes INVALID_CREDENTIALS, a bad
     * host becomes HOST_ERROR, and anything else becomes CONNECTION_ERROR, with the error kept as
     * the cause.
     */
    public static AuthException make(NctConnectException error) {
        if (error instanceof NctAuthException) {
            return new AuthException(AuthCode.INVALID_CREDENTIALS, error);
        } else if (error instanceof NctInvalidHostException) {
            return new AuthException(AuthCode.HOST_ERROR, error);
        } else {
            return new AuthException(AuthCode.CONNECTION_ERROR, error);
        }
    }

    public AuthCode getCode() {
        return code;
    }
}
