/*
 * Turns account models into side menu UI models. For the current account it trims the name and
 * email and substitutes display text for the SMART type. For the account list it builds one UI
 * item per account, in input order, with an icon, selection state, unread count and a problem
 * flag.
 */
package com.bravenix.mail.presentation.sidemenu.presenter;

import com.bravenix.mail.R;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.sidemenu.SMAccount;
import com.bravenix.mail.presentation.sidemenu.uimodel.CurrentAccountInfoUI;
import com.bravenix.mail.presentation.sidemenu.uimodel.SMAccountUI;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.MailUtility;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SMAccountUIMapper {
    private final IResourceInteractor resourceInteractor;

    @Inject
    public SMAccountUIMapper(IResourceInteractor resourceInteractor) {
        this.resourceInteractor = resourceInteractor;
    }

    public CurrentAccountInfoUI map(Account account) {
        String name = account.getName().trim();
        String email = account.getEmail().trim();
        boolean isSmart = account.getAccountType() == AccountType.SMART;

        // A SMART account shows an empty name, a localized label in place of its email, and passes
        // false as the third constructor argument.
        if (isSmart) {
            name = "";
            email = resourceInteractor.getString(R.string.name_of_smart);
        } else if ("null".equalsIgnoreCase(name)) {
            name = "";
        }

        return new CurrentAccountInfoUI(name, email, !isSmart);
    }

    public List<SMAccountUI> map(List<SMAccount> accounts) {
        List<SMAccountUI> accountUIS = new ArrayList<>(accounts.size());
        for (SMAccount account : accounts) {
            accountUIS.add(map(account));
        }
        return accountUIS;
    }

    public SMAccountUI map(SMAccount account) {
        // The problem flag is true when either the auth problem or the outgoing problem is
        // reported.
        return new SMAccountUI(account.getId(),
                MailUtility.getAccountIcon(account.getType(), account.getEmail(),
                        account.isSelected()),
                account.isSelected(), account.getUnreadCount(),
                account.isHasAuthProblem() || account.isHasOutgoingProblem());
    }
}
