/*
 * Keeps the compose screen's attachment state and mirrors each change onto the attachments view.
 * Two structures move together: the attachments list, which drives the adapter positions, and the
 * file map, which holds the local files by name. Attachments of an edited or original message wait
 * in originalAttachments until the user includes or dismisses them through the original files
 * panel.
 */
package com.bravenix.mail.compose.presenter;

import android.support.v4.util.ArrayMap;

import com.bravenix.mail.compose.IComposeContractor;
import com.bravenix.mail.compose.model.AttachmentInfo;
import com.bravenix.mail.compose.model.FileInfo;
import com.bravenix.mail.compose.view.IAttachmentsView;
import com.bravenix.mail.model.Attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttachmentsPresenter {

    /**
     * A map where the key is a file name and the value is a file itself.
     */
    Map<String, File> fileAttachmentsMap = new ArrayMap<>();

    /**
     * A list that contains all types of attachments (both file and linked ones).
     * The user literally sees the content of this list on the attachments panel.
     */
    List<Attachment> attachments = new ArrayList<>();

    /**
     * A list containing attachments from the edited and original messages
     */
    List<Attachment> originalAttachments = new ArrayList<>();

    /**
     * Starts as the EMPTY view so the field is never null, and onDetached puts it back.
     */
    IAttachmentsView view = IAttachmentsView.EMPTY;

    private final IComposeContractor.IFileComposeInteractor attachmentComposeInteractor;

    public AttachmentsPresenter(IAttachmentsView view,
                                IComposeContractor.IFileComposeInteractor attachmentComposeInteractor) {
        this.attachmentComposeInteractor = attachmentComposeInteractor;
        this.view = view;
    }

    public Map<String, File> getFileAttachmentsMap() {
        return fileAttachmentsMap;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * Replaces, rather than appends to, the pending originals; nothing is shown until
     * onShowOriginalFiles or a panel click.
     */
    public void onOriginalAttachmentsSet(List<Attachment> attachments) {
        this.originalAttachments.clear();
        this.originalAttachments.addAll(attachments);
    }

    public void onAttachmentInfoAdded(AttachmentInfo attachmentInfo) {
        Attachment attachment = attachmentInfo.getAttachment();
        attachments.add(attachment);
        fileAttachmentsMap.put(attachmentInfo.getFileName(), attachmentInfo.getAttachedFile());
        view.addAttachmentToAdapter(attachment);
    }

    public void onOriginalFilesPanelClick() {
        includeOriginalAttachments();
    }

    private void includeOriginalAttachments() {
        view.hideOriginalFilesPanel();
        view.setAttachmentsVisibility(true);

        // Each original goes into the list, into the file map under the name the file interactor
        // reports for it, and into the adapter, keeping list and adapter positions in step.
        for (Attachment attachment : originalAttachments) {
            attachments.add(attachment);
            FileInfo fileInfo = attachmentComposeInteractor
                    .getFileInfo(attachment.getName());
            fileAttachmentsMap.put(fileInfo.getFileName(), fileInfo.getFile());
            view.addAttachmentToAdapter(attachment);
        }
    }

    public void onOriginalFilesPanelClose() {
        clearOriginalFiles();
    }

    private void clearOriginalFiles() {
        originalAttachments.clear();
        view.hideOriginalFilesPanel();
    }

    public void onAttachmentRemoveByPosition(int position) {
        // Out-of-range positions and null entries are ignored; removing the only attachment hides
        // the attachments area because the list is then empty.
        if (position >= 0 && attachments.size() > position) {
            Attachment attachment = attachments.get(position);
            if (attachment != null) {
                attachments.remove(position);
                // The map entry is looked up by the attachment's name, so it is removed only when
                // that name equals the key it was stored under.
                fileAttachmentsMap.remove(attachment.getName());
                view.removeAttachmentFromAdapter(position);
                view.setAttachmentsVisibility(!attachments.isEmpty());
            }
        }
    }

    public void onDetached() {
        view = IAttachmentsView.EMPTY;
    }

    /**
     * Mode 1 closes the original files, 2 shows the original files panel,
     * 0 adds the original files to the attachments.
     */
    public void onShowOriginalFiles(int mode) {
        // Empty originals and attachments force the clear path whatever the mode; mode 2 with no
        // originals but one attachment still shows the panel with an empty list, and a mode other
        // than 0, 1 or 2 does nothing.
        if ((originalAttachments.isEmpty() && attachments.isEmpty()) ||
                mode == 1) {
            clearOriginalFiles();
        } else if (mode == 2) {
            view.showOriginalFilesPanel(originalAttachments);
        } else if (mode == 0) {
            includeOriginalAttachments();
        }
    }
}
