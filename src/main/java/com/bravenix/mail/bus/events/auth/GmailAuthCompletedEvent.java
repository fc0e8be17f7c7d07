/*
 * Carries an email address, access and refresh token strings and an expiry time as one event
 * payload. The constructor is the only place values are set, and it takes the email first, unlike
 * the field order. The expiry is a boxed Long, so it can be null.
 */
package com.bravenix.mail.bus.events.auth;

public class GmailAuthCompletedEvent {

    private String accessToken;
    private String refreshToken;
    /**
     * Boxed rather than primitive, so callers reading it must allow for null.
     */
    private Long accessTokenExpirationTime;
    private String email;

    public GmailAuthCompletedEvent(String email, String accessToken,
                                   String refreshToken, Long accessTokenExpirationTime) {
        this.email = email;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.accessTokenExpirationTime = accessTokenExpirationTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Long getAccessTokenExpirationTime() {
        return accessTokenExpirationTime;
    }

    public String getEmail() {
        return email;
    }
}
