package com.bravenix.newmail.domain.attachment;

import android.annotation.SuppressLint;

import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.newmail.models.attachment.AttachmentIntent;
import com.bravenix.newmail.models.attachment.DownloadProgressListener;
import com.bravenix.newmail.models.system.FileInfo;
import com.bravenix.newmail.repositories.attachment.AttachmentScreenRepository;
import com.bravenix.newmail.repositories.attachment.CacheAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.DownloadAttachmentRepository;

import io.reactivex.disposables.a_2;
import io.reactivex.k;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Opens attachments and downloads them to a folder. The download bookkeeping is kept per
 * attachment and keyed by attachment id.
 */
public class DownloadAttachmentInteractorImpl implements DownloadAttachmentInteractor {
    private final CacheAttachmentRepository cache;
    private final DBAttachmentRepository dbRepository;
    private final DownloadAttachmentRepository network;
    private final AttachmentScreenRepository interactorHelper;
    private final DownloadAttachmentInteractorHelper downloadHelper;

    private final a_2 openDisposables = new a_2();
    @SuppressLint("UseSparseArrays")
    private final Map<Long, a_2> downloadDisposables = new HashMap<>();
    /**
     * An id stays here from its first downloadToFolder call until one of its callbacks or
     * cancelDownload removes it. Its presence is what marks a download as already running.
     */
    private final Map<Long, io.reactivex.a_2> downloadInProgress = new ConcurrentHashMap<>();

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
    public k<AttachmentIntent> openAttachment(long id, DownloadProgressListener progressListener) {
        // The attachment record comes from the database. The file side combines
        // cache.getAttachment(id) with network.downloadToCache(id, progressListener). The pair
        // becomes a FileInfo of normalized name, file and MIME type, which then picks the screen
        // to open.
        return k.a(dbRepository.getAttachment(id),
                cache.getAttachment(id).a(network.downloadToCache(id, progressListener)).e(),
                (attach, file) -> new FileInfo(attach.getNameNormalized(), file, attach.getMime()))
                .a(interactorHelper::getScreenToOpenAttach)
                .a(openDisposables::a);
    }

    @Override
    public io.reactivex.a_2 cancelToOpenAttachment() {
        return io.reactivex.a_2.a(() -> openDisposables.a());
    }

    @Override
    public io.reactivex.a_2 downloadToFolder(long id) {
        // A repeat call for an id already in progress does not hand back the stored completable.
        // It returns a separate one.
        io.reactivex.a_2 completable = downloadInProgress.get(id);
        if (completable != null) {
            return io.reactivex.a_2.a();
        } else {
            completable = downloadHelper.getDownloadToFolderCompletable(id)
                    .b(d -> getDownloadDisposables(id).a(d))
                    .c(() -> {
                        // Both callbacks drop the id, so a later call can start a fresh download.
                        io.reactivex.a_2 removed = downloadInProgress.remove(id);
                    })
                    .f(() -> {
                        io.reactivex.a_2 removed = downloadInProgress.remove(id);
                    });
        }
        // In the repeat branch this stores back the value already present.
        downloadInProgress.put(id, completable);
        return completable;
    }

    @Override
    public io.reactivex.a_2 cancelDownload(long id) {
        return io.reactivex.a_2
                .a(() -> {
                    getDownloadDisposables(id).a();
                    downloadInProgress.remove(id);
                })
                .b(downloadHelper.onDownloadCancelled(id));
    }

    /**
     * Creates the group for an id on first use and returns that same group afterwards. Entries are
     * not removed in this class.
     */
    private a_2 getDownloadDisposables(long id) {
        a_2 disposables = downloadDisposables.get(id);
        if (disposables == null) {
            disposables = new a_2();
            downloadDisposables.put(id, disposables);
        }
        return disposables;
    }
}
