/*
 * Carries the outcome of one authorisation attempt: a success flag, a message and an int error
 * code taken from the constants in ErrorType. ErrorType has source retention, so it exists only to
 * mark int variables such as the one the presenter switches on. The no-argument constructor builds
 * the success case.
 */
package com.bravenix.myofficeauth.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AuthResult {

    /**
     * Constants declared in an annotation type are implicitly public static final, so callers can
     * use them as switch case labels.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorType {
        int NONE = 0;
        int LOGIN_ERROR = 1;
        int PASSWORD_ERROR = 2;
        int SERVER_ERROR = 3;
        int DEFAULT = 4;
        int UNDEFINED = -1;
    }

    private final boolean isSuccess;
    private final String errorMessage;
    private final int errorType;

    public AuthResult(boolean isSuccess, String errorMessage, int errorId) {
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
        this.errorType = errorId;
    }

    /**
     * Success case: an empty message with ErrorType.NONE.
     */
    public AuthResult() {
        this(true, "", ErrorType.NONE);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorType() {
        return errorType;
    }
}
