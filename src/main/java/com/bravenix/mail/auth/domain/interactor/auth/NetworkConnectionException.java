/*
 * Checked IOException that signals that no network connection is available when authorisation
 * starts.
 */
package com.bravenix.mail.auth.domain.interactor.auth;

import java.io.IOException;

class NetworkConnectionException extends IOException {

    public NetworkConnectionException(String message) {
        super(message);
    }
}
