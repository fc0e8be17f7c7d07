/*
 * Fetches the signed-in user's email address by refreshing tokens through AppAuth and then calling
 * the userinfo endpoint named in a discovery document that travels as JSON in an intent extra.
 * fetchEmail blocks its calling thread on a one-count latch until the token callback finishes, and
 * the callback hands its result back through a one-element array both sides share.
 * getDiscoveryDocFromIntent rebuilds the discovery document from the extra. A network, parse or
 * token failure leaves the array slot empty, so the caller receives null.
 */
package com.bravenix.mail.utils;

import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceDiscovery;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAuthUtil {

    private static final String EXTRA_AUTH_SERVICE_DISCOVERY = "authServiceDiscovery";

    public static String fetchEmail(AuthState authState, AuthorizationService authService, Intent baseIntent) {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // write the result the caller reads after the latch opens.
        final String[] retrievedEmail = new String[1];
        // Counted down only in the callback's outer finally, so await returns on every path
        // through the callback, including early returns and thrown exceptions.
        final CountDownLatch latch = new CountDownLatch(1);
        // Only logs; the token request below still runs.
        if (authState.getAuthorizationServiceConfiguration() == null) {
            Log.e("Cannot make userInfo request without service configuration");
        }
        authState.performActionWithFreshTokens(authService,
                (accessToken, idToken, ex) -> {
                    // The outer try exists so its finally can release the latch whatever the body
                    // does.
                    try {
                    if (ex != null) {
                        Log.e("Token refresh failed when fetching user info");
                        // only this error code still lets the user info request go on
                        if (ex.code != 1007) {
                            return;
                        }
                    }
                    AuthorizationServiceDiscovery discoveryDoc =
                            getDiscoveryDocFromIntent(baseIntent);
                    if (discoveryDoc == null) {
                        // Thrown inside the callback, but the outer finally still counts down, so
                        // the caller gets null.
                        throw new IllegalStateException("no available discovery doc");
                    }

                    URL userInfoEndpoint;
                    try {
                        userInfoEndpoint =
                                new URL(discoveryDoc.getUserinfoEndpoint().toString());
                    } catch (MalformedURLException urlEx) {
                        Log.e("Failed to construct user info endpoint URL: %s %s", urlEx.getMessage(), urlEx.toString());
                        return;
                    }
                    InputStream userInfoResponse = null;

                    try {
                        HttpURLConnection conn =
                                (HttpURLConnection) userInfoEndpoint.openConnection();
                        conn.setRequestProperty("Authorization", "Bearer " + accessToken);
                        // Redirects are not followed, so the body read is the endpoint's own
                        // response.
                        conn.setInstanceFollowRedirects(false);
                        userInfoResponse = conn.getInputStream();
                        String response = InputStreamUtil.readStream(userInfoResponse);
                        JSONObject userInfo = new JSONObject(response);
                        // getString throws JSONException when "email" is absent; that is caught
                        // below and leaves the result null.
                        retrievedEmail[0] = userInfo.getString("email");
                    } catch (IOException ioEx) {
                        Log.e("Network error when querying userinfo endpointm: %s %s", ioEx.getMessage(), ioEx.toString());
                    } catch (JSONException jsonEx) {
                        Log.e("Failed to parse userinfo response");
                    } finally {
                        // The stream stays null when opening the connection or getInputStream
                        // failed, so there is nothing to close.
                        if (userInfoResponse != null) {
                            try {
                                userInfoResponse.close();
                            } catch (IOException ioEx) {
                                Log.e("Failed to close userinfo response stream: %s %s", ioEx.getMessage(), ioEx.toString());
                            }
                        }
                    }
                    } finally {
                        latch.countDown();
                    }
                });
        try {
            // Blocks until the callback counts down once.
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the slot is then read as is, possibly still null.
            Thread.currentThread().interrupt();
        }
        return retrievedEmail[0];
    }

    /**
     * Returns null when the extra is absent, and turns a JSON parse failure or a missing required
     * field into IllegalStateException.
     */
    private static AuthorizationServiceDiscovery getDiscoveryDocFromIntent(Intent intent) {
        if (!intent.hasExtra(EXTRA_AUTH_SERVICE_DISCOVERY)) {
            return null;
        }
        String jsonString = intent.getStringExtra(EXTRA_AUTH_SERVICE_DISCOVERY);
        try {
            return new AuthorizationServiceDiscovery(new JSONObject(jsonString));
        } catch (JSONException ex) {
            throw new IllegalStateException("Malformed JSON in discovery doc");
        } catch (AuthorizationServiceDiscovery.MissingArgumentException ex) {
            throw new IllegalStateException("Malformed JSON in discovery doc");
        }
    }
}
