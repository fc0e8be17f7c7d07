package com.bravenix.mail.data.db.message.dao;

import com.bravenix.mail.model.message.Message;

import io.reactivex.g;
import io.reactivex.k;
import io.reactivex.z;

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
    z<List<Message>> getMessagesByFolderId(long folderId);

    /**
     * Get messages of specified folders.
     */
    g<List<Message>> getMessagesByFolderIdFlowable(List<Long> folderIds);

    /**
     * Get message by id.
     *
     * @param id message id
     */
    k<Message> getMessageById(long id);

    /**
     * Search for messages in folder due to query.
     *
     * @param folderId given folder id
     * @param query    search query
     */
    z<List<Message>> searchMessages(long folderId, String query);

    /**
     * Get message of folder by uid.
     *
     * @param folderId given folder id
     * @param uid      message uid
     */
    k<Message> getMessage(long folderId, long uid);

    k<Long> getMinUidOfMessageInFolder(long folderId);

    /**
     * Counts are limited to the account whose id is given.
     */
    k<Integer> getUnsentMessageCount(long acctId);
}
