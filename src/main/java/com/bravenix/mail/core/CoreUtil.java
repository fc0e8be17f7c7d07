/*
 * Builds a string key for a message by joining the account email with every "@" removed, the
 * folder's full name and the message UID, with no separators.
 */
package com.bravenix.mail.core;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.protocol.repo.entities.message.ImapMessage;

import javax.mail.MessagingException;

public class CoreUtil {

    public static String getUniqueStringId(ImapMessage msg, Account account) throws MessagingException {
        return getUniqueStringId(account, msg.getFolder().getFullName(), msg.getUID()).toString();
    }

    /**
     * For example, folder "INBOX" and UID 42 append "INBOX42" after the account part; because
     * there are no separators, different inputs can in principle produce the same key.
     */
    private static StringBuilder getUniqueStringId(Account account, String folder, long uid) {
        return new StringBuilder()
                .append(account.getEmail().replace("@", ""))
                .append(folder)
                .append(Long.toString(uid));
    }
}
