package com.bravenix.mail.protocol.utils;

import com.bravenix.mail.App;
import com.bravenix.mail.core.part.CorePart;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.MessageBodyInfo;
import com.bravenix.mail.model.message.MessageContent;
import com.bravenix.mail.protocol.repo.entities.message.ImapMessage;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.mail.utils.Utility;

import java.io.IOException;
import java.util.List;

import javax.mail.MessagingException;

/**
 * Reads the body of a server message into a MessageBodyInfo: the top-level content type, the
 * plain and HTML texts, a short preview, and every attachment or inline part.
 */
public class MessageBodyInfoMapper {

    private MessageBodyInfoMapper() {
    }

    /**
     * Inline text parts keep their text in the attachment's stored data and inline images are
     * written to the cache folder of the message (see MailUtility.saveAttachments); other
     * attachments are only described, their content stays on the server. Texts are never null.
     */
    public static MessageBodyInfo getMessageBodyInfo(ImapMessage imapMessage, long messageId) throws IOException, MessagingException {
        CorePart content = imapMessage.getContent();
        String contentType = content != null && content.getContentType() != null ? content.getContentType() : "";

        MessageContent textBody = imapMessage.getTextBody();
        String plainText = textBody != null && textBody.getPlainText() != null ? textBody.getPlainText() : "";
        String textHtml = textBody != null && textBody.getTextHtml() != null ? textBody.getTextHtml() : "";
        String shortText = Utility.getMessageShortTxt(plainText, textHtml);

        List<Attachment> attachments = MailUtility.saveAttachments(App.getContext(), imapMessage.getAttachments(), messageId, false);

        return new MessageBodyInfo(contentType, plainText, textHtml, shortText, attachments);
    }
}
