package com.bravenix.mail.protocol.smtp;

import android.text.TextUtils;

import com.bravenix.mail.auth.model.entity.SecurityType;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.utils.ExchangeSSLSocketFactory;

import io.reactivex.Completable;

import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

/**
 * SMTP over JavaMail with the account's SMTP host, port, login and security type. The password is
 * the one kept in the private data store under "smtp_password"; Gmail OAuth accounts log in with
 * XOAUTH2 and their access token instead.
 */
public class SmtpGateway implements ISmtpGateway {

    private static final int SESSION_TIMEOUT = 10000;
    private static final String SMTP_PASSWORD = "smtp_password";

    private final IPrivateDataStore privateDataStore;

    public SmtpGateway(IPrivateDataStore privateDataStore) {
        this.privateDataStore = privateDataStore;
    }

    @Override
    public Transport connect(Account account) throws MessagingException {
        Transport transport = getSession(account).getTransport();
        transport.connect(account.getSmtpHost(), account.getSmtpPort(), account.getSmtpLogin(), getPassword(account));
        return transport;
    }

    @Override
    public MimeMessage initMimeMessage(Account account) {
        return new MimeMessage(getSession(account));
    }

    @Override
    public Completable sendMessage(Account account, MimeMessage message) {
        return Completable.fromAction(() -> {
            Transport transport = connect(account);
            try {
                // Transport.sendMessage does not update the headers itself, unlike Transport.send.
                message.saveChanges();
                transport.sendMessage(message, message.getAllRecipients());
            } finally {
                transport.close();
            }
        });
    }

    private static boolean isOauthAccount(Account account) {
        return account.getAccountType() == AccountType.IMAP_GMAIL_OAUTH
                || account.getAccountType() == AccountType.IMAP_GMAIL_OAUTH_FROM_WEB;
    }

    /**
     * For OAuth accounts the access token of the account, else the stored Google token. For other
     * accounts the stored SMTP password, else the password the account carries in memory (set while
     * an account is being added, before anything is stored).
     */
    private String getPassword(Account account) {
        if (isOauthAccount(account)) {
            return !TextUtils.isEmpty(account.getAccessToken())
                    ? account.getAccessToken()
                    : privateDataStore.getGoogleToken(account.getEmail());
        }
        String password = privateDataStore.getText(account.getEmail(), SMTP_PASSWORD);
        return !TextUtils.isEmpty(password) ? password : account.getPassword();
    }

    /**
     * SSL and TLS connect with implicit TLS ("smtps"); STARTTLS upgrades a plain connection and
     * requires the upgrade. The *_NO_TRUST types accept any certificate through
     * ExchangeSSLSocketFactory, for both the implicit TLS connection and the STARTTLS upgrade.
     */
    private Session getSession(Account account) {
        Properties props = new Properties();
        SecurityType securityType = account.getSmtpSecurityType();

        String protocol = "smtp";
        if (securityType == SecurityType.SSL || securityType == SecurityType.SSL_NO_TRUST
                || securityType == SecurityType.TLS || securityType == SecurityType.TLS_NO_TRUST) {
            protocol = "smtps";
        }
        String prefix = "mail." + protocol;

        if (securityType == SecurityType.STARTTLS || securityType == SecurityType.STARTTLS_NO_TRUST) {
            props.put(prefix + ".starttls.enable", "true");
            props.put(prefix + ".starttls.required", "true");
        }

        if (securityType == SecurityType.SSL_NO_TRUST || securityType == SecurityType.TLS_NO_TRUST
                || securityType == SecurityType.STARTTLS_NO_TRUST) {
            props.put(prefix + ".ssl.socketFactory.class", ExchangeSSLSocketFactory.class.getName());
            props.put(prefix + ".ssl.socketFactory.fallback", "false");
            props.put(prefix + ".ssl.checkserveridentity", "false");
        }

        if (isOauthAccount(account)) {
            props.put(prefix + ".auth.mechanisms", "XOAUTH2");
        }

        props.put(prefix + ".auth", "true");
        props.put(prefix + ".connectiontimeout", String.valueOf(SESSION_TIMEOUT));
        props.put(prefix + ".timeout", String.valueOf(SESSION_TIMEOUT));
        props.put(prefix + ".writetimeout", String.valueOf(SESSION_TIMEOUT));
        props.put("mail.transport.protocol", protocol);

        return Session.getInstance(props);
    }
}
