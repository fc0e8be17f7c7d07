/*
 * Static helpers that classify a mail address and account type into a provider, then derive icons,
 * IMAP/SMTP hosts, ports and security settings from it. The same helpers also turn parsed message
 * parts into attachment records and look up cached attachment paths. getMailType is the central
 * classifier: fillAccount and getUserName call it, while getServerSettings and getAccountIcon
 * repeat similar suffix checks in their own order. fillAccount writes directly into the given
 * Account, and its login-based cases depend on logins already set there. getFilePathByCid reads
 * the app database; everything else works only on its arguments and the constants.
 */
package com.bravenix.mail.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Patterns;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.auth.model.entity.SecurityType;
import com.bravenix.mail.core.part.CoreAttachment;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.contact.Contact;
import com.bravenix.mail.utils.email.MailBoxType;
import com.bravenix.mail.utils.email.ServerSettings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;
import javax.mail.internet.MimeUtility;

import org.apache.commons.io.FileUtils;

public class MailUtility {

    /**
     * Unlike the other suffix constants this one has no leading "@", so endsWith checks against it
     * also match addresses on any subdomain under it.
     */
    public final static String NCLOUD_CORP = "bravenix.ru";

    private static final int DEFAULT_IMAP_PORT = 993;
    public static final int DEFAULT_SMTP_PORT = 587;

    private static final String MAIL_RU = "@mail.ru";
    private static final String MAIL_RU_INBOX = "@inbox.ru";
    private static final String MAIL_RU_LIST = "@list.ru";
    private static final String MAIL_RU_BK = "@bk.ru";
    private static final String MAIL_UA = "@mail.ua";
    private static final String OUTLOOK = "@outlook.com";
    private static final String LIVE = "@live.com";
    private static final String HOTMAIL = "@hotmail.com";
    public static final String YAHOO = "@yahoo.com";
    private static final String YANDEX = "@yandex.ru";
    private static final String YA = "@ya.ru";
    private static final String NAROD = "@narod.ru";
    private static final String YANDEX_UA = "@yandex.ua";
    private static final String YANDEX_BY = "@yandex.by";
    private static final String YANDEX_KZ = "@yandex.kz";
    private static final String YANDEX_COM = "@yandex.com";
    public final static String GMAIL = "@gmail.com";
    public final static String ICLOUD = "@icloud.com";

    private static final String X_APPLE_PART_URL = "x-apple-part-url";

    /**
     * Returns the matching suffix constant, with "@" for every case except NCLOUD_CORP; a type
     * with no case of its own, such as ICLOUD, yields "".
     */
    public static String getDomain(MailBoxType mailBoxType) {
        switch (mailBoxType) {
            case MAIL_RU:
                return MailUtility.MAIL_RU;
            case YANDEX:
                return MailUtility.YANDEX;
            case YAHOO:
                return MailUtility.YAHOO;
            case GMAIL:
                return MailUtility.GMAIL;
            case OUTLOOK:
                return MailUtility.OUTLOOK;
            case NCLOUD_CORP:
                return MailUtility.NCLOUD_CORP;

            default:
                return "";
        }
    }

    public static int iconByMail(Account account, boolean isActive) {
        return getAccountIcon(account.getAccountType(), account.getEmail(), isActive);
    }

