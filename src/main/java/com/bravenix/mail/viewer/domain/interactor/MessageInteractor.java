/*
 * Carries out viewer actions on a message across several remote repositories and then the local
 * database. Deletion and spam moves are wrapped as Completables whose work runs on subscription.
 * Each remote repository is handled in constructor order, and any checked failure ends the stream
 * with an error. Only after all of them succeed is the message removed from the local database.
 * Marking only updates the remote repositories.
 */
package com.bravenix.mail.viewer.domain.interactor;

import com.bravenix.mail.model.IRepository;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.viewer.IMailViewerContract;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Inject;
import javax.mail.MessagingException;

import rx.Completable;
import rx.CompletableSubscriber;

public class MessageInteractor implements IMailViewerContract.IMessageInteractor {

    /**
     * Holds the varargs repositories in the order given; an empty array leaves it empty, and
     * delete and spam moves then touch only the local database.
     */
    private final List<IMailViewerContract.IImapMessageRepository> messageRepositories = new ArrayList<>();

    private final IDBMessageRepository dbMessageRepository;

    @Inject
    public MessageInteractor(IDBMessageRepository dbMessageRepository,
            IMailViewerContract.IImapMessageRepository... messageRepositories) {
        this.dbMessageRepository = dbMessageRepository;
        Collections.addAll(this.messageRepositories, messageRepositories);
    }

    @Override
    public void markMessage(final Message message, final boolean isSeen) {
        // A null message is ignored silently, unlike the other two actions, which return an error
        // Completable.
        if (message == null) {
            return;
        }
        for (IRepository<Message> repository : messageRepositories) {
            repository.update(message);
        }
    }

    @Override
    public Completable deleteMessage(final Message message) {
        if (message == null) {
            // A null message does not throw here. It is wrapped with Completable.error, while move-to-spam
            // uses IllegalArgumentException for the same case.
            return Completable.error(new NoSuchElementException());
        }
        // Nothing runs until subscription, and each new subscription repeats the whole removal.
        return Completable.create(new Completable.OnSubscribe() {
            @Override
            public void call(CompletableSubscriber o) {
                CompletableSubscriber subscriber = (CompletableSubscriber) o;
                // On the first failure the earlier repositories have already removed the message,
                // later ones are skipped, and the local copy is kept.
                for (IMailViewerContract.IImapMessageRepository repository : messageRepositories) {
                    try {
                        repository.remove(message);
                    } catch (MessagingException | SQLException e) {
                        subscriber.onError(e);
                        return;
                    }
                }
                // Reached only when every remote removal succeeded.
                dbMessageRepository.delete(message);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Completable moveMessageToSpam(final Message message) {
        if (message == null) {
            return Completable.error(new IllegalArgumentException());
        }
        return Completable.create(new Completable.OnSubscribe() {
            @Override
            public void call(CompletableSubscriber o) {
                CompletableSubscriber subscriber = (CompletableSubscriber) o;
                for (IMailViewerContract.IImapMessageRepository repository : messageRepositories) {
                    try {
                        repository.moveToSpam(message);
                    } catch (MessagingException | SQLException e) {
                        subscriber.onError(e);
                        return;
                    }
                }
                // As with delete, the local row goes only after all spam moves succeed; a failure
                // leaves it in place.
                dbMessageRepository.delete(message);
                subscriber.onCompleted();
            }
        });
    }
}
