/*
 * Collects everything needed to send or draft a message through chained setters that each return
 * this: the account, subject, HTML and plain bodies, To, Cc and Bcc lists, attachments and an
 * optional linked message. Recipients set as strings are split on commas, while list setters store
 * the caller's list as given. Subclasses implement saveDraft and send, and can read this state
 * either directly through the protected fields or through the getters.
 */
package com.bravenix.mail.core.compose;

import android.content.Context;
import android.text.TextUtils;

import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;

public abstract class CoreSendWrapper {

    protected Context context;
    protected Account account;
    protected List<Attachment> mailAttach = new ArrayList<>();

    protected String subject;
    /**
     * The bodies default to empty strings, while the subject stays null until it is set.
     */
    protected String textHtml = "";
    protected String textPlain = "";
    /**
     * The recipient lists start empty, so a field that is never set yields an empty list rather
     * than null; the list setters store whatever they receive, including null.
     */
    protected List<String> to = new LinkedList<>();
    protected List<String> cc = new LinkedList<>();
    protected List<String> bcc = new LinkedList<>();
    protected Message linkedMsg;
    protected boolean linkIsDraft;
    protected Map<String, File> localAttachments = new HashMap<>();
    protected boolean draftAttachments;

    protected CoreSendWrapper(Context context, Account account) {
        this.context = context;
        this.account = account;
    }

    public CoreSendWrapper setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    /**
     * The message and its draft flag are always replaced together, so the flag describes the
     * current link.
     */
    public CoreSendWrapper setLinkedMsg(Message linkedMsg, boolean isDraftLinked) {
        this.linkedMsg = linkedMsg;
        this.linkIsDraft = isDraftLinked;
        return this;
    }

    public CoreSendWrapper setTo(List<String> to) {
        this.to = to;
        return this;
    }

    /**
     * Returns a new, mutable empty list for null or empty input; otherwise it returns a fixed-size
     * list over the split array, which cannot grow or shrink. Spaces are kept, so "a, b" gives "a"
     * and " b".
     */
    private List<String> parseRecFrom(String str) {
        return TextUtils.isEmpty(str) ? new ArrayList<String>() : Arrays.asList(TextUtils.split(str, ","));
    }

    public CoreSendWrapper setTo(String to) {
        this.to = parseRecFrom(to);
        return this;
    }

    public CoreSendWrapper setCc(String cc) {
        this.cc = parseRecFrom(cc);
        return this;
    }

    public CoreSendWrapper setBcc(String bcc) {
        this.bcc = parseRecFrom(bcc);
        return this;
    }

    public CoreSendWrapper setCc(List<String> cc) {
        this.cc = cc;
        return this;
    }

    public CoreSendWrapper setBcc(List<String> bcc) {
        this.bcc = bcc;
        return this;
    }

    public CoreSendWrapper setTextPlain(String textPlain) {
        this.textPlain = textPlain;
        return this;
    }

    public CoreSendWrapper setTextHtml(String textHtml) {
        this.textHtml = textHtml;
        return this;
    }

    public CoreSendWrapper setMailAttach(List<Attachment> attachments) {
        this.mailAttach = attachments;
        return this;
    }

    /**
     * Replaces the whole map, keyed by string, of files on the device, in the same way the other
     * collection setters replace their lists.
     */
    public CoreSendWrapper setLocalAttaches(Map<String, File> localAttachments) {
        this.localAttachments = localAttachments;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public List<Attachment> getMailAttach() {
        return mailAttach;
    }

    public String getSubject() {
        return subject;
    }

    public Account getAccount() {
        return account;
    }

    public String getTextHtml() {
        return textHtml;
    }

    public String getTextPlain() {
        return textPlain;
    }

    public List<String> getTo() {
        return to;
    }

    public List<String> getCc() {
        return cc;
    }

    public List<String> getBcc() {
        return bcc;
    }

    public Map<String, File> getLocalAttachments() {
        return localAttachments;
    }

    public boolean isLinkIsDraft() {
        return linkIsDraft;
    }

    public Message getLinkedMsg() {
        return linkedMsg;
    }

    public abstract Message saveDraft();

    public abstract void send(boolean outbox, boolean saveSentFolder) throws MessagingException, SQLException;
}
