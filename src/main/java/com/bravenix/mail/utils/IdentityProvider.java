/*
 * Describes an OAuth identity provider through Android resource ids and turns them into endpoint
 * URIs, client id and scope once a Context is supplied. The constructor requires at least one of
 * the discovery, auth and token ids, plus redirect, scope and button ids. readConfiguration
 * resolves the resources once per instance and caches them; getters throw IllegalStateException
 * until it has run. getEnabledProviders reads the configuration of every entry in PROVIDERS, and
 * retrieveConfig reads it and fetches the discovery document through AppAuth. Providers are static
 * instances, so cached values are shared across the process.
 */
package com.bravenix.mail.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bravenix.mail.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.openid.appauth.AuthorizationServiceConfiguration;

public class IdentityProvider {

    /**
     * Sentinel for an optional resource id; isSpecified compares against it.
     */
    public static final int NOT_SPECIFIED = -1;

    /**
     * Discovery-based, so the auth, token and registration endpoints are left unspecified and stay
     * null after reading.
     */
    public static final IdentityProvider GMAIL = new IdentityProvider(
            "Gmail",
            R.string.gmail_discovery_uri,
            NOT_SPECIFIED,
            NOT_SPECIFIED,
            NOT_SPECIFIED,
            R.string.gmail_client_id,
            R.string.gmail_auth_redirect_uri,
            R.string.gmail_scope_string,
            R.string.gmail_name,
            android.R.color.white);

    /**
     * Fixed-size list from Arrays.asList; holds only GMAIL.
     */
    public static final List<IdentityProvider> PROVIDERS = Arrays.asList(
            GMAIL
    );

    public final String name;

    private final int discoveryEndpointRes;
    private final int authEndpointRes;
    private final int tokenEndpointRes;
    private final int registrationEndpointRes;
    private final int clientIdRes;
    private final int redirectUriRes;
    private final int scopeRes;

    public final int buttonContentDescriptionRes;
    public final int buttonTextColorRes;

    /**
     * Set by the first readConfiguration; later calls return early and keep the cached values.
     */
    private boolean configurationRead = false;
    private Uri discoveryEndpoint;
    private Uri authEndpoint;
    private Uri tokenEndpoint;
    private Uri registrationEndpoint;
    private Uri redirectUri;
    private String clientId;
    private String scope;


    /**
     * Every provider in PROVIDERS is configured and added; none is filtered out.
     */
    public static List<IdentityProvider> getEnabledProviders(Context context) {
        ArrayList<IdentityProvider> enabledProviders = new ArrayList<>();
        for (IdentityProvider identityProvider : PROVIDERS) {
            identityProvider.readConfiguration(context);
            enabledProviders.add(identityProvider);
        }

        return enabledProviders;
    }

    /**
     * Ids equal to NOT_SPECIFIED mark optional values; redirect, scope, button description and
     * button color fail through checkSpecified if missing.
     */
    IdentityProvider(
            String name,
            int discoveryEndpoint,
            int authEndpoint,
            int tokenEndpoint,
            int registrationEndpoint,
            int clientId,
            int redirectUri,
            int scope,
            int buttonContentDescription,
            int buttonTextColor) {
        // Throws only when all three ids are missing; any one of them is enough to pass.
        if (!isSpecified(discoveryEndpoint)
                && !isSpecified(authEndpoint) && !isSpecified(tokenEndpoint)) {
            throw new IllegalArgumentException(
                    "the discovery endpoint or the auth and " +
                            "token endpoints must be specified");
        }
        this.name = name;
        discoveryEndpointRes = discoveryEndpoint;
        authEndpointRes = authEndpoint;
        tokenEndpointRes = tokenEndpoint;
        registrationEndpointRes = registrationEndpoint;
        clientIdRes = clientId;
        redirectUriRes = checkSpecified(redirectUri, "redirectUriRes");
        scopeRes = checkSpecified(scope, "scopeRes");
        buttonContentDescriptionRes = checkSpecified(
                buttonContentDescription, "buttonContentDescriptionRes");
        buttonTextColorRes = checkSpecified(buttonTextColor, "buttonTextColorRes");
    }

    /**
     * The first Context wins: later calls, even with different resources, do not re-read.
     */
    public void readConfiguration(Context context) {
        if (configurationRead) {
            return;
        }
        Resources res = context.getResources();
        discoveryEndpoint = isSpecified(discoveryEndpointRes) ?
                getUriResource(res, discoveryEndpointRes) : null;
        authEndpoint = isSpecified(authEndpointRes) ?
                getUriResource(res, authEndpointRes) : null;
        tokenEndpoint = isSpecified(tokenEndpointRes) ?
                getUriResource(res, tokenEndpointRes) : null;
        registrationEndpoint = isSpecified(registrationEndpointRes) ?
                getUriResource(res, registrationEndpointRes) : null;
        // Null when no client id resource was given.
        clientId = isSpecified(clientIdRes) ? res.getString(clientIdRes) : null;
        redirectUri = getUriResource(res, redirectUriRes);
        scope = res.getString(scopeRes);
        configurationRead = true;
    }

    private void checkConfigurationRead() {
        if (!configurationRead) {
            throw new IllegalStateException("Configuration not read");
        }
    }

    public Uri getDiscoveryEndpoint() {
        checkConfigurationRead();
        return discoveryEndpoint;
    }

    public Uri getAuthEndpoint() {
        checkConfigurationRead();
        return authEndpoint;
    }

    public Uri getTokenEndpoint() {
        checkConfigurationRead();
        return tokenEndpoint;
    }

    public String getClientId() {
        checkConfigurationRead();
        return clientId;
    }

    /**
     * No configuration check: a value set before readConfiguration is overwritten when
     * configuration is read, while one set afterwards stays, since reading happens only once.
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Uri getRedirectUri() {
        checkConfigurationRead();
        return redirectUri;
    }

    public String getScope() {
        checkConfigurationRead();
        return scope;
    }

    /**
     * Passes the cached discovery endpoint, which is null for a provider built without a discovery
     * id.
     */
    public void retrieveConfig(Context context, AuthorizationServiceConfiguration.RetrieveConfigurationCallback callback) {
        readConfiguration(context);
        AuthorizationServiceConfiguration.fetchFromUrl(discoveryEndpoint, callback);
    }

    private static boolean isSpecified(int resourceId) {
        return resourceId != NOT_SPECIFIED;
    }

    /**
     * Returns the id unchanged so it can be validated and assigned in one expression.
     */
    private static int checkSpecified(int resourceId, String name) {
        if (!isSpecified(resourceId)) {
            throw new IllegalArgumentException(name + " must be specified");
        }
        return resourceId;
    }

    private static Uri getUriResource(Resources res, int id) {
        return Uri.parse(res.getString(id));
    }

}
