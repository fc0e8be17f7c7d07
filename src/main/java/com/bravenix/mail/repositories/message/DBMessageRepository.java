package com.bravenix.mail.repositories.message;

import com.bravenix.mail.data.db.message.dao.MessageContactJoinDao;
import com.bravenix.mail.data.db.message.dao.MessageDao;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.contact.Contact;
import com.bravenix.mail.model.counters.MessagesCounters;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.model.message.MessageContactJoin;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class DBMessageRepository implements IDBMessageRepository {

    public static final Message ABSENT_MESSAGE = new Message();

    private final MessageDao messageDao;
    private final MessageContactJoinDao messageContactJoinDao;
    private final IDBAccountRepository dbAccountRepository;
    private final IDBFolderRepository dbFolderRepository;
    @Deprecated
    private final IImapGateway imapGateway;

    private final IRx2Scheduler rx2Scheduler;

    public DBMessageRepository(
            MessageDao messageDao,
            MessageContactJoinDao messageContactJoinDao,
            IDBAccountRepository dbAccountRepository,
            IDBFolderRepository dbFolderRepository,
            IImapGateway imapGateway,
            IRx2Scheduler rx2Scheduler) {
        this.messageDao = messageDao;
        this.messageContactJoinDao = messageContactJoinDao;

        this.dbAccountRepository = dbAccountRepository;
        this.dbFolderRepository = dbFolderRepository;

        this.imapGateway = imapGateway;

        this.rx2Scheduler = rx2Scheduler;
    }

    protected IDBAccountRepository getDbAccountRepository() {
        return dbAccountRepository;
    }

    @Override
    public Maybe<Message> getMessageById(long messageId) {
        return messageDao.getMessageById(messageId)
                .doOnSuccess(this::setContacts);
    }

    @Override
    public Maybe<Message> getMessage(long folderId, long messageUid) {
        return messageDao.getMessage(folderId, messageUid)
                .doOnSuccess(this::setContacts);
    }

    @Override
    public Single<List<Message>> getMessagesByFolderId(long folderId) {
        return messageDao.getMessagesByFolderId(folderId)
                .toObservable()
                .flatMap(Observable::fromIterable)
                .doOnNext(this::setContacts)
                .toList();
    }

    @Override
    public Flowable<List<Message>> getMessagesByFoldersFlowable(List<Folder> folders) {
        return Observable.fromIterable(folders)
                .map(Folder::getId)
                .toList()
                .flatMapPublisher(ids -> messageDao.getMessagesByFolderIdFlowable(ids)
                        .doOnNext(messages -> {
                            for (Message message : messages) {
                                setContacts(message);
                            }
                        })
                );
    }

    @Override
    public Single<List<Message>> getOutboxMessagesForAccount(long accountId) {
        // folder type 5: outbox
        return dbFolderRepository.getFolder(accountId, 5)
                .toSingle()
                .flatMap(folder -> messageDao.getMessagesByFolderId(folder.getId())
                )
                .toObservable()
                .flatMap(Observable::fromIterable)
                .doOnNext(this::setContacts)
                .toList();
    }

    @Override
    public Single<List<Message>> getMessagesForAccount(long accountId) {
        return dbFolderRepository.getFoldersByAccountIdSingle(accountId)
                .toObservable()
                .flatMap(Observable::fromIterable)
                .map(folder -> messageDao.getMessagesByFolderId(folder.getId()).toObservable())
                .toList()
                .toObservable()
                .flatMap(Observable::mergeDelayError)
                .flatMap(Observable::fromIterable)
                .doOnNext(this::setContacts)
                .toList();
    }

    /* package */
    final void setContacts(Message message) {
        // contact types: 0 = from, 1 = to, 2 = cc, 3 = bcc
        messageContactJoinDao.getContactsForMessage(message.getId(), 0).subscribe(
                message::setFrom
        );

        messageContactJoinDao.getContactsForMessage(message.getId(), 1).subscribe(
                message::setTo
        );

        messageContactJoinDao.getContactsForMessage(message.getId(), 2).subscribe(
                message::setCc
        );

        messageContactJoinDao.getContactsForMessage(message.getId(), 3).subscribe(
                message::setBcc
        );
    }

    @Override
    public Maybe<Integer> getUnsentMessageCount(long accountId) {
        // The DAO already counts the outbox rows; counting its one result gave 1 for any outbox.
        return dbFolderRepository.getFolder(accountId, 5)
                .flatMap(folder -> messageDao.getUnsentMessageCount(folder.getId()));
    }

    @Override
    public Single<List<Message>> searchMessages(long accountId, String searchQuery) {
        return dbFolderRepository.getFoldersByAccountIdSingle(accountId)
                .toObservable()
                .flatMap(Observable::fromIterable)
                .map(folder -> {
                    Single<List<Message>> searchResult = messageDao.searchMessages(folder.getId(), searchQuery);
                    Single<List<Message>> customResult = messageDao.getMessagesByFolderId(folder.getId())
                            .toObservable()
                            .flatMap(Observable::fromIterable)
                            .doOnNext(this::setContacts)
                            .filter(message ->
                                    searchContacts(message.getFrom(), searchQuery) ||
                                            searchContacts(message.getTo(), searchQuery) ||
                                            searchContacts(message.getCc(), searchQuery) ||
                                            searchContacts(message.getBcc(), searchQuery))
                            .toList();
                    return searchResult.concatWith(customResult).toObservable();
                })
                .toList()
                .toObservable()
                .flatMap(Observable::mergeDelayError)
                .flatMap(Observable::fromIterable)
                .distinct(Message::getId)
                .doOnNext(this::setContacts)
                .toList();
    }

    private boolean searchContacts(List<Contact> contacts, String searchQuery) {
        for (Contact contact : contacts) {
            if (contact.getEmail().toLowerCase().contains(searchQuery) || contact.getName().toLowerCase().contains(searchQuery)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public io.reactivex.Completable resetSendAttemptsForAccount(Account account) {
        return getMessagesForAccount(account.getId())
                .toObservable()
                .flatMap(Observable::fromIterable)
                .flatMapCompletable(m -> io.reactivex.Completable.fromAction(() -> {
                    m.setSendAttempts(0);
                    update(m);
                }));
    }

    @Override
    public Maybe<Long> getMinUidOfMessageInFolder(long folderId) {
        return messageDao.getMinUidOfMessageInFolder(folderId);
    }

    @Override
    public int count() {
        return messageDao.count();
    }

    @Override
    public void save(Message... messages) {
        long[] ids = messageDao.insert(messages);
        if (ids.length != messages.length) {
            throw new IllegalStateException("Incorrect sizes of arrays. " + ids.length + " and " + messages.length);
        }
        for (int i = 0; i < messages.length; i++)
            messages[i].setId(ids[i]);

        if (messages.length > 0) updateUnreadMessagesCounter(messages);
    }

    @Override
    public void save(List<MessageContactJoin> messageContactJoins) {
        messageContactJoinDao.insert(messageContactJoins);
    }

    @Override
    public void update(Message... messages) {
        messageDao.update(messages);

        updateUnreadMessagesCounter(messages);
    }

    @Override
    public void delete(Message... messages) {
        messageDao.delete(messages);

        updateUnreadMessagesCounter(messages);
        updateTrashFolderUnreadMessagesCounter(messages);
    }

    private void updateUnreadMessagesCounter(Message[] messages) {
        if (messages.length == 0) return;
        Observable.fromArray(messages)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .firstElement()
                .flatMap(message -> dbFolderRepository.getFolderById(message.getFolderId()))
                .filter(folder -> folder.getFolderType() != 5)
                .flatMapSingle(folder -> {
                    Account account = dbAccountRepository.getAccountById(folder.getAccountId());

                    Single<Account> result;
                    if (account == null) {
                        result = Single.error(new IllegalStateException("account is null"));
                    } else {
                        MessagesCounters messagesCounters = imapGateway.getMessagesCounters(account, folder.getFullName());

                        folder.setUnreadMessageCount(messagesCounters.getUnreadCount());
                        folder.setMessageCount(messagesCounters.getAllMessagesCount());

                        dbFolderRepository.update(folder);

                        // folder type 4: inbox
                        if (folder.getFolderType() == 4) {
                            account.setUnreadMessageCount(messagesCounters.getUnreadCount());

                            dbAccountRepository.update(account);
                        }

                        result = Single.just(account);
                    }

                    return result;
                })
                .subscribe(account -> {
                }, throwable -> Log.e(throwable));
    }

    private void updateTrashFolderUnreadMessagesCounter(Message[] messages) {
        Observable.fromArray(messages)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .firstElement()
                .flatMap(message -> dbFolderRepository.getFolderById(message.getFolderId()))
                // folder type 2: trash
                .flatMap(folder -> dbFolderRepository.getFolder(folder.getAccountId(), 2))
                .doOnSuccess(folder -> {
                    Account account = dbAccountRepository.getAccountById(folder.getAccountId());

                    if (account != null) {
                        MessagesCounters messagesCounters = imapGateway.getMessagesCounters(account, folder.getFullName());

                        folder.setUnreadMessageCount(messagesCounters.getUnreadCount());
                        folder.setMessageCount(messagesCounters.getAllMessagesCount());

                        dbFolderRepository.update(folder);
                    }
                })
                .subscribe(folder -> {
                }, throwable -> Log.e(throwable));
    }

}