    public static int getAccountIcon(AccountType accountType, String email, boolean isActive) {
        // SMART is tested before the email is touched, so only this type tolerates a null email;
        // every other path calls toLowerCase on it.
        if (accountType.equals(AccountType.SMART)) {
            return isActive ? R.drawable.ic_menu_smart_folders_tab : R.drawable.ic_menu_smart_folders_inactive_tab;
        }

        int accountIcon;
        email = email.toLowerCase();
        // PRIVATE_CLOUD wins regardless of the address, so a private-cloud account whose address
        // ends in the Gmail suffix still gets the generic mail icon.
        if (accountType == AccountType.PRIVATE_CLOUD) {
            accountIcon = isActive ? R.drawable.ic_menu_mail_tab : R.drawable.ic_menu_mail_inactive_tab;
        } else if (email.contains(GMAIL)) {
            accountIcon = isActive ? R.drawable.ic_menu_gmail_tab : R.drawable.ic_menu_gmail_inactive_tab;
        } else if (email.endsWith(YANDEX) ||
                email.endsWith(YA) ||
                email.endsWith(NAROD) ||
                email.endsWith(YANDEX_UA)  ||
                email.endsWith(YANDEX_BY)  ||
                email.endsWith(YANDEX_KZ)  ||
                email.endsWith(YANDEX_COM)) {
            accountIcon = isActive ? R.drawable.ic_menu_yandex_tab : R.drawable.ic_menu_yandex_inactive_tab;
        } else if (email.endsWith(MAIL_RU) ||
                email.endsWith(MAIL_RU_BK) ||
                email.endsWith(MAIL_RU_INBOX) ||
                email.endsWith(MAIL_RU_LIST) ||
                email.endsWith(MAIL_UA)) {
            accountIcon = isActive ? R.drawable.ic_menu_mail_ru_tab : R.drawable.ic_menu_mail_ru_inactive_tab;
        } else if (email.contains(OUTLOOK) || email.contains(LIVE) || email.contains(HOTMAIL)) {
            accountIcon = isActive ? R.drawable.ic_menu_outlook_tab : R.drawable.ic_menu_outlook_inactive_tab;
        } else if (email.contains(YAHOO)) {
            accountIcon = isActive ? R.drawable.ic_menu_yahoo_tab : R.drawable.ic_menu_yahoo_inactive_tab;
        } else if (isActive) {
            accountIcon = R.drawable.ic_menu_othermail_tab;
        } else {
            accountIcon = R.drawable.ic_menu_othermail_inactive_tab;
        }

        return accountIcon;
    }

    public static int iconByExtension(String extension) {
        // Lowercasing makes "PDF" and "pdf" match the same entry. The extension is expected
        // without a dot, so ".pdf" falls through to the unknown icon, and a null argument throws.
        extension = extension.toLowerCase();
        if (extension.equals("zip") || extension.equals("rar") || extension.equals("gz") || extension.equals("7z")) {
            return R.drawable.fm_main_archive_icon;
        } else if (extension.equals("mp3") || extension.equals("wav") || extension.equals("ogg") || extension.equals("flac") || extension.equals("wma")) {
            return R.drawable.fm_main_audio_icon;
        } else if (extension.equals("doc") || extension.equals("docx")) {
            return R.drawable.fm_main_docx_icon;
        } else if (extension.equals("ppt") || extension.equals("pptx")) {
            return R.drawable.fm_main_pptx_icon;
        } else if (extension.equals("xls") || extension.equals("xlsx")) {
            return R.drawable.fm_main_xlxs_icon;
        } else if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png") || extension.equals("gif") || extension.equals("bmp") || extension.equals("tif") || extension.equals("tiff")) {
            return R.drawable.ic_image;
        } else if (extension.equals("pdf")) {
            return R.drawable.fm_main_pdf_icon;
        } else if (extension.equals("odp")) {
            return R.drawable.fm_main_odp_icon;
        } else if (extension.equals("ods")) {
            return R.drawable.fm_main_ods_icon;
        } else if (extension.equals("odt")) {
            return R.drawable.fm_main_odt_icon;
        } else if (extension.equals("rtf")) {
            return R.drawable.fm_main_rtf_icon;
        } else if (extension.equals("txt")) {
            return R.drawable.fm_main_txt_icon;
        } else if (extension.equals("csv")) {
            return R.drawable.fm_main_csv_icon;
        } else if (extension.equals("avi") || extension.equals("mkv") || extension.equals("mp4") || extension.equals("3gp") || extension.equals("mov") || extension.equals("flv") || extension.equals("avchd") || extension.equals("mpg") || extension.equals("mpeg") || extension.equals("wmv")) {
            return R.drawable.fm_main_video_icon;
        } else if (extension.equals("calendar") || extension.equals("ics")) {
            return R.drawable.fm_main_calendar_icon;
        } else if (extension.equals("xods")) {
            return R.drawable.ic_attach_xods;
        } else if (extension.equals("xodt")) {
            return R.drawable.ic_attach_xodt;
        } else if (extension.equals("xots")) {
            return R.drawable.ic_attach_xots;
        } else if (extension.equals("xott")) {
            return R.drawable.ic_attach_xott;
        }

