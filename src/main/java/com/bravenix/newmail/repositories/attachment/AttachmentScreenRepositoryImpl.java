/*
 * Works out which screen should open a file attachment and wraps the chosen Intent in an
 * AttachmentIntent. Both public methods share getAttachScreen. It first resolves the file's MIME
 * type through FileFormatRepository, then picks a FileScreenRepository source: the calendar
 * screen, the isCollabioDocument screen (falling back to the generic file screen when that is
 * empty), or the generic file screen. The notification variant turns an empty result into
 * AttachmentIntent.EMPTY.
 */
package com.bravenix.newmail.repositories.attachment;

import android.content.Intent;

import com.bravenix.newmail.models.attachment.AttachmentIntent;
import com.bravenix.newmail.models.system.FileInfo;
import com.bravenix.newmail.repositories.system.FileFormatRepository;
import com.bravenix.newmail.repositories.system.FileScreenRepository;

import io.reactivex.Maybe;
import io.reactivex.Single;

import javax.inject.Inject;

public class AttachmentScreenRepositoryImpl implements AttachmentScreenRepository {
    private final FileFormatRepository fileFormatRepository;
    private final FileScreenRepository screenRepository;

    @Inject
    public AttachmentScreenRepositoryImpl(FileFormatRepository fileFormatRepository,
                                          FileScreenRepository screenRepository) {
        this.fileFormatRepository = fileFormatRepository;
        this.screenRepository = screenRepository;
    }

    @Override
    public Maybe<AttachmentIntent> getScreenToOpenAttach(FileInfo fileInfo) {
        return getAttachScreen(fileInfo, true);
    }

    @Override
    public Single<AttachmentIntent> getScreenForNotification(FileInfo fileInfo) {
        // defaultIfEmpty guarantees one item, so toSingle does not fail on an empty source.
        return getAttachScreen(fileInfo, false).defaultIfEmpty(AttachmentIntent.EMPTY).toSingle();
    }

    private Maybe<AttachmentIntent> getAttachScreen(FileInfo fileInfo, boolean toOpenAttach) {
        // A new FileInfo carries the resolved MIME type, and the caller's object is left
        // unchanged.
        FileInfo info = new FileInfo(fileInfo.getName(), fileInfo.getLocation(),
                fileFormatRepository.getMimeType(fileInfo));

        Maybe<Intent> res;
        if (fileFormatRepository.isCalendar(info)) {
            res = screenRepository.getCalendar(info.getLocation());
        } else if (fileFormatRepository.isCollabioDocument(info)) {
            res = screenRepository.getCollabioDoc(info, toOpenAttach)
                    .switchIfEmpty(screenRepository.getFile(info, toOpenAttach));
        } else {
            res = screenRepository.getFile(info, toOpenAttach);
        }
        return res.map(AttachmentIntent::new);
    }
}
