/*
 * Turns a picked Uri or a shared File into an AttachmentInfo. That object pairs the file, its
 * display name and an Attachment carrying that name and the file's size. When the file is not on
 * disk, both paths fall back to the CacheManager singleton, keyed by file path. The Uri path
 * returns an RxJava 1 Observable that emits one item or completes empty, while the shared-file
 * path returns the value directly.
 */
package com.bravenix.mail.compose.model.interactor;

import android.content.Context;
import android.net.Uri;

import com.bravenix.mail.compose.IComposeContractor;
import com.bravenix.mail.compose.model.AttachmentInfo;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.protocol.utils.StorageUtil;
import com.bravenix.mail.utils.AttachmentUtil;
import com.bravenix.mail.utils.CacheManager;
import com.bravenix.mail.utils.Log;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class AttachmentComposeInteractor
        implements IComposeContractor.IAttachmentComposeInteractor {
    private final Context context;
    /**
     * Compared case-insensitively against a Uri's scheme to decide whether the file is re-pointed
     * into the download directory.
     */
    private static final String FILE_SCHEME = "file";

    public AttachmentComposeInteractor(Context context) {
        this.context = context;
    }

    /**
     * Builds attachment info for a picked uri. Takes the Observable.empty() path when the file cannot be
     * resolved or its name is already in mapOfExistingFiles.
     */
    @Override
    public Observable<AttachmentInfo> createAttachmentByUri(Account currentAccount,
                                                 Map<String, File> mapOfExistingFiles,
                                                 List<Attachment> attachments, Uri uri) {

        File file = AttachmentUtil.getFile(context, uri);
        if(file != null) {
            String fileName = file.getName();
            // The duplicate check uses the bare file name only, so two different files with the
            // same name count as one attachment.
            if(mapOfExistingFiles.keySet().contains(fileName)) {
                return Observable.empty();
            }
            else {
                // For file Uris the resolved file is replaced by one with the same name under the
                // download path. The concatenation adds no separator, so the name is joined
                // directly to whatever getDownloadPath returns.
                if (uri != null && FILE_SCHEME.equalsIgnoreCase(uri.getScheme()))
                    file = new File(StorageUtil.getDownloadPath(context) + file.getName());
                // Holds only the file name, which becomes the attachment's display name.
                String path = file.getName();

                Attachment attachment = new Attachment();
                // The cache is consulted only when the file is missing. If both miss, the missing
                // file is kept and File.length() reports 0 for the size.
                if(!file.exists() && CacheManager.getInstance().get(file.getPath())!= null) {
                    file = CacheManager.getInstance().get(file.getPath());
                }

                attachment.setName(path);
                attachment.setSize(file.length());

                return Observable.just(new AttachmentInfo(file, path, attachment));
            }
        }
        else
            return Observable.empty();
    }

    /**
     * As in createAttachmentByUri, the attachment is named by the file's name; the cache is looked
     * up by its path. Returns null when neither disk nor cache has the file.
     */
    @Override
    public AttachmentInfo getAttachmentInfoFromSharedFile(File file) {
        String path = file.getPath();
        String name = file.getName();

        // The cache lookup uses the path captured before any substitution, matching how the Uri
        // path keys the cache.
        if(!file.exists()){
            file = CacheManager.getInstance().get(path);
            if (file == null) {
                Log.w( "File null in set attachments with path: %s", path);
                return null;
            }
        }

        Attachment attachment = new Attachment();
        // The name was taken from the original file, so the attachment keeps it even if the cached
        // file is named differently.
        attachment.setName(name);
        attachment.setSize(file.length());

        return new AttachmentInfo(file, name, attachment);
    }
}