        return R.drawable.fm_main_unknown_icon;
    }

    public static ServerSettings getServerSettings(Account account) {
        String email = account.getEmail().toLowerCase();
        // Takes the text after the last "@". When there is no "@", lastIndexOf returns -1, so the
        // domain becomes the whole address.
        String domain = email.substring(email.lastIndexOf("@") + 1);

        String smtpHost = "smtp." + domain;
        String imapHost;

        if (account.getAccountType() == AccountType.PRIVATE_CLOUD) {
            imapHost = getHostForLogin(email);
            smtpHost = imapHost;
        } else if (email.endsWith(GMAIL)) {
            imapHost = "imap.gmail.com";
            smtpHost = "smtp.gmail.com";
        } else if (email.contains("co\\")) {
            imapHost = "mail." + domain;
        } else if (email.endsWith(OUTLOOK) || email.endsWith(LIVE) || email.endsWith(HOTMAIL)) {
            imapHost = "imap-mail.outlook.com";
            smtpHost = "smtp-mail.outlook.com";
        } else if (email.endsWith(YAHOO)) {
            imapHost = "imap.mail.yahoo.com";
            smtpHost = "smtp.mail.yahoo.com";
        } else if (email.endsWith(MAIL_RU) ||
                email.endsWith(MAIL_RU_BK) ||
                email.endsWith(MAIL_RU_INBOX) ||
                email.endsWith(MAIL_RU_LIST) ||
                email.endsWith(MAIL_UA)) {
            imapHost = "imap.mail.ru";
            smtpHost = "smtp.mail.ru";
        } else if (email.endsWith(YANDEX) ||
                email.endsWith(YA) ||
                email.endsWith(NAROD) ||
                email.endsWith(YANDEX_UA)  ||
                email.endsWith(YANDEX_BY)  ||
                email.endsWith(YANDEX_KZ)  ||
                email.endsWith(YANDEX_COM)) {
            imapHost = "imap.yandex.ru";
            smtpHost = "smtp.yandex.ru";
        } else if (email.endsWith(ICLOUD)) {
            imapHost = "imap.mail.me.com";
            smtpHost = "smtp.mail.me.com";
        } else {
            imapHost = "imap." + domain;
        }

        return new ServerSettings(imapHost, smtpHost);
    }

    public static boolean isValidEmail(CharSequence value) {
        if (!TextUtils.isEmpty(value)) {
            String[] arr = value.toString().split("\\\\");
            String mail = arr.length > 1 ? arr[1] : arr[0];
            return Patterns.EMAIL_ADDRESS.matcher(mail).matches();
        } else {
            return false;
        }
    }

    public static void fillAccount(Account account) {
        MailUtility.fillAccount(account, MailUtility.getMailType(account.getEmail(), account.getAccountType()));
    }

    /**
     * Overwrites host, port and security fields for the given type and returns nothing, so the
     * caller must persist the Account afterwards.
     */
    public static void fillAccount(Account account, MailBoxType mailType) {
        switch (mailType) {
            case GMAIL:
                account.setImapHost("imap.gmail.com");
                account.setImapPort(993);
                account.setImapSecurityType(SecurityType.SSL);
                account.setSmtpHost("smtp.gmail.com");
                account.setSmtpPort(465);
                account.setSmtpSecurityType(SecurityType.SSL);

                // Gmail also changes the account type, so later calls to getMailType or
                // getAccountIcon see IMAP_GMAIL_OAUTH instead of the previous type.
                account.setAccountType(AccountType.IMAP_GMAIL_OAUTH);

                break;
            case MAIL_RU:
                account.setImapHost("imap.mail.ru");
                account.setImapPort(143);
                account.setImapSecurityType(SecurityType.STARTTLS);
                account.setSmtpHost("smtp.mail.ru");
                account.setSmtpPort(587);
                account.setSmtpSecurityType(SecurityType.STARTTLS);

                break;
            case NCLOUD_CORP:
                account.setImapHost("mail.bravenix.ru");
                account.setImapPort(143);
                // The account name is copied into the IMAP login, while both hosts are fixed.
                account.setImapLogin(account.getName());
                account.setImapSecurityType(SecurityType.STARTTLS);
                account.setSmtpHost("mail.bravenix.ru");
                account.setSmtpPort(587);
                account.setSmtpLogin(account.getSmtpLogin());
                account.setSmtpSecurityType(SecurityType.STARTTLS);

                break;
            case OTHER:
                String domain = account.getEmail().substring(account.getEmail().lastIndexOf("@")+1);
                account.setImapHost("imap." + domain);
                account.setImapPort(993);
                account.setImapSecurityType(SecurityType.SSL);
                account.setSmtpHost("smtp." + domain);
                account.setSmtpPort(465);
                account.setSmtpSecurityType(SecurityType.SSL);

                break;
            case IMAP_EXCHANGE:
                domain = account.getEmail().substring(account.getEmail().lastIndexOf("@")+1);
                account.setImapHost("mail." + domain);
                account.setImapPort(143);
                account.setImapSecurityType(account.getImapSecurityType());
                // IMAP ends up as STARTTLS on port 143, and both hosts are mail.<domain>.
                account.setImapSecurityType(SecurityType.STARTTLS);
                account.setSmtpHost("mail." + domain);
                account.setSmtpPort(587);
                account.setSmtpLogin(account.getSmtpLogin());
                account.setSmtpSecurityType(SecurityType.STARTTLS);

                break;
            case OUTLOOK:
                account.setImapHost("imap-mail.outlook.com");
                account.setImapPort(993);
                account.setImapSecurityType(SecurityType.SSL);
                account.setSmtpHost("smtp-mail.outlook.com");
                account.setSmtpPort(587);
                account.setSmtpSecurityType(SecurityType.STARTTLS);

                break;
            case YAHOO:
                account.setImapHost("imap.mail.yahoo.com");
                account.setImapPort(993);
                account.setImapSecurityType(SecurityType.SSL);
                account.setSmtpHost("smtp.mail.yahoo.com");
                account.setSmtpPort(465);
                account.setSmtpSecurityType(SecurityType.SSL);

                break;
            case YANDEX:
                account.setImapHost("imap.yandex.ru");
                account.setImapPort(993);
                account.setImapSecurityType(SecurityType.SSL);
                account.setSmtpHost("smtp.yandex.ru");
                account.setSmtpPort(465);
                account.setSmtpSecurityType(SecurityType.SSL);

                break;
            case PRIVATE_CLOUD:
                // Hosts come from the stored IMAP and SMTP logins, not from the email, so both
                // logins must be set before this call; a null login makes getDomain throw.
                account.setImapHost(getHostForLogin(account.getImapLogin()));
                account.setImapPort(143);
                account.setImapSecurityType(SecurityType.STARTTLS);

                account.setSmtpHost(getHostForLogin(account.getSmtpLogin()));
                account.setSmtpPort(587);
                account.setSmtpSecurityType(SecurityType.STARTTLS);

                break;
            case ICLOUD:
                account.setImapLogin(account.getImapLogin());
                account.setImapHost("imap.mail.me.com");
                account.setImapPort(993);
                account.setImapSecurityType(SecurityType.SSL);
                account.setSmtpLogin(account.getSmtpLogin());
                account.setSmtpHost("smtp.mail.me.com");
                account.setSmtpPort(587);
                account.setSmtpSecurityType(SecurityType.TLS);

                break;
            default:
                // Any type without its own case uses the same login-derived hosts and ports as
                // PRIVATE_CLOUD, but with STARTTLS_NO_TRUST on both connections.
                account.setImapHost(getHostForLogin(account.getImapLogin()));
                account.setImapPort(143);
                account.setImapSecurityType(SecurityType.STARTTLS_NO_TRUST);
                account.setSmtpHost(getHostForLogin(account.getSmtpLogin()));
                account.setSmtpPort(587);
                account.setSmtpSecurityType(SecurityType.STARTTLS_NO_TRUST);

                break;
        }
    }

    static String getHostForLogin(String login) {
        return MailUtility.getHostFromEmail("mail", login);
    }

    public static String getUserName(String email, AccountType accountType) {
        MailBoxType mailBoxType = MailUtility.getMailType(email, accountType);
        if ((mailBoxType == MailBoxType.ICLOUD || mailBoxType == MailBoxType.NCLOUD_CORP) && email.contains("@")) {
            email = email.substring(0, email.indexOf("@"));
        }
        return email;
    }

    public static String getHostFromEmail(String prefix, String email) {
        String domain = getDomain(email, false);
        // Counts dots as the length lost by removing them. In "example.org" one dot is lost,
        // giving "mail.example.org". In "corp.example.org" two are lost (16-14), giving
        // "mail-corp.example.org".
        if (domain.length() - domain.replace(".", "").length() > 1) {
            return prefix + "-" + domain;
        } else {
            return prefix + "." + domain;
        }
    }

    public static String getDomain(String email, boolean withAt) {
        int indexOf = withAt ? email.indexOf('@') : email.indexOf('@') + 1;
        return email.substring(indexOf, email.length());
    }

    /**
     * The first matching branch wins, so the order decides overlaps. A PRIVATE_CLOUD account type
     * beats any address, and a null email is logged and treated as OTHER.
     */
    public static MailBoxType getMailType(String email, AccountType accountType) {
        if (email == null) {
            Log.w("email == null");
            return MailBoxType.OTHER;
        }
        email = email.toLowerCase();
        if (accountType == AccountType.PRIVATE_CLOUD) {
            return MailBoxType.PRIVATE_CLOUD;
        } else if (email.endsWith(GMAIL)) {
            return MailBoxType.GMAIL;
        } else if (email.contains("co\\")) {
            return MailBoxType.NCLOUD_CORP;
        } else if (email.endsWith(OUTLOOK) || email.endsWith(LIVE) || email.endsWith(HOTMAIL)) {
            return MailBoxType.OUTLOOK;
        } else if (email.endsWith(YAHOO)) {
            return MailBoxType.YAHOO;
        } else if (email.endsWith(NCLOUD_CORP)) {
            return MailBoxType.NCLOUD_CORP;
        } else if (email.endsWith(MAIL_RU) ||
                email.endsWith(MAIL_RU_BK) ||
                email.endsWith(MAIL_RU_INBOX) ||
                email.endsWith(MAIL_RU_LIST) ||
                email.endsWith(MAIL_UA)) {
            return MailBoxType.MAIL_RU;
        } else if (email.endsWith(YANDEX) ||
                email.endsWith(YA) ||
                email.endsWith(NAROD) ||
                email.endsWith(YANDEX_UA)  ||
                email.endsWith(YANDEX_BY)  ||
                email.endsWith(YANDEX_KZ)  ||
                email.endsWith(YANDEX_COM)) {
            return MailBoxType.YANDEX;
        } else if (email.contains("@icloud.com")) {
            return MailBoxType.ICLOUD;
        } else {
            return MailBoxType.OTHER;
        }
    }

    /**
     * Converts each part, in order, into an Attachment tied to mailId, writing files under the
     * cache directory's mailId subfolder. The first I/O or messaging failure propagates, so the
     * caller gets no list at all.
     */
    @Deprecated
    public static List<Attachment> saveAttachments(Context context, List<CoreAttachment> coreAttachments, long mailId, boolean isSaveToFile) throws IOException, MessagingException {
        List<Attachment> attachments = new ArrayList<>();

        for (CoreAttachment atch : coreAttachments) {
            Attachment attachment = new Attachment();

            long size = atch.getSize();
            String mime = atch.getContentType();
            String name = TextUtils.isEmpty(atch.getFileName()) ? "" : atch.getFileName();
            String contentId = getContentId(atch);
            String disposition = atch.getDisposition();
            // A part with no disposition is treated as inline, so it goes through the inline text
            // and image handling below.
            if (disposition == null) {
                disposition = "inline";
            }

            // Drops parameters from the content type: "image/png; name=a.png" becomes "image/png".
            if (mime.contains(";")) {
                mime = mime.substring(0, mime.indexOf(';'));
            }

            // Without a file name, the name is the content id plus the MIME subtype, e.g. id
            // "img1" with "image/png" gives "img1.png". Otherwise the id is prepended with no
            // separator: id "x" and "a.pdf" give "xa.pdf". An empty id leaves ".png" or the bare
            // name.
            if (TextUtils.isEmpty(name)) {
                String[] arr = mime.split("/");
                String extension = arr.length > 1 ? arr[1] : "";
                name = contentId + "." + extension;
            } else {
                name = contentId + MimeUtility.decodeText(name);
            }

            Object content = atch.getContent();

            // Inline text/html or text/plain parts whose content is a String are stored in the
            // record itself. Inline images are cached to disk, and other inline types are saved
            // only when isSaveToFile is set.
            if ("inline".equalsIgnoreCase(disposition)) {
                boolean isText = "text/html".equalsIgnoreCase(mime) ||
                        "text/plain".equalsIgnoreCase(mime);
                if (isText && (content instanceof String)) {
                    attachment.setStoredData((String) content);
                } else if (mime.toLowerCase().startsWith("image/")) {
                    File dir = context.getCacheDir();
                    FileUtils.forceMkdir(dir);
                    // Each mail gets its own subfolder under the cache directory. forceMkdir
                    // creates missing directories and throws IOException if it cannot.
                    String path = dir.getAbsolutePath() + "/" + mailId + "/";
                    File dirFile = new File(path);
                    FileUtils.forceMkdir(dirFile);
                    File attachmentFile = resolveInDirectory(dirFile, name);

                    InputStream attachmentStream = atch.getInputStream();
                    FileUtils.copyInputStreamToFile(attachmentStream, attachmentFile);
                    attachment.setFilePath(attachmentFile.getAbsolutePath());
                    attachmentStream.close();
                }
            }

            // When set, every part is written to the same per-mail path, which overwrites a file
            // already written above for an inline image, so the stored path is identical.
            if (isSaveToFile) {
                File dir = context.getCacheDir();
                FileUtils.forceMkdir(dir);
                String path = dir.getAbsolutePath() + "/" + mailId + "/";
                File dirFile = new File(path);
                FileUtils.forceMkdir(dirFile);
                File attachmentFile = resolveInDirectory(dirFile, name);

                InputStream attachmentStream = atch.getInputStream();
                FileUtils.copyInputStreamToFile(attachmentStream, attachmentFile);
                attachmentStream.close();
                attachment.setFilePath(attachmentFile.getAbsolutePath());
            }

            // Metadata is filled in for every part, whichever storage branches ran.
            attachment.setContentId(contentId);
            attachment.setName(name);
            attachment.setMessageId(mailId);
            attachment.setSize(size);
            attachment.setDisposition(disposition);
            attachment.setMime(mime);

            attachments.add(attachment);
        }

        return attachments;
    }

    public static String getContentId(CoreAttachment atch) throws MessagingException {
        String contentType = atch.getContentType();
        String contentId = atch.getContentID();
        // The x-apple-part-url value is used only when the part has no Content-ID.
        if (TextUtils.isEmpty(contentId) && contentType.contains(X_APPLE_PART_URL)) {
            // "image/png; x-apple-part-url=ABC" yields "ABC". If nothing follows the marker, split
            // drops the trailing empty string, the length is 1, and the id becomes "".
            String[] strings = contentType.split(X_APPLE_PART_URL + "=");
            contentId = strings.length > 1 ? strings[1] : null;
        }
        // Angle brackets are stripped so the id compares with cid references: "<abc@host>" becomes
        // "abc@host"; null becomes "".
        contentId = contentId == null ? "" : contentId.replace("<", "").replace(">", "");
        return contentId;
    }

    private static File resolveInDirectory(File dir, String name) throws IOException {
        File file = new File(dir, name);
        // Canonical paths resolve ".." and links. The appended separator keeps a sibling such as
        // ".../12x" from passing as inside ".../12", so a name like "../a" is rejected.
        String dirPath = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(dirPath)) {
            throw new IOException("Invalid attachment file name: " + name);
        }
        return file;
    }

    public static String getFilePathByCid(String cid) {
        String filePath = "";

        Cursor query = App.getInstance().getAppComponent().getDatabaseHelper().getReadableDatabase()
                .query("ATTACHMENTS", new String[]{"file_path"}, "content_id=?", new String[]{cid}, null, null, null);

        // The query gives no ordering, so when several rows share the id the last row returned is
        // used; with no match the result stays "".
        if (query.moveToLast()) {
            filePath = query.getString(0);
        }
        query.close();

        return filePath;
    }

    public static boolean skipMovingMessageToSent(Account account) {
        String email = account.getEmail();

        return email.endsWith(OUTLOOK) || email.endsWith(GMAIL);
    }

    public static String getNamesOrEmails(List<Contact> contactList) {
        List<String> names = new ArrayList<>();
        List<String> emails = new ArrayList<>();
        for (Contact contact : contactList) {
            names.add(contact.getName());
            emails.add(contact.getEmail());
        }

        // The choice depends only on the first contact's name: if it is non-empty, all names are
        // joined, otherwise all emails are. An empty list gives "".
        String nameString =  !names.isEmpty() && !TextUtils.isEmpty(names.get(0)) ? TextUtils.join(", ", names) : TextUtils.join(", ", emails);
        return nameString;
    }

}
