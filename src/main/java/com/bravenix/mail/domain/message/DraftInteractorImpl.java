package com.bravenix.mail.domain.message;

import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;

import io.reactivex.Completable;

import javax.inject.Inject;

public class DraftInteractorImpl implements DraftInteractor {

    private final IImapGateway imapGateway;
    private final IDBFolderRepository folderRepository;
    private final IDBMessageRepository messageRepository;

    @Inject
    public DraftInteractorImpl(IImapGateway imapGateway,
                               IDBFolderRepository folderRepository,
                               IDBMessageRepository messageRepository) {
        this.imapGateway = imapGateway;
        this.folderRepository = folderRepository;
        this.messageRepository = messageRepository;
    }

    @Override
    public Completable removeDraft(Message draft) {
        // A null draft returns Completable.complete() without any lookup. For other folder types nothing is
        // deleted. The server deletion comes first, and messageRepository.delete is chained onto
        // its result.
        return draft == null ? Completable.complete() : folderRepository
                .getFolderById(draft.getFolderId())
                // folder type 3: drafts
                .filter(folder -> folder.getFolderType() == 3)
                .flatMapCompletable(any -> imapGateway.deleteMessages(draft)
                        .doOnComplete(() -> messageRepository.delete(draft)));
    }
}
