package com.bravenix.mail.repositories.message;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.model.message.MessageContactJoin;

import io.reactivex.a_2;
import io.reactivex.g;
import io.reactivex.k;
import io.reactivex.z;

import java.util.List;

/**
 * The save, update and delete methods take any number of messages in one call.
 */
public interface IDBMessageRepository {

    k<Integer> getUnsentMessageCount(long forAccountId);

    void save(final List<MessageContactJoin> messageToRelations);

    void save(Message... messages);

    void update(Message... messages);

    void delete(Message... messages);

    int count();

    k<Message> getMessageById(long messageId);

    k<Message> getMessage(long folderId, long messageUid);

    /**
     * Lowest message uid stored for the given folder.
     */
    k<Long> getMinUidOfMessageInFolder(long folderId);

    g<List<Message>> getMessagesByFoldersFlowable(List<Folder> folders);

    z<List<Message>> getMessagesByFolderId(long folderId);

    z<List<Message>> getMessagesForAccount(long accountId);

    z<List<Message>> getOutboxMessagesForAccount(long accountId);

    /**
     * The search covers only messages of the given account.
     */
    z<List<Message>> searchMessages(long accountId, String query);

    a_2 resetSendAttemptsForAccount(Account account);
}
