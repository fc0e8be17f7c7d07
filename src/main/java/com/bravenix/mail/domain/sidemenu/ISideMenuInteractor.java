/*
 * Side-menu data exposed as RxJava Flowables: the account entries, the folder entries and the
 * current account.
 */
package com.bravenix.mail.domain.sidemenu;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.sidemenu.SMAccount;
import com.bravenix.mail.model.sidemenu.SMFolder;

import io.reactivex.Flowable;

import java.util.List;

public interface ISideMenuInteractor {
    Flowable<List<SMAccount>> getAccounts();

    Flowable<List<SMFolder>> getFolders();

    Flowable<Account> getCurrentAccount();
}
