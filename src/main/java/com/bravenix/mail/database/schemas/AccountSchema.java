/*
 * Column-name constants for the ACCOUNTS table, grouped by identity, OAuth tokens, IMAP and SMTP
 * connection settings, LDAP, EWS endpoints, account type and state. Fields declared in an
 * interface are implicitly public static final, so any code can read these values without an
 * instance. Renaming a column here changes the string that every user of the constant sends to the
 * database.
 */
package com.bravenix.mail.database.schemas;

public interface AccountSchema {
    String TABLE = "ACCOUNTS";
    /**
     * Android's CursorAdapter requires a column named "_id", and the other schema tables use the
     * same name.
     */
    String ID = "_id";

    String NAME = "account_name";
    String EMAIL = "account_email";

    /**
     * Incoming and outgoing refresh tokens live in separate columns but share one expiry column.
     */
    String INBOX_GAUTH_REFRESH_TOKEN = "INBOX_GAUTH_REFRESH_TOKEN";
    String OUTBOX_GAUTH_REFRESH_TOKEN = "OUTBOX_GAUTH_REFRESH_TOKEN";
    String GAUTH_TOKEN_EXPIRE_DATE = "token_expire_date";
    String CLIENT_ID = "CLIENT_ID";
    String SIGNATURE = "signature";

    String IMAP_LOGIN = "imap_login";
    String IMAP_PASS = "imap_pass";
    String IMAP_HOST = "imap_host";
    String IMAP_PORT = "imap_port";
    String IMAP_SEC = "imap_sec";
    String IMAP_STATUS = "imap_status";
    String UPDATE_PERIOD = "";

    String SMTP_LOGIN = "smtp_login";
    String SMTP_PASS = "smtp_pass";
    String SMTP_HOST = "smtp_host";
    String SMTP_PORT = "smtp_port";
    String SMTP_SEC = "smtp_sec";
    String SMTP_STATUS = "smtp_status";

    String LDAP_URI = "LDAP_URI";
    String LDAP_BIND_DN = "BINDDN";
    String LDAP_BASE_DN = "BASEDN";

    String IS_HOST_SPECIFIED = "IS_HOST_SPECIFIED";

    String INBOX_EWS_ENDPOINT = "INBOX_EWS_ENDPOINT";
    String OUTBOX_EWS_ENDPOINT = "OUTBOX_EWS_ENDPOINT";

    /**
     * TYPE has separate inbox and outbox counterparts, so each side of an account can record its
     * own type.
     */
    String TYPE = "type";
    String INBOX_TYPE = "inbox_type";
    String OUTBOX_TYPE = "outbox_type";
    String OUTGOING_PROBLEM = "OUTGOING_PROBLEM";

    String UNREAD_MSG_COUNT = "unread_message_count";
    String STATUS = "status";
    String PARENT_ID = "parent_id";

    String IS_REMOTE_SEARCH_ALLOWED = "IS_REMOTE_SEARCH_ALLOWED";

    String SEND_MESSAGE_LIMIT = "SEND_MESSAGE_LIMIT";

    @Deprecated
    String PASS = "account_password";

    @Deprecated
    String REFRESH_TOKEN = "refresh_token";
}
