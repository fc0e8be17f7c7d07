/*
 * Wraps a JavaMail IMAPMessage, delegating flag, UID, folder, date and address lookups to it and
 * turning its MIME body into a tree of CorePart nodes. getContent builds that tree once, reading
 * the body in peek mode, and caches it in content. getTextBody and getAttachments call
 * tryToLoadContent first, then walk the cached tree to collect text and attachments. getSubject
 * reinterprets mis-decoded subjects with two lazily created encoders shared by every instance,
 * while hasAttachments reads the raw message's data source directly without building the tree.
 */
package com.bravenix.mail.protocol.repo.entities.message;

import android.text.TextUtils;
import android.util.Xml;

import com.bravenix.mail.core.CoreRecipient;
import com.bravenix.mail.core.implementation.imap.ImapAttachment;
import com.bravenix.mail.core.implementation.imap.ImapPart;
import com.bravenix.mail.core.part.CoreAttachment;
import com.bravenix.mail.core.part.CoreMultipart;
import com.bravenix.mail.core.part.CorePart;
import com.bravenix.mail.model.message.MessageContent;
import com.bravenix.mail.protocol.repo.entities.folder.CoreFolder;
import com.bravenix.mail.protocol.repo.entities.folder.ImapFolder;
import com.bravenix.mail.utils.AttachmentUtil;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.MimeUtils;
import com.sun.mail.imap.IMAPBodyPart;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.activation.DataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.MultipartDataSource;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimePart;
import javax.mail.internet.MimePartDataSource;

public class ImapMessage {

    private final IMAPMessage msg;
    /**
     * Set only after recursiveGetContent returns, so a failed build is retried on the next call,
     * while a successful build that produced null is still cached.
     */
    private boolean contentLoaded = false;
    /**
     * Root of the parsed tree; null when the root part is neither a handled multipart nor a
     * MimePart.
     */
    private CorePart content;

    private static CharsetEncoder iso88591CharsetEncoder;
    private static CharsetEncoder utf8CharsetEncoder;

    public ImapMessage(IMAPMessage msg) {
        this.msg = msg;
    }



    public IMAPMessage getMsg() {
        return msg;
    }

    private static CharsetEncoder getIso88591CharsetEncoder() throws UnsupportedEncodingException {
        if (iso88591CharsetEncoder == null) {
            iso88591CharsetEncoder = Charset.forName(Xml.Encoding.ISO_8859_1.name()).newEncoder();
        }

        return iso88591CharsetEncoder;
    }

    private static CharsetEncoder getUtf8CharsetEncoder() throws UnsupportedEncodingException {
        if (utf8CharsetEncoder == null) {
            utf8CharsetEncoder = Charset.forName("UTF-8").newEncoder();
        }

        return utf8CharsetEncoder;
    }

    /**
     * Collects text by appending every text/plain and text/html leaf in order, so two plain parts
     * end up concatenated in one string. Returns null when neither this level nor any nested
     * multipart has text. Example: multipart/mixed holding a multipart/alternative (plain + html)
     * and a PDF attachment yields the alternative's result, with content type
     * multipart/alternative.
     */
    private MessageContent recursiveGetText(CoreMultipart multipart) throws IOException, MessagingException {

        boolean plain = false;
        boolean html = false;
        StringBuilder sbPlain = new StringBuilder();
        StringBuilder sbHtml = new StringBuilder();
        MessageContent mContent = null;
        for (CorePart part : multipart) {
            if (part instanceof CoreMultipart) {
                // A non-null nested multipart result overwrites mContent. The last such one
                // wins, and this level's own text is used only when no nested text was found.
                MessageContent nestedContent = recursiveGetText((CoreMultipart) part);
                if (nestedContent != null)
                    mContent = nestedContent;
            } else {
                String partContentType = part.getContentType();
                // An attached part is read only when its type mentions text/plain, so an attached
                // text file is merged into the plain body while other attachments are skipped.
                if (part.isAttach() && !partContentType.toLowerCase().contains("text/plain")) {
                    continue;
                }

                Object objPart = part.getContent();

                if (partContentType.contains("text/plain")) {
                    plain = true;
                    sbPlain.append(objPart);
                }
                else if (partContentType.contains("text/html")) {
                    html = true;
                    sbHtml.append(objPart);
                }
            }
        }

        // Built only when no nested multipart returned text and this level saw at least one text
        // leaf; a builder that received nothing contributes an empty string.
        if (mContent == null && (html || plain)) {
            mContent = new MessageContent();
            mContent.setPlainText(sbPlain.toString());
            mContent.setTextHtml(sbHtml.toString());
            mContent.setContentType(multipart.getContentType());
        }

        return mContent;
    }

