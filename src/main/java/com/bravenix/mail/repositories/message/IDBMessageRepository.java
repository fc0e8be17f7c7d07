/*
 * Contract for locally stored messages. It covers saving, updating and deleting them and saving
 * message-to-contact links. It looks messages up by id, by folder and UID, by folder or folders,
 * or by account, including the outbox and a query-string search. It also counts unsent and total
 * messages and resets an account's send attempts. Every read except count returns an Rx type,
 * while count and the writes are synchronous.
 */
package com.bravenix.mail.repositories.message;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.model.message.MessageContactJoin;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public interface IDBMessageRepository {

    Maybe<Integer> getUnsentMessageCount(long forAccountId);

    void save(final List<MessageContactJoin> messageToRelations);

    void save(Message... messages);

    void update(Message... messages);

    void delete(Message... messages);

    int count();

    Maybe<Message> getMessageById(long messageId);

    Maybe<Message> getMessage(long folderId, long messageUid);

    Maybe<Long> getMinUidOfMessageInFolder(long folderId);

    Flowable<List<Message>> getMessagesByFoldersFlowable(List<Folder> folders);

    Single<List<Message>> getMessagesByFolderId(long folderId);

    Single<List<Message>> getMessagesForAccount(long accountId);

    Single<List<Message>> getOutboxMessagesForAccount(long accountId);

    Single<List<Message>> searchMessages(long accountId, String query);

    Completable resetSendAttemptsForAccount(Account account);
}
