/*
 * Converts a list of accounts into side-menu account entries, keeping the input order. It copies
 * id, email, name, type and unread count, and works out the auth-problem, outbox-problem and
 * selected flags.
 */
package com.bravenix.mail.domain.sidemenu;

import com.bravenix.mail.model.AccountStatus;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.sidemenu.SMAccount;
import com.bravenix.mail.model.sidemenu.SMAccountBuilder;

import java.util.ArrayList;
import java.util.List;

public class SMAccountMapper {
    public List<SMAccount> map(Account selectedAccount, List<Account> accounts) {
        List<SMAccount> result = new ArrayList<>(accounts.size());
        for (Account item : accounts) {
            // An auth problem is flagged only when the status is AccountStatus.AUTH_ERROR; every
            // other status maps to false.
            SMAccount smAccount = new SMAccountBuilder()
                    .setId(item.getId())
                    .setEmail(item.getEmail())
                    .setName(item.getName())
                    .setType(item.getAccountType())
                    .setUnreadCount(item.getUnreadMessageCount())
                    .setHasAuthProblem(item.getStatus() == AccountStatus.AUTH_ERROR)
                    .setHasOutgoingProblem(item.isHasOutboxProblem())
                    .createSMAccount();
            // selectedAccount is read for every item, so it must not be null when accounts is
            // non-empty.
            smAccount.setSelected(selectedAccount.getId() == item.getId());
            result.add(smAccount);
        }
        return result;
    }
}
