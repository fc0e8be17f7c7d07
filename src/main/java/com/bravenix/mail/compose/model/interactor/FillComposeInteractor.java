/*
 * Builds the quoted HTML bodies and reply subjects used when forwarding or replying. Both fill
 * methods write a header and then a blockquote holding the original content. Plain text is
 * HTML-escaped, with CRLF turned into br tags, while stored HTML is appended raw. Reply subjects
 * keep a running counter in the form Re[n]:. The class also wraps android MailTo parsing of a
 * mailto string.
 */
package com.bravenix.mail.compose.model.interactor;

import android.content.Context;
import android.net.MailTo;
import android.text.TextUtils;

import com.bravenix.mail.R;
import com.bravenix.mail.compose.IComposeContractor;
import com.bravenix.mail.model.contact.Contact;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.model.message.MessageContent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FillComposeInteractor implements IComposeContractor.IFillComposeInteractor {
    private static final String NEW_LINE = "<br/>";
    /**
     * Matches subjects that start with "re" in any case, optionally followed by a bracketed
     * number, then a colon with no space before it. Group 1 is "re", group 2 the bracket, group 3
     * the number and group 4 the rest.
     */
    private static final String REPLY_SUBJECT_PATTERN = "(?i)^(re)(\\[(\\d+)\\])?:(.*)";
    /**
     * Shared by all instances; formats the forward header's received date as two-digit day, month
     * and year separated by slashes.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yy");

    private final Context context;

    public FillComposeInteractor(Context context) {
        this.context = context;
    }

    @Override
    public String fillOnForwardHtml(Message message, MessageContent messageContent) {
        StringBuilder sb = new StringBuilder();
        sb.append("*******************").append(NEW_LINE);
        sb.append(context.getString(R.string.start_fw_mail)).append(NEW_LINE);
        sb.append(context.getString(R.string.sender)).append(" ")
                .append(htmlEncode(message.getFrom().get(0).getEmail())).append(NEW_LINE);
        sb.append(context.getString(R.string.letter_theme)).append(" ")
                .append(htmlEncode(message.getSubject())).append(NEW_LINE);
        sb.append(context.getString(R.string.date)).append(" ")
                .append(DATE_FORMAT.format(message.getReceivedDate())).append(NEW_LINE);
        sb.append(context.getString(R.string.recipient)).append(" ");
        // Joins the To addresses with ", " and leaves no trailing comma. An empty To list leaves
        // the label with nothing after it.
        for(int i = 0; i < message.getTo().size(); i++) {
            sb.append(htmlEncode(message.getTo().get(i).getEmail()));
            if(i != message.getTo().size() - 1 )
                sb.append(", ");
        }
        sb.append(NEW_LINE);
        List<Contact> cc = message.getCc();
        if (!cc.isEmpty()) {
            sb.append(context.getString(R.string.copy)).append(" ");
            for(int i = 0; i < cc.size(); i++) {
                // Unlike the To loop, each CC entry is encoded whole via String.valueOf, so its
                // text comes from Contact's toString rather than getEmail.
                sb.append(htmlEncode(cc.get(i)));
                if (i != cc.size() - 1 )
                    sb.append(", ");
            }
            sb.append(NEW_LINE);
        }
        sb.append("*******************").append(NEW_LINE);
        sb.append("<blockquote class=\"gmail_quote\" style=\"margin: 0pt 0pt 0pt 0.8ex; border-left: 3px solid rgb(204, 204, 204); padding-left: 1ex;\">\r\n");

        boolean isMixed = !TextUtils.isEmpty(messageContent.getContentType()) && messageContent.getContentType().toLowerCase().contains("mixed");
        boolean hasPlain = !TextUtils.isEmpty(messageContent.getPlainText());
        boolean hasHtml = !TextUtils.isEmpty(messageContent.getTextHtml());
        // The condition reduces to: include plain text when the content is mixed or when there is
        // no HTML. Mixed with both parts gives plain followed by HTML. Alternative with both gives
        // HTML only. Plain-only content gives plain.
        if (hasPlain && ((!hasHtml && !isMixed) || (isMixed))) {
            sb.append(htmlEncode(messageContent.getPlainText()).replace("\r\n", NEW_LINE));
        }
        if (hasHtml) {
            // The HTML part is inserted as stored, without escaping.
            sb.append(messageContent.getTextHtml());
        }

        sb.append("</blockquote>");
        return sb.toString();
    }

    @Override
    public MailTo parseMailTo(String mailToStr) {
        MailTo mailTo = null;
        // Null or empty input returns null without calling MailTo.parse.
        if (!TextUtils.isEmpty(mailToStr))
            mailTo = MailTo.parse(mailToStr);
        return mailTo;
    }

    @Override
    public String fillOnReplyHtml(Message message, MessageContent messageContent) {
        String contentType = messageContent.getContentType();

        boolean isMixed = !TextUtils.isEmpty(contentType) && contentType.toLowerCase().contains("mixed");
        boolean hasPlain = !TextUtils.isEmpty(messageContent.getPlainText());
        boolean hasHtml = !TextUtils.isEmpty(messageContent.getTextHtml());

        StringBuilder sb = new StringBuilder();
        // The received date uses the default locale's date format and is followed directly by the
        // sender.
        sb.append(DateFormat.getDateInstance().format(message.getReceivedDate()));
        // The angle brackets are written as entities so the address shows as text inside the HTML.
        sb.append("&lt;").append(htmlEncode(message.getFrom().get(0).getEmail())).append("&gt;\n");
        sb.append("<blockquote class=\"gmail_quote\" style=\"margin: 0pt 0pt 0pt 0.8ex; border-left: 3px solid rgb(204, 204, 204); padding-left: 1ex;\">\r\n");

        if (hasPlain && ((!hasHtml && !isMixed) || (isMixed))) {
            sb.append(htmlEncode(messageContent.getPlainText()).replace("\r\n", NEW_LINE));
        }
        if (hasHtml) {
            sb.append(messageContent.getTextHtml());
        }

        sb.append("</blockquote>");
        return sb.toString();
    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding.
     */
    private static String htmlEncode(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @Override
    public String createReplySubject(Message message) {
        String replySubject;
        Pattern pattern = Pattern.compile(REPLY_SUBJECT_PATTERN);
        String subject = message.getSubject();
        Matcher matcher = pattern.matcher(subject);
        if (matcher.matches()) {
            // With no counter, "[2]" is inserted right after "re", so "Re: Hello" becomes "Re[2]:
            // Hello".
            if (matcher.group(2) == null) {
                StringBuilder sb = new StringBuilder(subject);
                sb.replace(matcher.end(1), matcher.end(1), "[2]");
                replySubject = sb.toString();
            } else {
                StringBuilder sb = new StringBuilder(subject);
                // An existing counter is incremented in place, so "RE[4]: x" becomes "RE[5]: x". A
                // number beyond int range makes parseInt throw NumberFormatException.
                int count = Integer.parseInt(matcher.group(3));
                count++;
                sb.replace(matcher.start(3), matcher.end(3), count +"");
                replySubject = sb.toString();
            }
        } else {
            // Any other subject gets the prefix, so "Hello" becomes "Re: Hello" and "Fwd: x"
            // becomes "Re: Fwd: x".
            replySubject = "Re: " + subject;
        }

        return replySubject;
    }
}
