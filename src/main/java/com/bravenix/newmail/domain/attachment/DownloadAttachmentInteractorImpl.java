/*
 * Coordinates opening and saving mail attachments with RxJava. Opening combines the stored
 * attachment record with a file, taken from the cache or downloaded into it, and then asks the
 * screen repository what to show. Saving to a folder is delegated to the download helper.
 * Subscriptions are tracked so callers can cancel them: one shared composite holds all opens, and
 * a separate composite exists per attachment id for folder downloads. A second map records which
 * ids have a folder download registered.
 */
package com.bravenix.newmail.domain.attachment;

import android.annotation.SuppressLint;

import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.newmail.models.attachment.AttachmentIntent;
import com.bravenix.newmail.models.attachment.DownloadProgressListener;
import com.bravenix.newmail.models.system.FileInfo;
import com.bravenix.newmail.repositories.attachment.AttachmentScreenRepository;
import com.bravenix.newmail.repositories.attachment.CacheAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.DownloadAttachmentRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class DownloadAttachmentInteractorImpl implements DownloadAttachmentInteractor {
    private final CacheAttachmentRepository cache;
    private final DBAttachmentRepository dbRepository;
    private final DownloadAttachmentRepository network;
    private final AttachmentScreenRepository interactorHelper;
    private final DownloadAttachmentInteractorHelper downloadHelper;

    /**
     * Collects the subscription of every openAttachment call, so that one cancelToOpenAttachment
     * call disposes all of them at once.
     */
    private final CompositeDisposable openDisposables = new CompositeDisposable();
    /**
     * Per-id disposables for folder downloads, created lazily by getDownloadDisposables.
     */
    @SuppressLint("UseSparseArrays")
    private final Map<Long, CompositeDisposable> downloadDisposables = new HashMap<>();
    /**
     * Ids that have a registered folder download Completable. Entries are removed on termination,
     * on disposal or by cancelDownload.
     */
    private final Map<Long, io.reactivex.Completable> downloadInProgress = new ConcurrentHashMap<>();

    @Inject
    public DownloadAttachmentInteractorImpl(CacheAttachmentRepository cache, DBAttachmentRepository dbRepository,
                                            DownloadAttachmentRepository network,
                                            AttachmentScreenRepository interactorHelper,
                                            DownloadAttachmentInteractorHelper downloadHelper) {
        this.cache = cache;
        this.dbRepository = dbRepository;
        this.network = network;
        this.interactorHelper = interactorHelper;
        this.downloadHelper = downloadHelper;
    }

    @Override
    @SuppressLint("CheckResult")
    public Maybe<AttachmentIntent> openAttachment(long id, DownloadProgressListener progressListener) {
        // If the record Maybe is empty, zip emits nothing and no screen is chosen. A cached file
        // is used when present; otherwise the network repository downloads the file into the cache
        // and reports to progressListener.
        return Maybe.zip(dbRepository.getAttachment(id),
                cache.getAttachment(id).switchIfEmpty(network.downloadToCache(id, progressListener)).toMaybe(),
                (attach, file) -> new FileInfo(attach.getNameNormalized(), file, attach.getMime()))
                .flatMap(interactorHelper::getScreenToOpenAttach)
                .doOnSubscribe(openDisposables::add);
    }

    @Override
    public io.reactivex.Completable cancelToOpenAttachment() {
        // clear disposes every tracked open subscription but leaves the composite usable for later
        // opens, which dispose would not.
        return io.reactivex.Completable.fromAction(() -> openDisposables.clear());
    }

    @Override
    public io.reactivex.Completable downloadToFolder(long id) {
        // For an id already in the map, this returns an already completed Completable rather than
        // the registered one, so a second call neither starts a new download nor waits on the
        // running one.
        io.reactivex.Completable completable = downloadInProgress.get(id);
        if (completable != null) {
            return io.reactivex.Completable.complete();
        } else {
            // The chain is lazy. Subscribing adds its subscription under this id, and both
            // disposal and termination remove the map entry, so a later call can start a download
            // again.
            completable = downloadHelper.getDownloadToFolderCompletable(id)
                    .doOnSubscribe(d -> getDownloadDisposables(id).add(d))
                    .doOnDispose(() -> {
                        io.reactivex.Completable removed = downloadInProgress.remove(id);
                    })
                    .doFinally(() -> {
                        io.reactivex.Completable removed = downloadInProgress.remove(id);
                    });
        }
        // The Completable is registered before anyone subscribes, so the id counts as in progress
        // from the moment it is returned.
        downloadInProgress.put(id, completable);
        return completable;
    }

    @Override
    public io.reactivex.Completable cancelDownload(long id) {
        // The action disposes the id's subscriptions and forgets the id. andThen subscribes to the
        // helper's cancel step only after that action completes.
        return io.reactivex.Completable
                .fromAction(() -> {
                    getDownloadDisposables(id).clear();
                    downloadInProgress.remove(id);
                })
                .andThen(downloadHelper.onDownloadCancelled(id));
    }

    /**
     * Creates and stores a composite the first time an id is seen. Entries are never removed, so a
     * cleared composite is reused by later downloads of the same id.
     */
    private CompositeDisposable getDownloadDisposables(long id) {
        CompositeDisposable disposables = downloadDisposables.get(id);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            downloadDisposables.put(id, disposables);
        }
        return disposables;
    }
}
