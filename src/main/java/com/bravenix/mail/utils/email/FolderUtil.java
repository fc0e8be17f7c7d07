/*
 * Sorts server folders into FolderType codes and maps those codes to menu icons and display names.
 * getFolderType first checks the full names "inbox" and "archive". It then uses a per-provider
 * table chosen by the account email's domain, and only when that gives OTHER_BOX does it fall back
 * to IMAP attributes and then to a table of common English and Russian folder names. All four
 * tables are filled once in the static block and are only read afterwards. The icon and
 * display-name methods take the integer code, so callers pass getValue() results.
 */
package com.bravenix.mail.utils.email;

import android.content.Context;
import android.util.Log;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.protocol.repo.entities.folder.CoreFolder;
import com.bravenix.mail.protocol.repo.entities.folder.ImapFolder;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.ResourceInteractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;

public class FolderUtil {

    private static final String TAG = FolderUtil.class.getSimpleName();

    /**
     * Lowercase attribute words that getType compares against after stripping the leading
     * backslash; each of them is also a key in FOLDER_NAMES.
     */
    private static final String INBOX_KEY = "inbox";
    private static final String DRAFTS_KEY = "drafts";
    private static final String SENT_KEY = "sent";
    private static final String TRASH_KEY = "trash";
    private static final String SPAM_KEY = "spam";
    private static final String JUNK_KEY = "junk";

    /**
     * Maps lowercase folder names to type codes and is consulted by getType with the folder's
     * lowercased getName result; "Sent Mail" becomes "sent mail" and yields SENT_BOX.
     */
    private static final Map<String, Integer> FOLDER_NAMES = new HashMap<>();
    /**
     * Per-provider tables keyed by the exact, case-sensitive full folder name, so "Bulk Mail"
     * matches but "bulk mail" does not and falls through to getType.
     */
    private static Map<String, Integer> yahooFolderAssociationNames;
    private static Map<String, Integer> ncloudFolderAssociationNames;
    private static Map<String, Integer> icloudFolderAssociationNames;

    static {
        FOLDER_NAMES.put(INBOX_KEY, FolderType.INBOX.getValue());
        FOLDER_NAMES.put("входящие", FolderType.INBOX.getValue());

        FOLDER_NAMES.put(SENT_KEY, FolderType.SENT_BOX.getValue());
        FOLDER_NAMES.put("sent mail", FolderType.SENT_BOX.getValue());
        FOLDER_NAMES.put("sentbox", FolderType.SENT_BOX.getValue());
        FOLDER_NAMES.put("отправленные", FolderType.SENT_BOX.getValue());

        FOLDER_NAMES.put(JUNK_KEY, FolderType.JUNK_BOX.getValue());
        FOLDER_NAMES.put("junkbox", FolderType.JUNK_BOX.getValue());
        FOLDER_NAMES.put(SPAM_KEY, FolderType.JUNK_BOX.getValue());
        FOLDER_NAMES.put("спам", FolderType.JUNK_BOX.getValue());

        FOLDER_NAMES.put("draft", FolderType.DRAFT_BOX.getValue());
        FOLDER_NAMES.put("draftbox", FolderType.DRAFT_BOX.getValue());
        FOLDER_NAMES.put(DRAFTS_KEY, FolderType.DRAFT_BOX.getValue());
        FOLDER_NAMES.put("черновики", FolderType.DRAFT_BOX.getValue());

        FOLDER_NAMES.put(TRASH_KEY, FolderType.TRASH_BOX.getValue());
        FOLDER_NAMES.put("trashbox", FolderType.TRASH_BOX.getValue());
        FOLDER_NAMES.put("корзина", FolderType.TRASH_BOX.getValue());
        FOLDER_NAMES.put("удаленные", FolderType.TRASH_BOX.getValue());
        FOLDER_NAMES.put("deleted", FolderType.TRASH_BOX.getValue());

        FOLDER_NAMES.put("outbox", FolderType.OUTBOX.getValue());
        FOLDER_NAMES.put("исходящие", FolderType.OUTBOX.getValue());
        FOLDER_NAMES.put("outgoing", FolderType.OUTBOX.getValue());

        yahooFolderAssociationNames = new HashMap<String, Integer>() {{
            put("Draft", FolderType.DRAFT_BOX.getValue());
            put("Bulk Mail", FolderType.JUNK_BOX.getValue());
            put("Sent", FolderType.SENT_BOX.getValue());
            put("Trash", FolderType.TRASH_BOX.getValue());
            put("Inbox", FolderType.INBOX.getValue());
            put("Archive", FolderType.ARCHIVE.getValue());
        }};

        ncloudFolderAssociationNames = new HashMap<String, Integer>() {{
            put("Черновики", FolderType.DRAFT_BOX.getValue());
            put("Drafts", FolderType.DRAFT_BOX.getValue());
            put("Junk Email", FolderType.JUNK_BOX.getValue());
            put("Нежелательная почта", FolderType.JUNK_BOX.getValue());
            put("Sent Items", FolderType.SENT_BOX.getValue());
            put("Отправленные", FolderType.SENT_BOX.getValue());
            put("Deleted Items", FolderType.TRASH_BOX.getValue());
            put("Удаленные", FolderType.TRASH_BOX.getValue());
            put("INBOX", FolderType.INBOX.getValue());
        }};

        icloudFolderAssociationNames = new HashMap<String, Integer>() {{
            put("Drafts", FolderType.DRAFT_BOX.getValue());
            put("Черновики", FolderType.DRAFT_BOX.getValue());
            put("Junk", FolderType.JUNK_BOX.getValue());
            put("Спам", FolderType.JUNK_BOX.getValue());
            put("Sent Messages", FolderType.SENT_BOX.getValue());
            put("Отправленные", FolderType.SENT_BOX.getValue());
            put("Deleted Messages", FolderType.TRASH_BOX.getValue());
            put("Удаленные", FolderType.TRASH_BOX.getValue());
            put("Archive", FolderType.ARCHIVE.getValue());
            put("Архив", FolderType.ARCHIVE.getValue());
            put("INBOX", FolderType.INBOX.getValue());
        }};
    }

