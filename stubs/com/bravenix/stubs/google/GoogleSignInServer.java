// Stand-in for Google's sign-in service, written for this project (not part of the app). The Gmail
// sign-in runs AppAuth against Google's OpenID Connect endpoints: the discovery document
// (accounts.google.com/.well-known/openid-configuration), the authorization page a browser shows,
// the token endpoint (code exchange and refresh, also at www.googleapis.com/oauth2/v3/token, which
// the app's GoogleOauth calls) and the user-info endpoint. Those can't be had here, so this plain
// HTTPS server answers the same requests from its own settings: the Google accounts it knows, the
// client ids it accepts and the account the "browser" is signed in with. Each grant issues a new
// access token, which replaces the account's previous one; a listener hears of it, so the mail
// server of the tests can accept exactly the token Google issued (XOAUTH2).
package com.bravenix.stubs.google;

import com.bravenix.stubs.tls.SelfSignedKeyStore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

/**
 * Google's discovery, authorization, token and user-info endpoints, on one HTTPS port for all of
 * Google's host names.
 */
public class GoogleSignInServer {

    public static final String ISSUER = "https://accounts.google.com";
    private static final int EXPIRES_IN = 3600;

    private final SelfSignedKeyStore keys;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> accounts = new CopyOnWriteArraySet<>();
    private final Set<String> clientIds = new CopyOnWriteArraySet<>();
    /** Authorization code -> the request it answers (email, client id, redirect URI, PKCE challenge). */
    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final AtomicInteger refreshes = new AtomicInteger();
    private volatile String signedIn;
    private volatile BiConsumer<String, String> tokenListener = (email, token) -> { };
    private HttpsServer server;

    /**
     * @param hostNames the names clients reach this server by; its certificate is made for them
     */
    public GoogleSignInServer(String... hostNames) throws IOException, GeneralSecurityException {
        keys = SelfSignedKeyStore.create(hostNames);
    }

    /** A Google account it knows. */
    public GoogleSignInServer account(String email) {
        accounts.add(email);
        return this;
    }

    /** An OAuth client (app) allowed to sign users in. */
    public GoogleSignInServer client(String clientId) {
        clientIds.add(clientId);
        return this;
    }

    /** The account the browser is signed in with and picks on the authorization page; null: none. */
    public GoogleSignInServer signedInAs(String email) {
        signedIn = email;
        return this;
    }

    /** Told (email, access token) whenever an account's valid access token changes; null: none valid. */
    public GoogleSignInServer onAccessToken(BiConsumer<String, String> listener) {
        tokenListener = listener;
        return this;
    }

    /** Lets the account's current access token run out, as an hour's wait would. */
    public void expireAccessToken(String email) {
        accessTokens.remove(email);
        tokenListener.accept(email, null);
    }

    /** How many refresh-token grants it answered. */
    public int refreshCount() {
        return refreshes.get();
    }

