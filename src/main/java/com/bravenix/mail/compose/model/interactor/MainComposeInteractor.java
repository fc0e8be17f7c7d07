/*
 * Assembles MessageUI objects that prefill the compose screen for the forward, reply, draft and
 * mailto cases. Forward and reply fetch the original's content through the load interactor and
 * render quoted HTML through the fill interactor. Attachments come from the SQLSelector singleton
 * by message id. Recipients become RecipientEntry chips via constructFakeEntry. Every call inside
 * the class uses the two-argument overload with validity true, while the one-argument overload
 * checks the platform email pattern.
 */
package com.bravenix.mail.compose.model.interactor;

import android.net.MailTo;
import android.text.TextUtils;
import android.util.Patterns;

import com.android.ex.chips2.RecipientEntry;
import com.bravenix.mail.compose.IComposeContractor;
import com.bravenix.mail.compose.model.MessageUI;
import com.bravenix.mail.database.SQLSelector;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.contact.Contact;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.model.message.MessageContent;
import com.bravenix.mail.utils.html.JspHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainComposeInteractor implements IComposeContractor.IMainComposeInteractor {
    /**
     * Header key used for blind copies, since MailTo has direct getters only for to, cc, subject
     * and body.
     */
    private static final String BCC = "bcc";

    private final IComposeContractor.ILoadMessageComposeInteractor loadMessageComposeInteractor;
    private final IComposeContractor.IFillComposeInteractor fillComposeInteractor;

    public MainComposeInteractor(IComposeContractor.ILoadMessageComposeInteractor loadMessageComposeInteractor,
                                 IComposeContractor.IFillComposeInteractor fillComposeInteractor) {
        this.loadMessageComposeInteractor = loadMessageComposeInteractor;
        this.fillComposeInteractor = fillComposeInteractor;
    }

    @Override
    public MessageUI getMessageUIToFillOnForward(final Message message) {
        MessageUI messageUI = new MessageUI();

        // The prefix is added unconditionally, so forwarding a forward gives "Fwd: Fwd: ...".
        messageUI.setSubjectText("Fwd: " + message.getSubject());
        messageUI.setAttachments(SQLSelector.getInstance().getAttachments(message.getId()));
        // The flag comes from the message itself, not from the loaded attachment list.
        messageUI.setHasAttachment(message.isHasAttaches());

        MessageContent messageContent = loadMessageComposeInteractor.getMessageContent(message.getId());
        // With no content, the subject and attachments are still returned but the body stays
        // unset.
        if (null == messageContent)
            return messageUI;

        String contentHtml = fillComposeInteractor.fillOnForwardHtml(message, messageContent);
        messageUI.setMessageHtml(contentHtml);

        return messageUI;
    }

    @Override
    public MessageUI getMessageUIToFillOnReply(final Message msg, String accountEmail,
                                                boolean isReplyAll) {
        MessageUI messageUI = new MessageUI();

        messageUI.setSubjectText(fillComposeInteractor.createReplySubject(msg));

        // Only the first sender becomes the To recipient.
        messageUI.setToList(new ArrayList<RecipientEntry>() {{
            add(constructFakeRecipientEntry(msg.getFrom().get(0).getEmail(), true));
        }});

        // Reply-all puts the original CC and then To recipients into CC, skipping the account's
        // own address. Duplicates are kept, so a sender who was also in To appears in both To and
        // CC.
        if (isReplyAll) {
            List<RecipientEntry> content = new ArrayList<>();
            fillRecipientEntryArrayExceptAccountEmail(accountEmail, content, msg.getCc());
            fillRecipientEntryArrayExceptAccountEmail(accountEmail, content, msg.getTo());
            messageUI.setCcList(content);
        }

        MessageContent messageContent = loadMessageComposeInteractor.getMessageContent(msg.getId());
        if (null != messageContent) {
            String htmlContent = fillComposeInteractor.fillOnReplyHtml(msg, messageContent);
            messageUI.setMessageHtml(htmlContent);
        }

        List<Attachment> attachments = SQLSelector.getInstance().getAttachments(msg.getId());
        // Here the flag is derived from the loaded list, unlike the forward case.
        messageUI.setHasAttachment(!attachments.isEmpty());
        messageUI.setAttachments(attachments);

        return messageUI;
    }

    private void fillRecipientEntryArrayExceptAccountEmail(String accountEmail,
                                                           List<RecipientEntry> content,
                                                           List<Contact> contacts) {

        for (Contact contact : contacts) {
            // The comparison ignores case. accountEmail must be non-null, while a null contact
            // email simply fails to match.
            if(accountEmail.equalsIgnoreCase(contact.getEmail()))
                continue;
            content.add(constructFakeRecipientEntry(contact.getEmail(), true));
        }
    }


    @Override
    public MessageUI getMessageUIToFillOnDraft(Message message) {

        MessageUI messageUI = new MessageUI();

        List<Contact> to = message.getTo();
        for (int i = 0; i < to.size(); i++) {
            messageUI.addTo(constructFakeRecipientEntry(to.get(i).getEmail(), true));
        }
        List<Contact> cc = message.getCc();
        for (int i = 0; i < cc.size(); i++) {
            messageUI.addCc(constructFakeRecipientEntry(cc.get(i).getEmail(), true));
        }
        List<Contact> bcc = message.getBcc();
        for (int i = 0; i < bcc.size(); i++) {
            messageUI.addBcc(constructFakeRecipientEntry(bcc.get(i).getEmail(), true));
        }

        messageUI.setSubjectText(message.getSubject());

        MessageContent messageContent = message.getMessageContent();
        // The content type must be non-null. Lowercasing makes the checks below case-insensitive.
        String contentType = messageContent.getContentType().toLowerCase();
        String textPlain = messageContent.getPlainText();
        String textHtml = messageContent.getTextHtml();

        if (!contentType.isEmpty()) {
            if (contentType.contains("multipart/mixed")) {
                // Mixed content keeps both stored parts as they are.
                messageUI.setMessageHtml(textHtml);
                messageUI.setMessageText(textPlain);
            } else if (contentType.contains("multipart/alternative")
                    || contentType.contains("text/html")) {
                // For alternative or HTML content, JspHelper derives both the HTML and plain
                // versions shown in the editor.
                createContentByJspHelper(messageUI, messageContent, textHtml);
            } else if (contentType.contains("text/plain")) {
                messageUI.setMessageText(textPlain);
            }
        } else {
            // An empty content type is handled like HTML. A non-empty type matching none of the
            // branches, such as an image type, leaves the body unset.
            createContentByJspHelper(messageUI, messageContent, textHtml);
        }

        boolean hasAttaches = message.isHasAttaches();
        messageUI.setHasAttachment(hasAttaches);

        LinkedList<Attachment> attachments = SQLSelector.getInstance().getAttachments(message.getId());
        if (hasAttaches) {
            messageUI.setAttachments(attachments);
        }

        messageUI.setAttachments(attachments);

        return messageUI;
    }

    private void createContentByJspHelper(MessageUI messageUI,
                                          MessageContent messageContent,
                                          String textHtml) {

        JspHelper.StringPair content = JspHelper.getContentForView(textHtml, messageContent.getPlainText());
        messageUI.setMessageHtml(content.getHtml());
        messageUI.setMessageText(content.getPlain());
    }

    @Override
    public MessageUI getMessageUIToFillOnMailTo(MailTo mailTo) {
        String body = mailTo.getBody();
        String subject = mailTo.getSubject();
        String to = mailTo.getTo();
        String cc = mailTo.getCc();
        // Read from the header map; without a bcc header the value is null, which yields an empty
        // list below.
        String bcc = mailTo.getHeaders().get(BCC);

        MessageUI messageUI = new MessageUI();

        messageUI.setBccList(fillRecipientEntryArray(bcc));
        messageUI.setCcList(fillRecipientEntryArray(cc));
        messageUI.setToList(fillRecipientEntryArray(to));
        messageUI.setSubjectText(subject);
        messageUI.setMessageText(body);

        return messageUI;
    }

    private List<RecipientEntry> fillRecipientEntryArray(String addresses) {
        List<RecipientEntry> content = new ArrayList<>();
        if (!TextUtils.isEmpty(addresses)) {
            // Splits on commas without trimming, so "a@x, b@y" gives a second entry with a leading
            // space. String.split drops trailing empty pieces, but "a,,b" keeps an empty middle
            // entry. Every entry is marked valid.
            String[] compress = addresses.split(",");
            for (String compre:compress){
                content.add(constructFakeRecipientEntry(compre, true)) ;
            }
        }

        return content;
    }

    @Override
    public RecipientEntry constructFakeRecipientEntry(String destination, boolean isValid) {
        return RecipientEntry.constructFakeEntry(destination, isValid);
    }

    @Override
    public RecipientEntry constructFakeRecipientEntry(String destination) {
        String mail = destination.replaceAll(";","").replaceAll("\\s+","");
        boolean isValid = Patterns.EMAIL_ADDRESS.matcher(mail).matches();
        return constructFakeRecipientEntry(destination, isValid);
    }
}