    /**
     * Возвращает тип папки сервера в соответствии с внутренней классификацией.
     *
     * @param src   папка для получения типа.
     * @param email Email пользователя.
     * @return Тип папки, который нужно вывести.
     */
    public static int getFolderType(CoreFolder src, String email) {
        int folderType;
        // Lowercasing makes the domain suffix checks below case-insensitive; a null email throws
        // here.
        email = email.toLowerCase();
        // Inbox and archive are checked before any provider table, so these two names get their
        // type whatever the provider.
        if ("inbox".equalsIgnoreCase(src.getFullName().toLowerCase())) {
            folderType = FolderType.INBOX.getValue();
        } else if (src.getFullName().equalsIgnoreCase("archive")) {
            folderType = FolderType.ARCHIVE.getValue();
        } else {
            if (email.endsWith("@yahoo.com")) {
                folderType = getFolderType(src.getFullName(), yahooFolderAssociationNames);
            } else if (email.endsWith("corp-mail.example")) {
                folderType = getFolderType(src.getFullName(), ncloudFolderAssociationNames);
            } else if (email.endsWith("@icloud.com")) {
                folderType = getFolderType(src.getFullName(), icloudFolderAssociationNames);
            } else {
                folderType = FolderType.OTHER_BOX.getValue();
            }
            // OTHER_BOX here means either an unlisted provider or a name missing from its table,
            // and both fall back to getType; for example, a yahoo IMAP folder "Spam" with the
            // \Junk attribute becomes JUNK_BOX.
            if (folderType == FolderType.OTHER_BOX.getValue()) {
                folderType = getType(src);
            }
        }
        return folderType;
    }

    /**
     * Only ImapFolder instances are examined; any other CoreFolder, a folder matching nothing, or
     * a MessagingException while reading attributes gives OTHER_BOX.
     */
    private static int getType(CoreFolder folder) {
        if (folder instanceof ImapFolder) {
            ImapFolder imapFolder = (ImapFolder) folder;
            try {
                List<String> tmpLst = imapFolder.getAttributes();
                List<String> attributes = new ArrayList<>();
                for (String item : tmpLst) {
                    item = item.toLowerCase();
                    // Attributes arrive in a form like "\Sent"; lowercasing and dropping the
                    // backslash turns that into "sent", so it can match SENT_KEY.
                    attributes.add(item.startsWith("\\") ? item.substring(1) : item);
                }
                // The checks run in this order, so a folder with both the \Sent and \Trash
                // attributes is classified as SENT_BOX.
                if (attributes.contains(INBOX_KEY)) {
                    return FolderType.INBOX.getValue();
                }
                if (attributes.contains(SENT_KEY)) {
                    return FolderType.SENT_BOX.getValue();
                }
                if (attributes.contains(JUNK_KEY) || attributes.contains(SPAM_KEY)) {
                    return FolderType.JUNK_BOX.getValue();
                }
                if (attributes.contains(TRASH_KEY)) {
                    return FolderType.TRASH_BOX.getValue();
                }
                if (attributes.contains(DRAFTS_KEY)) {
                    return FolderType.DRAFT_BOX.getValue();
                }

                // The name lookup runs only when no attribute matched; for example, an IMAP folder
                // named "Корзина" with no special attributes lowercases to "корзина" and gives
                // TRASH_BOX.
                Integer type = FOLDER_NAMES.get(imapFolder.getName().toLowerCase());
                if (type != null) {
                    return type;
                }
            } catch (MessagingException ex) {
                Log.e(TAG, "getType(): ", ex);
            }

        }
        return FolderType.OTHER_BOX.getValue();
    }

