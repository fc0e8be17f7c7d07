package com.bravenix.mail.data.db.message.dao;

import com.bravenix.mail.model.message.Message;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public interface MessageDao {

    /**
     * Takes any number of messages in one call.
     */
    long[] insert(Message... messages);

    void delete(Message... messages);

    void update(Message... messages);

    int count();

    /**
     * Get messages of specified folder.
     */
    Single<List<Message>> getMessagesByFolderId(long folderId);

    /**
     * Get messages of specified folders.
     */
    Flowable<List<Message>> getMessagesByFolderIdFlowable(List<Long> folderIds);

    /**
     * Get message by id.
     *
     * @param id message id
     */
    Maybe<Message> getMessageById(long id);

    /**
     * Search for messages in folder due to query.
     *
     * @param folderId given folder id
     * @param query    search query
     */
    Single<List<Message>> searchMessages(long folderId, String query);

    /**
     * Get message of folder by uid.
     *
     * @param folderId given folder id
     * @param uid      message uid
     */
    Maybe<Message> getMessage(long folderId, long uid);

    Maybe<Long> getMinUidOfMessageInFolder(long folderId);

    /**
     * Counts are limited to the account whose id is given.
     */
    Maybe<Integer> getUnsentMessageCount(long acctId);
}
