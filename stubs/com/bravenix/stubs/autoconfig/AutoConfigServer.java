// Stand-in for the maker's autoconfig server, written for this project (not part of the app). The
// corporate ("private cloud") sign-in asks that server, at https://autoconfig.<domain>:444/ or at the
// address the user typed, for the settings of an account: GET /?login=<e-mail>&password=<password>,
// answered with JSON (success, mail, ldap, calendars, addressBook). The real server can't be had, so
// this one answers the same request over HTTPS from its own settings: the users and passwords it
// knows, and the IMAP, SMTP, LDAP, calendar and address-book servers it hands out (in the tests: the
// local GreenMail and LDAP servers). Wrong credentials get HTTP 403.
package com.bravenix.stubs.autoconfig;

import com.bravenix.stubs.tls.SelfSignedKeyStore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The autoconfig service: one HTTPS endpoint, its settings set before or while it runs.
 */
public class AutoConfigServer {

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final SelfSignedKeyStore keys;
    private final AtomicInteger requests = new AtomicInteger();
    private HttpsServer server;

    private String imapHost;
    private int imapPort;
    private String imapSecurity;
    private String smtpHost;
    private int smtpPort;
    private String smtpSecurity;
    private String ldapUri = "";
    private String ldapBaseDn = "";
    private String calendarUri = "";
    private String addressBookUri = "";

    /**
     * @param hostNames the names clients reach this server by; its certificate is made for them
     */
    public AutoConfigServer(String... hostNames) throws IOException, GeneralSecurityException {
        keys = SelfSignedKeyStore.create(hostNames);
    }

    /** A user it knows, by e-mail address (the login), with the password it accepts. */
    public AutoConfigServer user(String email, String password) {
        passwords.put(email.toLowerCase(Locale.ROOT), password);
        return this;
    }

    /** The IMAP and SMTP servers handed out; security is a name the app knows (NO, SSL, TLS, STARTTLS). */
    public AutoConfigServer mail(String imapHost, int imapPort, String imapSecurity,
                                 String smtpHost, int smtpPort, String smtpSecurity) {
        this.imapHost = imapHost;
        this.imapPort = imapPort;
        this.imapSecurity = imapSecurity;
        this.smtpHost = smtpHost;
        this.smtpPort = smtpPort;
        this.smtpSecurity = smtpSecurity;
        return this;
    }

    /** The directory handed out (e.g. ldaps://host:port); each user binds as uid=<local part>,<base DN>. */
    public AutoConfigServer ldap(String uri, String baseDn) {
        this.ldapUri = uri;
        this.ldapBaseDn = baseDn;
        return this;
    }

    /** CalDAV and CardDAV addresses handed out. */
    public AutoConfigServer groupware(String calendarUri, String addressBookUri) {
        this.calendarUri = calendarUri;
        this.addressBookUri = addressBookUri;
        return this;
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

    public int port() {
        return server.getAddress().getPort();
    }

    /** What a client must trust to talk to this server. */
    public X509Certificate certificate() throws GeneralSecurityException {
        return keys.certificate();
    }

    /** How many settings requests reached it. */
    public int requestCount() {
        return requests.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod()) || !"/".equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, error("not found"));
                return;
            }
            requests.incrementAndGet();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String login = query.get("login");
            String password = query.get("password");
            if (login == null || password == null) {
                send(exchange, 400, error("login and password are required"));
                return;
            }
            String known = passwords.get(login.toLowerCase(Locale.ROOT));
            if (known == null || !known.equals(password)) {
                send(exchange, 403, error("wrong login or password"));
                return;
            }
            send(exchange, 200, settings(login, password));
        } finally {
            exchange.close();
        }
    }

    private JsonObject settings(String login, String password) {
        JsonObject mail = new JsonObject();
        mail.addProperty("exists", imapHost != null);
        mail.addProperty("email", login);
        mail.addProperty("login", login);
        mail.addProperty("username", login.substring(0, login.indexOf('@') < 0 ? login.length() : login.indexOf('@')));
        mail.addProperty("imapUri", imapHost);
        mail.addProperty("imapPort", imapPort);
        mail.addProperty("imapSSL", imapSecurity);
        mail.addProperty("smtpUri", smtpHost);
        mail.addProperty("smtpPort", smtpPort);
        mail.addProperty("smtpSSL", smtpSecurity);
        mail.addProperty("messageSize", 25L * 1024 * 1024);

        JsonObject ldap = new JsonObject();
        boolean hasLdap = !ldapUri.isEmpty();
        ldap.addProperty("exists", hasLdap);
        ldap.addProperty("uri", ldapUri);
        ldap.addProperty("basedn", ldapBaseDn);
        ldap.addProperty("binddn", hasLdap ? "uid=" + mail.get("username").getAsString() + "," + ldapBaseDn : "");
        ldap.addProperty("password", hasLdap ? password : "");
        ldap.addProperty("description", hasLdap ? "Company directory" : "");

        JsonObject calendars = new JsonObject();
        calendars.addProperty("exists", !calendarUri.isEmpty());
        calendars.addProperty("realm", "calendar");
        calendars.addProperty("login", login);
        calendars.addProperty("calendarUri", calendarUri);
        calendars.addProperty("calendarPasswordUri", calendarUri);
        JsonArray calendarList = new JsonArray();
        if (!calendarUri.isEmpty()) {
            JsonObject calendar = new JsonObject();
            calendar.addProperty("name", "personal");
            calendar.addProperty("displayName", "Personal");
            calendar.addProperty("calendarColor", "#2196F3");
            calendarList.add(calendar);
        }
        calendars.add("listCalendars", calendarList);

        JsonObject addressBook = new JsonObject();
        addressBook.addProperty("exists", !addressBookUri.isEmpty());
        addressBook.addProperty("login", login);
        addressBook.addProperty("addressbookUri", addressBookUri);
        addressBook.addProperty("addressbookPasswordUri", addressBookUri);
        JsonArray books = new JsonArray();
        if (!addressBookUri.isEmpty()) {
            JsonObject book = new JsonObject();
            book.addProperty("name", "contacts");
            book.addProperty("displayName", "Contacts");
            books.add(book);
        }
        addressBook.add("ListBook", books);

        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("mail", mail);
        answer.add("ldap", ldap);
        answer.add("calendars", calendars);
        answer.add("addressBook", addressBook);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("error", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (rawQuery == null) {
            return values;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }
}