    /**
     * Returns OTHER_BOX on a miss, which is the signal the caller uses to fall back to getType.
     */
    private static int getFolderType(String folderName, Map<String, Integer> folderAssociationList) {
        Integer type = folderAssociationList.get(folderName);
        // Папка без ассоциации определяется дальше по атрибутам и имени
        return type != null ? type : FolderType.OTHER_BOX.getValue();
    }

    /**
     * Maps a type code to a drawable and picks the pressed variant when pressed is true; OTHER_BOX
     * (6) and any unknown code share the generic folder icon.
     */
    public static int getFolderIcon(int folderType, boolean pressed) {
        int folderIcon;
        switch (folderType) {
            case 0: //FolderType.SENT_BOX
                folderIcon = pressed ? R.drawable.ic_menu_outgoing_pressed : R.drawable.ic_menu_outgoing;
                break;
            case 1: //FolderType.JUNK_BOX
                folderIcon = pressed ? R.drawable.ic_menu_spam_pressed : R.drawable.ic_menu_spam;
                break;
            case 2: //FolderType.TRASH_BOX
                folderIcon = pressed ? R.drawable.ic_menu_trash_pressed : R.drawable.ic_menu_trash;
                break;
            case 3: //FolderType.DRAFT_BOX
                folderIcon = pressed ? R.drawable.ic_menu_drafts_pressed : R.drawable.ic_menu_drafts;
                break;
            case 4: //FolderType.INBOX
                folderIcon = pressed ? R.drawable.ic_menu_inbox_pressed : R.drawable.ic_menu_inbox;
                break;
            case 5: //FolderType.OUTBOX
                folderIcon = pressed ? R.drawable.ic_menu_not_sent_pressed : R.drawable.ic_menu_not_sent;
                break;
            case 7:
                folderIcon = pressed ? R.drawable.ic_menu_archive_pressed : R.drawable.ic_menu_archive;
                break;
            default:
                folderIcon = pressed ? R.drawable.ic_menu_folder_pressed : R.drawable.ic_menu_folder;
                break;
        }

        return folderIcon;
    }

    /**
     * Builds a new ResourceInteractor from the application context on every call, then passes the
     * folder's stored type and name to the three-argument overload.
     */
    public static String getFolderViewName(Folder folder) {
        Context context = App.getContext();
        IResourceInteractor mResourceInteractor = new ResourceInteractor(context);
        return getFolderViewName(folder.getFolderType(), folder.getName(), mResourceInteractor);
    }

    /**
     * Возвращает строку в зависимости от типа папки для отображения.
     *
     * @param folder           тип папки.
     * @param name             Имя папки, которое должно быть возвращено, если не возможно вывести по типу папки.
     * @param resourceProvider Интерфейс предоставления ресурсов.
     * @return Форматированную строку.
     */
    public static String getFolderViewName(final int folder, String name, IResourceInteractor resourceProvider) {
        // Each known code replaces the folder name with a localized string resource; only
        // OTHER_BOX keeps the server's own name.
        String res = name;
        switch (folder) {
            case 0: //FolderType.SENT_BOX
                res = resourceProvider.getString(R.string.sentbox);
                break;

            case 1: //FolderType.JUNK_BOX:
                res = resourceProvider.getString(R.string.junkbox);
                break;

            case 2: //FolderType.TRASH_BOX:
                res = resourceProvider.getString(R.string.trashbox);
                break;

            case 3: //FolderType.DRAFT_BOX:
                res = resourceProvider.getString(R.string.draftbox);
                break;

            case 4: //FolderType.INBOX:
                res = resourceProvider.getString(R.string.inbox);
                break;

            case 5: // FolderType.OUTBOX:
                res = resourceProvider.getString(R.string.outbox);
                break;

            case 6: //OTHER
                // Папка без ассоциации: отображается её собственное имя.
                res = name;
                break;
            case 7: //FolderType.ARCHIVE
                res = resourceProvider.getString(R.string.archive);
                break;

            // A code outside 0–7 gives an empty string rather than the folder's name, while
            // OTHER_BOX (6) keeps the name.
            default:
                res = "";
                break;
        }
        return res;
    }
}
