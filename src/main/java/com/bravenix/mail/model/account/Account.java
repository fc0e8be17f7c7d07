/*
 * Plain holder for one mail account's display data, IMAP and SMTP server settings, logins and
 * flags. It has only getters and setters; none of them checks or converts its argument, and no
 * value is derived from another.
 */
package com.bravenix.mail.model.account;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.bravenix.mail.auth.model.entity.SecurityType;
import com.bravenix.mail.data.db.account.converter.AccountTypeConverter;
import com.bravenix.mail.model.AccountStatus;
import com.bravenix.mail.model.AccountType;

/**
 * Room entity for the Account table. Every column is NOT NULL, so the strings start empty and the
 * enums start at a valid constant. Status, account type and both security types are stored as
 * ints through AccountTypeConverter; the LDAP settings are flattened into the ldap* columns.
 * Password and access token are not columns: they live in the private data store and are only
 * carried here while an account is being set up or connected.
 */
@Entity
@TypeConverters(AccountTypeConverter.class)
public class Account {

    /**
     * 0 until the row is inserted, when Room assigns the generated id.
     * SideMenuInteractorHelper.findAccount matches accounts by this id.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String name = "";
    private String email = "";
    /**
     * SideMenuInteractorHelper.addSmartAccount sums this field over all accounts for the unified
     * entry, so accounts with 3 and 4 give 7.
     */
    private int unreadMessageCount;
    private String signature = "";
    /**
     * A new account starts at NO_APPROVED until its status is set.
     */
    private AccountStatus status = AccountStatus.NO_APPROVED;
    private String imapHost = "";
    /**
     * 0 until set; no port is filled in from the security type.
     */
    private int imapPort;
    private SecurityType imapSecurityType = SecurityType.NO;
    private AccountType accountType = AccountType.IMAP;
    private String smtpHost = "";
    private int smtpPort;
    private SecurityType smtpSecurityType = SecurityType.NO;
    /**
     * The side menu reads this from the stored account list, so the folder menu sees it change
     * even when the current selection does not.
     */
    private boolean hasOutboxProblem;
    /**
     * Kept as a column, unlike the access token, which Room ignores.
     */
    private String refreshToken = "";
    private String imapLogin = "";
    private String smtpLogin = "";
    /**
     * New accounts allow notifications unless this is cleared.
     */
    private boolean notificationsAllowed = true;
    /**
     * The LdapInfo fields become columns of this table; the initial instance keeps this non-null
     * on a new account.
     */
    @Embedded
    private LdapInfo ldapInfo = new LdapInfo();

    /**
     * Room neither reads nor writes this field, so an account loaded from the database carries ""
     * here until it is filled in.
     */
    @Ignore
    private String password = "";
    /**
     * Same as password: not stored, and "" on a loaded account.
     */
    @Ignore
    private String accessToken = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public AccountStatus getStatus() {
        return status;
    }

    public void setStatus(AccountStatus status) {
        this.status = status;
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

    public SecurityType getImapSecurityType() {
        return imapSecurityType;
    }

    public void setImapSecurityType(SecurityType imapSecurityType) {
        this.imapSecurityType = imapSecurityType;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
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

    public SecurityType getSmtpSecurityType() {
        return smtpSecurityType;
    }

    public void setSmtpSecurityType(SecurityType smtpSecurityType) {
        this.smtpSecurityType = smtpSecurityType;
    }

    public boolean isHasOutboxProblem() {
        return hasOutboxProblem;
    }

    public void setHasOutboxProblem(boolean hasOutboxProblem) {
        this.hasOutboxProblem = hasOutboxProblem;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getImapLogin() {
        return imapLogin;
    }

    public void setImapLogin(String imapLogin) {
        this.imapLogin = imapLogin;
    }

    public String getSmtpLogin() {
        return smtpLogin;
    }

    public void setSmtpLogin(String smtpLogin) {
        this.smtpLogin = smtpLogin;
    }

    public boolean isNotificationsAllowed() {
        return notificationsAllowed;
    }

    public void setNotificationsAllowed(boolean notificationsAllowed) {
        this.notificationsAllowed = notificationsAllowed;
    }

    /**
     * Returns the held object itself, so changes made through it change this account.
     */
    public LdapInfo getLdapInfo() {
        return ldapInfo;
    }

    public void setLdapInfo(LdapInfo ldapInfo) {
        this.ldapInfo = ldapInfo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