    /**
     * Returns the cached tree after the first successful call. The explicit msg.getContent()
     * probes whether the body structure loads. When it fails with "Unable to load BODYSTRUCTURE",
     * a MimeMessage copy of msg is parsed instead; any other MessagingException is printed and
     * parsing continues on the original message.
     */
    public CorePart getContent() throws MessagingException, IOException {

        if (contentLoaded)
            return content;

        MimeMessage message;
        MimeMessage msgTmp = msg;
        // Peek mode fetches the body without marking the message as seen on the server.
        msg.setPeek(true);
        try {
            message = msgTmp;
            msg.getContent();
        } catch (MessagingException e) {
            message = msgTmp;
            if ("Unable to load BODYSTRUCTURE".equalsIgnoreCase(e.getMessage())) {
                try {
                    // The MimeMessage copy constructor reads the whole raw message and parses its
                    // structure locally instead of using the server's BODYSTRUCTURE.
                    message = new MimeMessage(msg);
                    message.getContent();
                } catch (IOException ex) {
                    // The copy could not be read either; fall back to the original message.
                    message = msgTmp;
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }

        content = recursiveGetContent(message);
        contentLoaded = true;

        return content;
    }

    /**
     * Looks only at top-level parts. Returns true when a direct child of a multipart has an
     * "attachment" disposition or a calendar type, or when a single-part message has a calendar
     * type; parts inside deeper multiparts are not examined.
     */
    public boolean hasAttachments() throws MessagingException {
        DataSource dataSource = getObj().getDataHandler().getDataSource();
        if (dataSource == null) {
            return false;
        }

        if (dataSource instanceof MultipartDataSource) {
            MultipartDataSource multipart = (MultipartDataSource) dataSource;
            final int count = multipart.getCount();
            for (int i = 0; i < count; i++) {
                IMAPBodyPart bodyPart = (IMAPBodyPart) multipart.getBodyPart(i);
                if ("attachment".equalsIgnoreCase(bodyPart.getDisposition())) {
                    return true;
                } else if (AttachmentUtil.isCalendar(bodyPart.getContentType())) {
                    return true;
                }
            }
        } else if (dataSource instanceof MimePartDataSource) {
            if (AttachmentUtil.isCalendar(dataSource.getContentType())) {
                return true;
            }
        }

        return false;
    }


    /**
     * Called before any read of content, so getTextBody and getAttachments never see an unbuilt
     * tree.
     */
    private void tryToLoadContent() throws IOException, MessagingException {
        if (!contentLoaded)
            getContent();
    }

    /**
     * Mirrors the MIME structure as CorePart nodes. The type is lowercased and cut at the first
     * ';', e.g. "Multipart/Mixed; boundary=x" becomes "multipart/mixed". Only the four listed
     * multipart subtypes become CoreMultipart nodes, with children built in order. Every other
     * part, including other multipart subtypes, becomes an ImapPart leaf when it is a MimePart,
     * otherwise null.
     */
    private CorePart recursiveGetContent(Part p) throws MessagingException, IOException {
        CorePart mp = null;
        String contentType = p.getContentType();
        if (!TextUtils.isEmpty(contentType))
            contentType = contentType.toLowerCase();

        int firstSection = contentType.indexOf(';');
        if (firstSection > -1)
            contentType = contentType.substring(0, firstSection);

        Object obj = p.getContent();


        switch (contentType) {
            case "multipart/alternative":
            case "multipart/mixed":
            case "multipart/related":
            case "multipart/signed":
                Multipart multipart = (Multipart) obj;
                CoreMultipart coreMultipart = new CoreMultipart(contentType);

                int size = multipart.getCount();
                for (int i = 0; i < size; i++) {
                    BodyPart bodyPart = multipart.getBodyPart(i);
                    coreMultipart.addPart(recursiveGetContent(bodyPart));
                }
                mp = coreMultipart;
                break;
            default:
                if (p instanceof MimePart) {
                    mp = new ImapPart((MimePart) p);
                }
                break;
        }

        return mp;
    }

    public void setFlags(Flags flags, Boolean value) throws MessagingException {
        msg.setFlags(flags, value);
    }

    public void setFlag(Flags.Flag flag, Boolean value) throws MessagingException {
        msg.setFlag(flag, value);
    }

    public int getMessageNumber() {
        return msg.getMessageNumber();
    }

    public boolean isExpunged() {
        return msg.isExpunged();
    }

    /**
     * UID lookup needs an open folder, so a closed one is opened read-only and left open
     * afterwards.
     */
    public long getUID() throws MessagingException {
        IMAPFolder folder = (IMAPFolder)msg.getFolder();
        if (!folder.isOpen()) folder.open(Folder.READ_ONLY);
        return folder.getUID(msg);
    }

    public Flags getFlags() throws MessagingException {
        return msg.getFlags();
    }

    public CoreFolder getFolder() {
        return new ImapFolder((IMAPFolder) msg.getFolder());
    }

    public String getSubject() throws MessagingException {
        String subject = msg.getSubject();
        if (TextUtils.isEmpty(subject))
            return "";

        try {
            // Text that fits ISO-8859-1 has its bytes reread as UTF-8 when they form valid UTF-8,
            // e.g. "Ã©" (0xC3 0xA9) becomes "é". Any other text UTF-8 can encode goes through MimeUtils.decode.
            if (getIso88591CharsetEncoder().canEncode(subject)) {
                String reread = new String(subject.getBytes(Xml.Encoding.ISO_8859_1.name()), "UTF-8");
                // Example: "café" as ISO-8859-1 bytes 0x63 0x61 0x66 0xE9 has a lone 0xE9, which
                // decodes to U+FFFD, so the original subject is kept.
                if (reread.indexOf('\uFFFD') < 0)
                    subject = reread;
            } else if (getUtf8CharsetEncoder().canEncode(subject)) {
                subject = MimeUtils.decode(subject);
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(e);
        }

        return subject;
    }

    /**
     * The server's received date for the message, not its Date header.
     */
    public Date getDate() throws MessagingException {
        return msg.getReceivedDate();
    }

    /**
     * A missing header yields an empty list, and each address is cast to InternetAddress before a
     * CoreRecipient is built. The To, Cc and Bcc getters below follow the same pattern.
     */
    public List<CoreRecipient> getFrom() throws MessagingException {
        List<CoreRecipient> l = new ArrayList<>();
        Address[] address = msg.getFrom();
        if (address != null) {
            for (Address ads : address) {
                l.add(CoreRecipient.build((InternetAddress)ads));
            }
        }

        return l;
    }

    public List<CoreRecipient> getRecipientsTo() throws MessagingException {
        List<CoreRecipient> l = new ArrayList<>();
        Address[] address = msg.getRecipients(Message.RecipientType.TO);
        if (address != null) {
            for (Address ads : address) {
                l.add(CoreRecipient.build((InternetAddress)ads));
            }
        }

        return l;
    }

    public List<CoreRecipient> getRecipientsCc() throws MessagingException {
        List<CoreRecipient> l = new ArrayList<>();
        Address[] address = msg.getRecipients(Message.RecipientType.CC);
        if (address != null) {
            for (Address ads : address) {
                l.add(CoreRecipient.build((InternetAddress)ads));
            }
        }

        return l;
    }

    public List<CoreRecipient> getRecipientsBcc() throws MessagingException {
        List<CoreRecipient> l = new ArrayList<>();
        Address[] address = msg.getRecipients(Message.RecipientType.BCC);
        if (address != null) {
            for (Address ads : address) {
                l.add(CoreRecipient.build((InternetAddress)ads));
            }
        }

        return l;
    }

    /**
     * For a multipart body the result can be null when no text part exists. For a single part it
     * is an empty MessageContent when the part is a non-plain attachment, and has only the content
     * type set when the part is neither plain text nor HTML.
     */
    public MessageContent getTextBody() throws IOException, MessagingException {
        tryToLoadContent();
        MessageContent mContent = new MessageContent();
        if (content instanceof CoreMultipart) {
            mContent = recursiveGetText((CoreMultipart) content);
        } else if (content instanceof ImapPart) {
            ImapPart mimePart = (ImapPart) content;
            if (mimePart.isAttach() && !mimePart.isPlain())
                return mContent;

            // The raw type keeps parameters such as "text/plain; charset=utf-8", hence the
            // contains checks.
            String partContentType = mimePart.getContentType();
            mContent.setContentType(partContentType);
            if (partContentType.contains("text/plain")) {
                mContent.setPlainText((String)mimePart.getContent());
            } else if (partContentType.contains("text/html")) {
                mContent.setTextHtml((String)mimePart.getContent());
            }
        }

        return mContent;
    }

    /**
     * addAll runs only after the whole walk returns, so any exception during the walk leaves the
     * list empty rather than partial.
     */
    public List<CoreAttachment> getAttachments() throws IOException, MessagingException {
        tryToLoadContent();
        List<CoreAttachment> attachmentCollection = new ArrayList<>();
        try {
            attachmentCollection.addAll(recursiveGetAttach(content));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return attachmentCollection;
    }

    /**
     * Depth-first walk in part order that wraps each attachment leaf in an ImapAttachment;
     * multipart nodes themselves are never returned.
     */
    private Collection<? extends CoreAttachment> recursiveGetAttach(CorePart part) throws MessagingException {
        List<CoreAttachment> attachmentCollection = new ArrayList<>();
        if (part instanceof CoreMultipart) {
            CoreMultipart multipart = (CoreMultipart) part;
            for (CorePart p : multipart) {
                attachmentCollection.addAll(recursiveGetAttach(p));
            }
        } else if (part.isAttach() && part instanceof ImapPart) {
            attachmentCollection.add(new ImapAttachment((ImapPart)part));
        }

        return attachmentCollection;
    }

    public IMAPMessage getObj() {
        return msg;
    }
}
