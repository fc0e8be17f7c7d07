/*
 * Contract for reactive mail connections: in ConnectionRepository, getConnection reuses cached
 * stores and folders, createNewConnection opens fresh uncached ones, and closeConnection closes an
 * account's store and drops it from the cache.
 */
package com.bravenix.mail.repositories.connection;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.protocol.repo.entities.folder.CoreFolder;

import io.reactivex.Completable;
import io.reactivex.Single;

import javax.mail.Store;

public interface IConnectionRepository {
    Single<Store> getConnection(Account account);

    Single<CoreFolder> getConnection(Account account, String folderPath);

    Single<Store> createNewConnection(Account account);

    Single<CoreFolder> createNewConnection(Account account, String folderPath);

    Completable closeConnection(Account account);
}
