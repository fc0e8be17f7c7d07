/*
 * Streams the letters of the current mailbox folder. Each change of current folder resubscribes to
 * that folder's original folders, and each folder-list emission resubscribes to the messages in
 * those folders, which are then turned into Letter objects. Each call makes two
 * CompositeDisposables that hold the inner database subscriptions. They are cleared on new
 * upstream values and on cancellation, so stale queries stop.
 */
package com.bravenix.mail.domain.letters;

import android.annotation.SuppressLint;

import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CurrentLettersHelper {

    private IDBFolderRepository dbFolderRepository;
    private IDBMessageRepository dbMessageRepository;
    private ICurrentMailboxInfoRepository currentRepository;

    @Inject
    public CurrentLettersHelper(IDBFolderRepository dbFolderRepository,
                                IDBMessageRepository dbMessageRepository,
                                ICurrentMailboxInfoRepository currentRepository) {
        this.dbFolderRepository = dbFolderRepository;
        this.dbMessageRepository = dbMessageRepository;
        this.currentRepository = currentRepository;
    }

    Flowable<List<Letter>> getCurrentLettersFlowable() {
        CompositeDisposable folderDisposable = new CompositeDisposable();
        CompositeDisposable messageDisposable = new CompositeDisposable();

        // A new current folder clears both inner subscriptions before switchMap moves on, and
        // cancelling the stream clears them as well.
        return currentRepository.getCurrentFolderFlowable()
                .doOnNext(currentFolder -> folderDisposable.clear())
                .doOnNext(currentFolder -> messageDisposable.clear())
                .doOnCancel(folderDisposable::clear)
                .doOnCancel(messageDisposable::clear)
                .switchMap(currentFolder -> Flowable.<List<Folder>>create(emitter -> {
                    // The created Flowable never disposes its database subscription itself, so
                    // only folderDisposable.clear() ends it. Errors are just logged, so this
                    // source never errors or completes.
                    folderDisposable.add(dbFolderRepository
                            .getOriginalFoldersFlowable(currentFolder)
                            .subscribe(emitter::onNext, Log::e));
                }, BackpressureStrategy.LATEST))
                .doOnNext(folders -> messageDisposable.clear())
                .switchMap(folders -> Flowable.create(emitter -> {
                    // The same pattern applies with messageDisposable, which is cleared on every
                    // new folder list. Each message list is matched against the folders captured
                    // for this subscription.
                    messageDisposable.add(dbMessageRepository
                            .getMessagesByFoldersFlowable(folders)
                            .map(messages -> mapMessageToLetter(messages, folders))
                            .subscribe(emitter::onNext, Log::e));
                }, BackpressureStrategy.LATEST));
    }

    /**
     * Joins messages to folders by folder id and drops messages whose folder is absent. For
     * example, folders 1 and 2 with messages in 1, 3 and 2 give two letters. Every letter uses the
     * stub account constant.
     */
    @SuppressLint("UseSparseArrays")
    List<Letter> mapMessageToLetter(List<Message> messages, List<Folder> folders) {
        Map<Long, Folder> mapIdToFolder = new HashMap<>(folders.size());


        for (Folder folder : folders) {
            mapIdToFolder.put(folder.getId(), folder);
        }

        List<Letter> result = new ArrayList<>(messages.size());
        for (Message message : messages) {
            Folder currentFolder = mapIdToFolder.get(message.getFolderId());
            if (currentFolder != null) {
                result.add(new Letter(
                        message,
                        ICurrentMailboxInfoRepository.STUB_ACCOUNT,
                        currentFolder
                ));
            }
        }
        return result;
    }

}
