/*
 * Holds one AuthCode, which stays null until setCode is called.
 */
package com.bravenix.mail.auth.utils;

public class AuthResult {

    private AuthCode code;

    public void setCode(AuthCode code) {
        this.code = code;
    }

    public AuthCode getCode() {
        return code;
    }
}
