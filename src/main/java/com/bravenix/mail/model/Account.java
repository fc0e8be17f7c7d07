/*
 * Stores a mail account as one ORMLite row of the ACCOUNTS table and carries it between Android
 * components as a Parcelable. The Parcel constructor reads values in exactly the order
 * writeToParcel writes them, and CREATOR routes unparceling through that constructor. Every path
 * that sets the email lowercases it: the two-argument constructor, setAccountEmail and
 * unparceling. Type and status are kept as ints and converted through AccountType and
 * AccountStatus by the enum-typed getters and setters. Identity in equals and hashCode rests only
 * on email, name and id.
 */
package com.bravenix.mail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "ACCOUNTS")
@Deprecated
public class Account implements Parcelable {
    /**
     * ORMLite assigns this key on insert. Because id takes part in equals and hashCode, the same
     * account compares unequal before and after insertion once the id changes from 0.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;

    @DatabaseField(columnName = "account_name")
    private String accountName;

    @DatabaseField(columnName = "account_email")
    private String accountEmail;

    @DatabaseField(columnName = "unread_message_count")
    private int unreadMessageCount;

    @DatabaseField(columnName = "signature")
    private String signature;

    /**
     * Raw AccountStatus id. getStatus indexes AccountStatus.values() with it, so it has to stay
     * within 0..3.
     */
    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "")
    private int updatePeriod;

    @DatabaseField(columnName = "imap_host")
    private String imapHost;

    @DatabaseField(columnName = "imap_port")
    private int imapPort;

    @DatabaseField(columnName = "imap_login")
    private String imapLogin;

    /**
     * Password is kept as given. getImapPass and getRawImapPass both return this same value
     * unchanged.
     */
    @DatabaseField(columnName = "imap_pass")
    private String rawImapPass;

    @DatabaseField(columnName = "imap_sec")
    private int imapSecurity;

    @DatabaseField(columnName = "smtp_host")
    private String smtpHost;

    @DatabaseField(columnName = "smtp_port")
    private int smtpPort;

    @DatabaseField(columnName = "smtp_login")
    private String smtpLogin;

    /**
     * Raw AccountType id. getType maps it back through AccountType.getType, which returns IMAP for
     * an id outside that enum's array bounds.
     */
    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "imap_status")
    private int imapStatus;

    @DatabaseField(columnName = "smtp_status")
    private int smtpStatus;

    @DatabaseField(columnName = "smtp_pass")
    private String rawSmtpPass;

    @DatabaseField(columnName = "smtp_sec")
    private int smtpSecurity;

    @DatabaseField(columnName = "parent_id")
    private int parentId;

    @DatabaseField(columnName = "OUTGOING_PROBLEM")
    private boolean hasOutboxProblem = false;

    @DatabaseField(columnName = "inbox_type")
    private int inboxType;

    /**
     * A new account starts with an empty string here rather than null, and the two-argument
     * constructor keeps it that way.
     */
    @DatabaseField(columnName = "INBOX_GAUTH_REFRESH_TOKEN")
    private String rawInboxGauthRefreshToken = "";

    @DatabaseField(columnName = "INBOX_EWS_ENDPOINT")
    private String inboxEwsEndpoint;

    @DatabaseField(columnName = "outbox_type")
    private int outboxType;

    @DatabaseField(columnName = "OUTBOX_GAUTH_REFRESH_TOKEN")
    private String rawOutboxGauthRefreshToken = "";

    @DatabaseField(columnName = "OUTBOX_EWS_ENDPOINT")
    private String outboxEwsEndpoint;

    /**
     * Travels in the parcel as a full long via writeLong and readLong.
     */
    @DatabaseField(columnName = "SEND_MESSAGE_LIMIT")
    private long sendMessageLimit;

    @DatabaseField(columnName = "CLIENT_ID")
    private String clientId;

    /**
     * Not written by writeToParcel, so a copy rebuilt from a Parcel holds null here.
     */
    @DatabaseField(columnName = "token_expire_date")
    private Date gmailAccessTokenRefreshDate;

    /**
     * Defaults to true for a new account. It is parceled as one byte.
     */
    @DatabaseField(columnName = "IS_REMOTE_SEARCH_ALLOWED")
    private boolean ldapSearchAllowed = true;

    /**
     * This flag and the three LDAP fields below are persisted but not parceled. An unparceled copy
     * therefore has false and null for them, whatever the sender held.
     */
    @DatabaseField(columnName = "IS_HOST_SPECIFIED")
    private boolean isHostSpecified = false;

    @DatabaseField(columnName = "LDAP_URI")
    private String ldapUri;

    @DatabaseField(columnName = "BASEDN")
    private String ldapBaseDn;

    @DatabaseField(columnName = "BINDDN")
    private String ldapBindDn;

    /**
     * ORMLite builds rows through this no-argument constructor before it fills the fields. The
     * email constructor also chains to it.
     */
    public Account() {
    }

    /**
     * Reads values in the same order writeToParcel writes them. Adding or moving a field on only
     * one side shifts every later read. A non-null email is lowercased, and a null email stays
     * null.
     */
    protected Account(Parcel in) {
        id = in.readInt();
        accountName = in.readString();
        accountEmail = in.readString();
        if (accountEmail != null) {
            accountEmail = accountEmail.toLowerCase();
        }
        unreadMessageCount = in.readInt();
        signature = in.readString();
        status = in.readInt();
        updatePeriod = in.readInt();
        imapHost = in.readString();
        imapPort = in.readInt();
        imapLogin = in.readString();
        rawImapPass = in.readString();
        imapSecurity = in.readInt();
        smtpHost = in.readString();
        smtpPort = in.readInt();
        smtpLogin = in.readString();
        type = in.readInt();
        imapStatus = in.readInt();
        smtpStatus = in.readInt();
        rawSmtpPass = in.readString();
        smtpSecurity = in.readInt();
        parentId = in.readInt();
        // Booleans arrive as one byte, and any non-zero value reads as true.
        hasOutboxProblem = in.readByte() != 0;
        inboxType = in.readInt();
        rawInboxGauthRefreshToken = in.readString();
        inboxEwsEndpoint = in.readString();
        outboxType = in.readInt();
        rawOutboxGauthRefreshToken = in.readString();
        outboxEwsEndpoint = in.readString();
        sendMessageLimit = in.readLong();
        ldapSearchAllowed = in.readByte() != 0;
    }

    public Account(String email, String pass) {
        this();
        this.accountEmail = email.toLowerCase();
        setLoginFromEmail(email);

        rawImapPass = pass;
        rawSmtpPass = pass;

        imapLogin = email;
        smtpLogin = email;
    }

    private void setLoginFromEmail(String email) {
        int index = email.lastIndexOf("@");

        if (index > -1) {
            this.accountName = email.substring(0, index);
        } else {
            this.accountName = email;
        }
    }

    public AccountType getType() {
        return AccountType.getType(type);
    }

    public void setType(AccountType type) {
        this.type = type.getId();
    }

    /**
     * Indexes values() by the stored int, which works because each AccountStatus id equals its
     * ordinal. A stored value outside 0..3 throws ArrayIndexOutOfBoundsException here.
     * AccountStatus.getAccountStatus would instead fall back to NO_APPROVED.
     */
    public AccountStatus getStatus() {
        return AccountStatus.values()[status];
    }

    public void setStatus(AccountStatus status) {
        this.status = status.getId();
    }

    /**
     * Combines the same three fields that equals compares, using the 31-multiplier scheme. A null
     * email or name contributes 0, so equal accounts always hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((accountEmail == null) ? 0 : accountEmail.hashCode());
        result = prime * result + ((accountName == null) ? 0 : accountName.hashCode());
        result = prime * result + id;
        return result;
    }

    /**
     * Requires exactly the same class, then equal email, equal name and equal id, where null
     * matches only null. Hosts, ports, passwords and tokens play no part in equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Account other = (Account) obj;
        if (accountEmail == null) {
            if (other.accountEmail != null)
                return false;
        } else if (!accountEmail.equals(other.accountEmail))
            return false;
        if (accountName == null) {
            if (other.accountName != null)
                return false;
        } else if (!accountName.equals(other.accountName))
            return false;
        if (id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(accountName);
        dest.writeString(accountEmail);
        dest.writeInt(unreadMessageCount);
        dest.writeString(signature);
        dest.writeInt(status);
        dest.writeInt(updatePeriod);
        dest.writeString(imapHost);
        dest.writeInt(imapPort);
        dest.writeString(imapLogin);
        dest.writeString(rawImapPass);
        dest.writeInt(imapSecurity);
        dest.writeString(smtpHost);
        dest.writeInt(smtpPort);
        dest.writeString(smtpLogin);
        dest.writeInt(type);
        dest.writeInt(imapStatus);
        dest.writeInt(smtpStatus);
        dest.writeString(rawSmtpPass);
        dest.writeInt(smtpSecurity);
        dest.writeInt(parentId);
        // Booleans are written as a 1 or 0 byte to match the byte check on the read side.
        dest.writeByte((byte) (hasOutboxProblem ? 1 : 0));
        dest.writeInt(inboxType);
        dest.writeString(rawInboxGauthRefreshToken);
        dest.writeString(inboxEwsEndpoint);
        dest.writeInt(outboxType);
        dest.writeString(rawOutboxGauthRefreshToken);
        dest.writeString(outboxEwsEndpoint);
        dest.writeLong(sendMessageLimit);
        dest.writeByte((byte) (ldapSearchAllowed ? 1 : 0));
    }

    /**
     * Reads the same field as getRawImapPass, so the two accessor pairs are interchangeable and
     * neither transforms the value.
     */
    public String getImapPass() {
        return rawImapPass;
    }

    public void setImapPass(String imapPass) {
        this.rawImapPass = imapPass;
    }

    public String getSmtpPass() {
        return rawSmtpPass;
    }

    public void setSmtpPass(String smtpPass) {
        this.rawSmtpPass = smtpPass;
    }

    /**
     * Android's unparceling hook. createFromParcel delegates to the Parcel constructor, and
     * newArray only allocates a typed array of the requested size.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    /**
     * Returns the same static CREATOR instance.
     */
    public static Creator<Account> getCREATOR() {
        return CREATOR;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    /**
     * Lowercases on set, so a null argument throws NullPointerException. Stored emails stay
     * lowercase for comparisons in equals.
     */
    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail.toLowerCase();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Stores a raw id without a range check. A value outside 0..3 only fails later, when getStatus
     * runs.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getUpdatePeriod() {
        return updatePeriod;
    }

    public void setUpdatePeriod(int updatePeriod) {
        this.updatePeriod = updatePeriod;
    }

    public String getImapHost() {
        return imapHost;
    }

    public void setImapHost(String imapHost) {
        this.imapHost = imapHost;
    }

    public int getImapPort() {
        return imapPort;
    }

    public void setImapPort(int imapPort) {
        this.imapPort = imapPort;
    }

    public String getImapLogin() {
        return imapLogin;
    }

    public void setImapLogin(String imapLogin) {
        this.imapLogin = imapLogin;
    }

    public String getRawImapPass() {
        return rawImapPass;
    }

    public void setRawImapPass(String rawImapPass) {
        this.rawImapPass = rawImapPass;
    }

    public int getImapSecurity() {
        return imapSecurity;
    }

    public void setImapSecurity(int imapSecurity) {
        this.imapSecurity = imapSecurity;
    }

    public String getSmtpHost() {
        return smtpHost;
    }

    public void setSmtpHost(String smtpHost) {
        this.smtpHost = smtpHost;
    }

    public int getSmtpPort() {
        return smtpPort;
    }

    public void setSmtpPort(int smtpPort) {
        this.smtpPort = smtpPort;
    }

    public String getSmtpLogin() {
        return smtpLogin;
    }

    public void setSmtpLogin(String smtpLogin) {
        this.smtpLogin = smtpLogin;
    }

    /**
     * Stores a raw id without a check. getType later maps an out-of-range value to IMAP.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getImapStatus() {
        return imapStatus;
    }

    public void setImapStatus(int imapStatus) {
        this.imapStatus = imapStatus;
    }

    public int getSmtpStatus() {
        return smtpStatus;
    }

    public void setSmtpStatus(int smtpStatus) {
        this.smtpStatus = smtpStatus;
    }

    public String getRawSmtpPass() {
        return rawSmtpPass;
    }

    public void setRawSmtpPass(String rawSmtpPass) {
        this.rawSmtpPass = rawSmtpPass;
    }

    public int getSmtpSecurity() {
        return smtpSecurity;
    }

    public void setSmtpSecurity(int smtpSecurity) {
        this.smtpSecurity = smtpSecurity;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isHasOutboxProblem() {
        return hasOutboxProblem;
    }

    public void setHasOutboxProblem(boolean hasOutboxProblem) {
        this.hasOutboxProblem = hasOutboxProblem;
    }

    public int getInboxType() {
        return inboxType;
    }

    /**
     * Takes an AccountType but stores its id, and getInboxType hands back that raw int.
     */
    public void setInboxType(AccountType type) {
        this.inboxType = type.getId();
    }

    public String getInboxEwsEndpoint() {
        return inboxEwsEndpoint;
    }

    public void setInboxEwsEndpoint(String inboxEwsEndpoint) {
        this.inboxEwsEndpoint = inboxEwsEndpoint;
    }

    public int getOutboxType() {
        return outboxType;
    }

    public void setOutboxType(AccountType type) {
        this.outboxType = type.getId();
    }

    public String getOutboxEwsEndpoint() {
        return outboxEwsEndpoint;
    }

    public void setOutboxEwsEndpoint(String outboxEwsEndpoint) {
        this.outboxEwsEndpoint = outboxEwsEndpoint;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * This pair and the Raw pair below both read and write rawInboxGauthRefreshToken. The outbox
     * token field is reached only through parceling.
     */
    public String getGauthRefreshToken() {
        return rawInboxGauthRefreshToken;
    }

    public void setGauthRefreshToken(String rawInboxGauthRefreshToken) {
        this.rawInboxGauthRefreshToken = rawInboxGauthRefreshToken;
    }

    /**
     * Backed by a field that is persisted but not parceled.
     */
    public Date getGauthAccessTokenRefreshDate() {
        return gmailAccessTokenRefreshDate;
    }

    public void setGauthAccessTokenRefreshDate(Date gmailAccessTokenRefreshDate) {
        this.gmailAccessTokenRefreshDate = gmailAccessTokenRefreshDate;
    }

    public String getRawGauthRefreshToken() {
        return rawInboxGauthRefreshToken;
    }

    public void setRawGauthRefreshToken(String rawInboxGauthRefreshToken) {
        this.rawInboxGauthRefreshToken = rawInboxGauthRefreshToken;
    }

    public long getSendMessageLimit() {
        return sendMessageLimit;
    }

    public void setSendMessageLimit(long sendMessageLimit) {
        this.sendMessageLimit = sendMessageLimit;
    }

    @Override
    public String toString() {
        return String.format("id:%d mail:%s type:%d, inboxType:%d unread:%d", id, accountEmail, type, inboxType, unreadMessageCount);
    }

    /**
     * Reads ldapSearchAllowed, which is true unless it is set or loaded otherwise.
     */
    public boolean isLdapContactsSearchAllowed() {
        return ldapSearchAllowed;
    }

    public void setLdapSearchAllowed(boolean ldapSearchAllowed) {
        this.ldapSearchAllowed = ldapSearchAllowed;
    }

    public boolean isHostSpecified() {
        return isHostSpecified;
    }

    public void setHostSpecified(boolean hostSpecified) {
        isHostSpecified = hostSpecified;
    }

    public String getLdapUri() {
        return ldapUri;
    }

    public void setLdapUri(String ldapUri) {
        this.ldapUri = ldapUri;
    }

    public String getLdapBaseDn() {
        return ldapBaseDn;
    }

    public void setLdapBaseDn(String ldapBaseDn) {
        this.ldapBaseDn = ldapBaseDn;
    }

    public String getLdapBindDn() {
        return ldapBindDn;
    }

    public void setLdapBindDn(String ldapBindDn) {
        this.ldapBindDn = ldapBindDn;
    }
}