    /** Listens on the loopback address. */
    public void start(int port) throws IOException, GeneralSecurityException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(keys.serverContext()));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** What a client must trust to talk to this server. */
    public X509Certificate certificate() throws GeneralSecurityException {
        return keys.certificate();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if ("GET".equals(method) && "/.well-known/openid-configuration".equals(path)) {
                sendJson(exchange, 200, discovery());
            } else if ("GET".equals(method) && "/o/oauth2/v2/auth".equals(path)) {
                authorize(exchange, query(exchange.getRequestURI().getRawQuery()));
            } else if ("POST".equals(method) && ("/token".equals(path) || "/oauth2/v3/token".equals(path)
                    || "/oauth2/v4/token".equals(path))) {
                token(exchange, query(readBody(exchange)));
            } else if ("GET".equals(method) && ("/v1/userinfo".equals(path) || "/oauth2/v3/userinfo".equals(path))) {
                userInfo(exchange);
            } else {
                sendJson(exchange, 404, error("not_found"));
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject discovery() {
        JsonObject doc = new JsonObject();
        doc.addProperty("issuer", ISSUER);
        doc.addProperty("authorization_endpoint", "https://accounts.google.com/o/oauth2/v2/auth");
        doc.addProperty("token_endpoint", "https://oauth2.googleapis.com/token");
        doc.addProperty("userinfo_endpoint", "https://openidconnect.googleapis.com/v1/userinfo");
        doc.addProperty("revocation_endpoint", "https://oauth2.googleapis.com/revoke");
        doc.addProperty("jwks_uri", "https://www.googleapis.com/oauth2/v3/certs");
        doc.add("response_types_supported", array("code"));
        doc.add("subject_types_supported", array("public"));
        doc.add("id_token_signing_alg_values_supported", array("RS256"));
        doc.add("scopes_supported", array("openid", "email", "profile"));
        doc.add("token_endpoint_auth_methods_supported", array("client_secret_post", "client_secret_basic"));
        doc.add("claims_supported", array("aud", "email", "email_verified", "exp", "iat", "iss", "name", "sub"));
        doc.add("code_challenge_methods_supported", array("plain", "S256"));
        doc.add("grant_types_supported", array("authorization_code", "refresh_token"));
        return doc;
    }

    /**
     * The page the browser opens. The signed-in account is picked at once and the browser is sent
     * back to the app's redirect URI with a one-time code (or with an error).
     */
    private void authorize(HttpExchange exchange, Map<String, String> request) throws IOException {
        String clientId = request.get("client_id");
        String redirectUri = request.get("redirect_uri");
        if (clientId == null || !clientIds.contains(clientId) || redirectUri == null) {
            sendText(exchange, 400, "Error 400: invalid_request (unknown client or no redirect URI)");
            return;
        }
        String state = request.get("state");
        if (!"code".equals(request.get("response_type"))) {
            redirect(exchange, redirectUri, "error=unsupported_response_type", state);
            return;
        }
        String email = signedIn;
        if (email == null || !accounts.contains(email)) {
            redirect(exchange, redirectUri, "error=access_denied", state);
            return;
        }
        String code = newToken("4/");
        Map<String, String> grant = new HashMap<>();
        grant.put("email", email);
        grant.put("client_id", clientId);
        grant.put("redirect_uri", redirectUri);
        grant.put("code_challenge", request.get("code_challenge"));
        grant.put("code_challenge_method", request.get("code_challenge_method"));
        codes.put(code, grant);
        redirect(exchange, redirectUri, "code=" + encode(code) + "&scope=" + encode(String.valueOf(request.get("scope"))), state);
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        String grantType = form.get("grant_type");
        String clientId = form.get("client_id");
        if (clientId == null || !clientIds.contains(clientId)) {
            sendJson(exchange, 401, error("invalid_client"));
            return;
        }
        if ("authorization_code".equals(grantType)) {
            Map<String, String> grant = codes.remove(String.valueOf(form.get("code")));
            if (grant == null || !clientId.equals(grant.get("client_id"))
                    || !grant.get("redirect_uri").equals(form.get("redirect_uri"))
                    || !verifierMatches(grant, form.get("code_verifier"))) {
                sendJson(exchange, 400, error("invalid_grant"));
                return;
            }
            String email = grant.get("email");
            String refreshToken = newToken("1//");
            refreshTokens.put(refreshToken, email);
            JsonObject answer = issueAccessToken(email);
            answer.addProperty("refresh_token", refreshToken);
            sendJson(exchange, 200, answer);
        } else if ("refresh_token".equals(grantType)) {
            String email = refreshTokens.get(String.valueOf(form.get("refresh_token")));
            if (email == null) {
                sendJson(exchange, 400, error("invalid_grant"));
                return;
            }
            refreshes.incrementAndGet();
            sendJson(exchange, 200, issueAccessToken(email));
        } else {
            sendJson(exchange, 400, error("unsupported_grant_type"));
        }
    }

    private JsonObject issueAccessToken(String email) {
        String accessToken = newToken("ya29.");
        accessTokens.put(email, accessToken);
        tokenListener.accept(email, accessToken);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", accessToken);
        answer.addProperty("expires_in", EXPIRES_IN);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("scope", "openid email profile https://mail.google.com/");
        return answer;
    }

    private void userInfo(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        for (Map.Entry<String, String> entry : accessTokens.entrySet()) {
            if (entry.getValue().equals(token)) {
                String email = entry.getKey();
                JsonObject info = new JsonObject();
                info.addProperty("sub", Integer.toString(email.hashCode() & Integer.MAX_VALUE));
                info.addProperty("email", email);
                info.addProperty("email_verified", true);
                info.addProperty("name", email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')));
                sendJson(exchange, 200, info);
                return;
            }
        }
        exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
        sendJson(exchange, 401, error("invalid_token"));
    }

    /** PKCE (RFC 7636): the verifier must match the challenge sent with the authorization request. */
    private static boolean verifierMatches(Map<String, String> grant, String verifier) {
        String challenge = grant.get("code_challenge");
        if (challenge == null) {
            return true;
        }
        if (verifier == null) {
            return false;
        }
        if (!"S256".equals(grant.get("code_challenge_method"))) {
            return challenge.equals(verifier);
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return challenge.equals(Base64.getUrlEncoder().withoutPadding().encodeToString(hash));
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private String newToken(String prefix) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return prefix + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static void redirect(HttpExchange exchange, String redirectUri, String parameters, String state)
            throws IOException {
        String location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + parameters
                + (state != null ? "&state=" + encode(state) : "");
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    private static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static JsonObject error(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", code);
        return answer;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private static Map<String, String> query(String encoded) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }
}
