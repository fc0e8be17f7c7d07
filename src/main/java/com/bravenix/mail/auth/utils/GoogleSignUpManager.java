/*
 * Runs an OpenID/OAuth sign-in through AppAuth for each enabled IdentityProvider. startSignUp
 * prepares a Custom Tabs builder, then fetches each provider's configuration. A provider without a
 * client id is first registered dynamically, and its new id is stored back on it. Then an
 * authorization-code request is opened in a custom tab, with a PendingIntent to
 * AuthorizationActivity that carries the serialized AuthState. When that activity receives the
 * result, updateAuthStateByIntent rebuilds the AuthState and applies the response. updateAuthState
 * and getClientAuth then serve the token exchange, and disposeAuthService releases the service.
 * All of these depend on authState already being set.
 */
package com.bravenix.mail.auth.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.bravenix.mail.R;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.utils.IdentityProvider;
import com.bravenix.mail.utils.Log;

import io.reactivex.Completable;

import java.util.Arrays;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.AuthorizationServiceDiscovery;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.RegistrationRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.browser.BrowserBlacklist;
import net.openid.appauth.browser.BrowserMatcher;
import net.openid.appauth.browser.Browsers;
import net.openid.appauth.browser.VersionRange;
import net.openid.appauth.browser.VersionedBrowserMatcher;

import org.json.JSONException;

public class GoogleSignUpManager {

    /**
     * Intent extra key under which the JSON form of the AuthState travels to AuthorizationActivity
     * and back into getAuthStateFromIntent.
     */
    public static final String EXTRA_AUTH_STATE = "authState";
    private static final String EXTRA_AUTH_SERVICE_DISCOVERY = "authServiceDiscovery";

    /**
     * Set only by startSignUp. makeAuthRequest skips launching while this field is still null.
     */
    private CustomTabsIntent.Builder customTabsBuilder;
    /**
     * Null until updateAuthStateByIntent or setAuthState runs. updateAuthState and getClientAuth
     * throw NullPointerException before then.
     */
    private AuthState authState;
    private AuthorizationResponse authResponse;
    private AuthorizationService authService;
    private Context context;

    public GoogleSignUpManager(@NonNull Context context) {
        this.context = context;
        // Keeps AppAuth from choosing the browser that matches this package name and the SBrowser
        // signature set in custom-tab mode, at any version, so another browser handles the flow.
        BrowserMatcher blacklist = new BrowserBlacklist(
                new VersionedBrowserMatcher("com.sec.android.app.sbrowser",
                        Browsers.SBrowser.SIGNATURE_SET, true, VersionRange.ANY_VERSION));

        authService = new AuthorizationService(context, new AppAuthConfiguration.Builder()
                .setBrowserMatcher(blacklist)
                .build());
    }

  /**
   * Nothing runs until the Completable is subscribed. doOnComplete starts the per-provider
   * requests only after the builder is assigned, so makeAuthRequest finds it set.
   */
  public Completable startSignUp() {
    return Completable.fromAction(() -> customTabsBuilder = authService.createCustomTabsIntentBuilder())
        .doOnComplete(this::startSignUpInternal);
  }

  private void startSignUpInternal() {
    // Starts one configuration fetch per enabled provider, and each can open its own authorization
    // flow. If no provider is enabled, subscribing completes without any request.
    for (final IdentityProvider provider : IdentityProvider.getEnabledProviders(context)) {
        AuthorizationServiceConfiguration.RetrieveConfigurationCallback callback = (config, e) -> {
            if (e == null) {
                if (provider.getClientId() == null) {
                    // No client id configured: register the client dynamically first
                    makeRegistrationRequest(config, provider);
                } else {
                    makeAuthRequest(config, provider, new AuthState());
                }
            } else {
                // A failed configuration fetch shows a short connection-error toast and ends that
                // provider's flow, with no retry.
                Toast.makeText(context, context.getString(R.string.connection_error), Toast.LENGTH_SHORT)
                        .show();
            }
        };

        provider.retrieveConfig(context, callback);
    }
  }

    public void disposeAuthService() {
        authService.dispose();
    }

    /**
     * Merges a later result, such as a token exchange, into the AuthState that
     * updateAuthStateByIntent or setAuthState has already put in place.
     */
    public void updateAuthState(@Nullable TokenResponse response,
                                @Nullable AuthorizationException ex) {
        authState.update(response, ex);
    }

    /**
     * Replaces any earlier state. It throws IllegalArgumentException when the AuthState extra is
     * missing or its JSON cannot be read, and it applies the response and error carried by the
     * same intent.
     */
    public void updateAuthStateByIntent(Intent intent) {
        authState = getAuthStateFromIntent(intent);
        authResponse = AuthorizationResponse.fromIntent(intent);
        AuthorizationException error = AuthorizationException.fromIntent(intent);
        authState.update(authResponse, error);
    }

