/*
 * Carries one package-visible email string, which getEmail returns.
 */
package com.bravenix.mail.google;

class GoogleUserInfoResponse {
    String email;

    public String getEmail(){
        return email;
    }
}
