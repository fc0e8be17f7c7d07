/*
 * Keeps copies of attachments in a cache subfolder named attach_cache, with a file name derived
 * from each attachment's database record. getCacheFile looks up the attachment and builds its path
 * from the message ID, the attachment ID and the original extension. getAttachment returns that
 * path only if a regular file already exists there. save clears the path and then moves or copies
 * the given file into it. If the attachment is not in the database, both paths end empty, and save
 * turns that into an IllegalStateException.
 */
package com.bravenix.newmail.repositories.attachment;

import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.newmail.repositories.system.FileOperationRepository;
import com.bravenix.newmail.repositories.system.SystemFolderRepository;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.io.File;

import javax.inject.Inject;

public class CacheAttachmentRepositoryImpl implements CacheAttachmentRepository {
    private static final String CACHE_FOLDER_NAME = "attach_cache";
    private static final String FILE_NAME_FORMAT = "%s_%s%s";
    private static final char EXTENSION_DELIMITER = '.';
    private final SystemFolderRepository systemFolderRepository;
    private final DBAttachmentRepository dbAttachment;
    private final FileOperationRepository fileOperation;

    @Inject
    public CacheAttachmentRepositoryImpl(SystemFolderRepository systemFolderRepository, DBAttachmentRepository dbAttachment,
                                         FileOperationRepository fileOperation) {
        this.systemFolderRepository = systemFolderRepository;
        this.dbAttachment = dbAttachment;
        this.fileOperation = fileOperation;
    }

    @Override
    public Maybe<File> getAttachment(long attachmentId) {
        return getCacheFile(attachmentId).filter(file -> file.exists() && file.isFile());
    }

    @Override
    public Single<File> save(long attachmentId, File file, boolean move) {
        // Steps run in order: resolve the path, delete any old file, then rename or copy. The
        // cache File is passed along each step so the Single emits it at the end.
        return getCacheFile(attachmentId)
                .switchIfEmpty(Single.error(new IllegalStateException("Could not to create cache file for attachment with ID " + attachmentId)))
                .flatMap(cacheFile -> fileOperation
                        .deleteFileIfExist(cacheFile)
                        .andThen(Single.just(cacheFile))
                ).flatMap(cacheFile -> (move ? fileOperation.renameFile(file, cacheFile)
                        : fileOperation.copyFile(file, cacheFile)).andThen(Single.just(cacheFile)));
    }

    private Maybe<File> getCacheFile(long attachmentId) {
        return dbAttachment.getAttachment(attachmentId)
                .map(this::getCacheFileName)
                .flatMap(cacheFileName -> systemFolderRepository
                        .getCacheDir(CACHE_FOLDER_NAME)
                        .map(dir -> new File(dir, cacheFileName))
                        .toMaybe()
                );
    }

    final String getCacheFileName(Attachment attachment) {
        String nameNormalized = attachment.getNameNormalized();
        int lastIndexOf = nameNormalized.lastIndexOf(EXTENSION_DELIMITER);
        // Example: message 7, attachment 12, named report.final.pdf gives 7_12.pdf; a name without
        // a dot gives 7_12.
        String extension = lastIndexOf >= 0 ? nameNormalized.substring(lastIndexOf) : "";
        return String.format(FILE_NAME_FORMAT, attachment.getMessageId(), attachment.getId(), extension);
    }
}
