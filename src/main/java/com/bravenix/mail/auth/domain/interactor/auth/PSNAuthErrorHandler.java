/*
 * Converts errors raised during authorisation into a failed AuthResult that carries a message from
 * string resources and an integer type code. transform picks the case by the error's class. HTTP
 * errors go through mapError, whether they arrive bare or as the first entry of a
 * CompositeException, and its State result replaces the default message and type. Any error it
 * does not match falls back to the generic error message with type -1.
 */
package com.bravenix.mail.auth.domain.interactor.auth;

import com.bravenix.mail.R;
import com.bravenix.mail.auth.utils.AuthCode;
import com.bravenix.mail.auth.utils.AuthException;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.myofficeauth.model.AuthResult;

import io.reactivex.exceptions.CompositeException;

import java.net.UnknownHostException;

import retrofit2.HttpException;

public class PSNAuthErrorHandler {

    private final IResourceInteractor resourceInteractor;

    public PSNAuthErrorHandler(IResourceInteractor resourceInteractor) {
        this.resourceInteractor = resourceInteractor;
    }

    /**
     * Always returns a result with success false. Each branch sets the type, and the message stays
     * the generic error text unless a branch overrides it. A non-null state wins over both.
     */
    public AuthResult transform(Throwable throwable) {
        int type;
        String message = resourceInteractor.getString(R.string.error);
        State state = null;

        if (throwable instanceof CompositeException) {
            // Only the first wrapped exception decides the outcome; the rest are ignored.
            Throwable t = ((CompositeException) throwable).getExceptions().get(0);

            if (t instanceof HttpException) {
                state = mapError((HttpException) t);
                type = -1;
            } else if (t instanceof UnknownHostException) {
                message = resourceInteractor.getString(R.string.server_unavailable);
                type = 3;
            } else {
                type = -1;
            }
        } else if (throwable instanceof AuthException) {
            AuthException e = (AuthException) throwable;
            type = -1;
            // Any other AuthException code, such as CANCELLED, keeps the generic message and type
            // -1.
            if (e.getCode() == AuthCode.DUPLICATE) {
                message = resourceInteractor.getString(R.string.dublicate_account);
                type = 4;
            }
        } else if (throwable instanceof HttpException) {
            state = mapError((HttpException) throwable);
            type = -1;
        } else if (throwable instanceof NetworkConnectionException) {
            message = resourceInteractor.getString(R.string.network_error);
            type = 3;
        } else if (throwable instanceof IllegalArgumentException) {
            message = resourceInteractor.getString(R.string.server_unavailable);
            type = 3;
        } else {
            type = -1;
        }
        if (state != null) {
            return new AuthResult(false, state.message, state.type);
        }
        return new AuthResult(false, message, type);
    }

    /**
     * Type defaults to 3, and only a 403 changes it, to 2. Example: 503 falls in the 500 to 599
     * range and yields server_unavailable with 3, while 404 yields server_returned_error with 3.
     */
    private State mapError(HttpException httpException) {
        String message;
        int type = 3;
        int code = httpException.code();

        if (code == 403) {
            message = resourceInteractor.getString(R.string.email_password_incorrect);
            type = 2;
        } else if (code >= 500 && code < 600) {
            message = resourceInteractor.getString(R.string.server_unavailable);
        } else {
            message = resourceInteractor.getString(R.string.server_returned_error);
        }

        return new State(message, type);
    }

    /**
     * Message and type pair returned by mapError so that transform can override its own defaults.
     */
    private static class State {
        String message;
        int type;

        public State(String message, int type) {
            this.message = message;
            this.type = type;
        }
    }
}