    public AuthorizationResponse getAuthResponse() {
        return authResponse;
    }

    public AuthState getAuthState() {
        return authState;
    }

    public void setAuthState(AuthState authState) {
        this.authState = authState;
    }

    /**
     * Returns null when the client authentication method is unsupported, after logging it. Callers
     * must check for null before making a token request.
     */
    public ClientAuthentication getClientAuth() {
        ClientAuthentication clientAuth = null;
        try {
            clientAuth = authState.getClientAuthentication();
        } catch (ClientAuthentication.UnsupportedAuthenticationMethod ex) {
            Log.d("Token request cannot be made, client authentication for the token endpoint "
                    + "could not be constructed (%s): %s", ex.getMessage(), ex.toString());
            ex.printStackTrace();
        }
        return clientAuth;
    }

    private static AuthState getAuthStateFromIntent(Intent intent) {
        // The same exception message is used for a missing extra and for malformed JSON, so the
        // log line is the only thing that tells the two cases apart.
        if (!intent.hasExtra(GoogleSignUpManager.EXTRA_AUTH_STATE)) {
            throw new IllegalArgumentException("The AuthState instance is missing in the intent.");
        }

        try {
            return AuthState.jsonDeserialize(
                    intent.getStringExtra(GoogleSignUpManager.EXTRA_AUTH_STATE));
        } catch (JSONException jsonEx) {
            Log.e("Malformed AuthState JSON saved: %s %s", jsonEx.getMessage(), jsonEx.toString());
            jsonEx.printStackTrace();
            throw new IllegalArgumentException("The AuthState instance is missing in the intent.");
        }
    }

    private void makeRegistrationRequest(AuthorizationServiceConfiguration config, IdentityProvider provider) {
        // Registers the provider's redirect URI as its only redirect and asks for
        // client_secret_basic authentication at the token endpoint.
        RegistrationRequest registrationRequest = new RegistrationRequest.Builder(
                config, Arrays.asList(provider.getRedirectUri()))
                .setTokenEndpointAuthenticationMethod("client_secret_basic")
                .build();

        authService.performRegistrationRequest(registrationRequest,
                (response, ex) -> {
                    // A failed registration, signalled by a null response, is logged and shown as a
                    // connection error. On success the new client id is stored on the provider, and the
                    // AuthState keeps the registration response for later client authentication.
                    if(response != null) {
                        provider.setClientId(response.clientId);
                        // The state is built from the registration response so that later client
                        // authentication can use the issued credentials.
                        makeAuthRequest(response.request.configuration, provider, new AuthState(response));
                    } else {
                        Log.e("Client registration failed: %s", String.valueOf(ex));
                        Toast.makeText(context, context.getString(R.string.connection_error), Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    private void makeAuthRequest(AuthorizationServiceConfiguration config, IdentityProvider provider, AuthState authState) {
        // Asks for an authorization code with the provider's scope. The select_account prompt
        // makes the provider show its account chooser even when a session already exists.
        AuthorizationRequest authRequest = new AuthorizationRequest.Builder(
                config, provider.getClientId(), "code", provider.getRedirectUri())
                .setScope(provider.getScope())
                .setPrompt("select_account")
                .build();

        // If startSignUp has not run, the request is silently dropped and no browser opens.
        if (customTabsBuilder != null) {
            authService.performAuthorizationRequest(
                    authRequest,
                    createPostAuthorizationIntent(
                            context, authRequest, config.discoveryDoc, authState),
                    customTabsBuilder
                            .setToolbarColor(ContextCompat.getColor(context, R.color.nc_orange))
                            .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.neworange))
                            .setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
                            .setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                            .build());
        }
    }

    private PendingIntent createPostAuthorizationIntent(@NonNull Context context,
                                                        AuthorizationRequest request,
                                                        AuthorizationServiceDiscovery discoveryDoc,
                                                        AuthState authState) {

        // FLAG_ACTIVITY_NEW_TASK lets the activity start from the PendingIntent even when the
        // supplied context is not an activity.
        Intent intent = new Intent(context, AuthorizationActivity.class);
        intent.putExtra(GoogleSignUpManager.EXTRA_AUTH_STATE, authState.jsonSerializeString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The discovery document exists only when the configuration came from discovery, so this
        // extra is optional.
        if (discoveryDoc != null) {
            intent.putExtra(
                    GoogleSignUpManager.EXTRA_AUTH_SERVICE_DISCOVERY,
                    discoveryDoc.docJson.toString());
        }

        // Using the request's hash as the request code keeps separate requests from sharing one
        // PendingIntent and overwriting each other's extras. The flags are zero.
        return PendingIntent.getActivity(context, request.hashCode(), intent, 0);
    }
}
