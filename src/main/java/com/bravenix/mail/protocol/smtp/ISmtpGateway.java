package com.bravenix.mail.protocol.smtp;

import com.bravenix.mail.model.account.Account;

import io.reactivex.Completable;

import javax.mail.MessagingException;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

/**
 * Outgoing mail over the account's SMTP server.
 */
public interface ISmtpGateway {

    /**
     * Opens and authenticates a connection; the caller must close the returned transport.
     */
    Transport connect(Account account) throws MessagingException;

    /**
     * An empty message bound to the account's SMTP session, to be filled by the caller.
     */
    MimeMessage initMimeMessage(Account account);

    /**
     * Sends the message to all its recipients when subscribed; the connection is closed afterwards.
     */
    Completable sendMessage(Account account, MimeMessage message);
}
