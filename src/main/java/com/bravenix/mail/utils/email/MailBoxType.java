/*
 * Enumerates mail account kinds with stored numeric ids; getType maps an id back to its constant.
 */
package com.bravenix.mail.utils.email;

/**
 * Перечисление типов возможых почтовых аккаунтов
 */
public enum MailBoxType {
    GMAIL(0), // Gmail
    MAIL_RU(2), // Mail.ru
    OUTLOOK(3), //Outlook

    YAHOO(4), //Yahoo

    OTHER(5), // Other
    YANDEX(6), // Yandex.Ru
    NCLOUD_CORP(7),
    IMAP_EXCHANGE(9),
    PRIVATE_CLOUD(10),
    ICLOUD(11);

    private int id;

    private MailBoxType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    private static MailBoxType[] VALUES = values();

    /**
     * The ids are not contiguous (1 and 8 are unused), so this scans every constant instead of
     * indexing; an unmatched id, for example 1, yields OTHER.
     */
    public static MailBoxType getType(int id) {
        MailBoxType res = MailBoxType.OTHER;
        for (MailBoxType v : VALUES) {
            if (v.id == id) {
                res = v;
                break;
            }
        }
        return res;
    }
}
