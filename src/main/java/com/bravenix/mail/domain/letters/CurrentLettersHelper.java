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
import io.reactivex.disposables.a_2;
import io.reactivex.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Builds the letters of the current folder by joining stored messages with their folders.
 */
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

    /**
     * Both holders are created once per call and shared by every step of the returned stream.
     */
    g<List<Letter>> getCurrentLettersFlowable() {
        a_2 folderDisposable = new a_2();
        a_2 messageDisposable = new a_2();

        return currentRepository.getCurrentFolderFlowable()
                .a(currentFolder -> folderDisposable.a())
                .a(currentFolder -> messageDisposable.a())
                .a(folderDisposable::a)
                .a(messageDisposable::a)
                .b(currentFolder -> g.a(emitter -> {
                    // Failures from the folder query go to Log::e and never reach the emitter.
                    // LATEST keeps only the newest folder list for a slow consumer.
                    folderDisposable.a(dbFolderRepository
                            .getOriginalFoldersFlowable(currentFolder)
                            .a(emitter::a, Log::e));
                }, BackpressureStrategy.LATEST))
                .a(folders -> messageDisposable.a())
                .b(folders -> g.a(emitter -> {
                    // Each message list is matched against the folder list that started this
                    // query.
                    messageDisposable.a(dbMessageRepository
                            .getMessagesByFoldersFlowable(folders)
                            .e(messages -> mapMessageToLetter(messages, folders))
                            .a(emitter::a, Log::e));
                }, BackpressureStrategy.LATEST));
    }

    /**
     * The suppressed lint warning is about using a HashMap with Long keys.
     */
    @SuppressLint("UseSparseArrays")
    List<Letter> mapMessageToLetter(List<Message> messages, List<Folder> folders) {
        Map<Long, Folder> mapIdToFolder = new HashMap<>(folders.size());


        for (Folder folder : folders) {
            mapIdToFolder.put(folder.getId(), folder);
        }

        // Messages whose folder id is not among the given folders are dropped. Example: folders 1
        // and 2 with messages in folders 1, 3, 2 give two letters. The letters keep the message
        // order, and each one gets STUB_ACCOUNT. Empty messages give an empty list.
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
