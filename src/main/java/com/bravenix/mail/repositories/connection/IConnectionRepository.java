package com.bravenix.mail.repositories.connection;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.protocol.repo.entities.folder.CoreFolder;

import io.reactivex.a_2;
import io.reactivex.z;

import javax.mail.q;

/**
 * Only connections from getConnection are cached and closed by closeConnection;
 * createNewConnection results are never cached.
 */
public interface IConnectionRepository {
    z<q> getConnection(Account account);

    z<CoreFolder> getConnection(Account account, String folderPath);

    z<q> createNewConnection(Account account);

    z<CoreFolder> createNewConnection(Account account, String folderPath);

    a_2 closeConnection(Account account);
}
