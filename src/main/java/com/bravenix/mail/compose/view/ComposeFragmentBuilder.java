/*
 * Collects the arguments for a new ComposeFragment through chained setters and packs them into the
 * fragment's argument Bundle in create. The builder keeps its own lists, and subject defaults to
 * an empty string, while the other strings stay null and messageId stays 0 unless set.
 */
package com.bravenix.mail.compose.view;

import android.os.Bundle;

import com.bravenix.mail.model.Attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ComposeFragmentBuilder {
    private int mode;
    private Long messageUid;
    private String mailToUri;
    private List<File> shareFiles;
    private List<Attachment> attachments;
    private boolean fullMode;
    private String recipient;
    private String textForNewCompose;
    private long messageId;
    private String subject;

    /**
     * Both lists start empty, so create always stores a list and never null for them.
     */
    public ComposeFragmentBuilder(int mode) {
        shareFiles = new ArrayList<>();
        attachments = new ArrayList<>();
        subject = "";
        this.mode = mode;
    }

    public ComposeFragmentBuilder setMessageUid(Long messageUid) {
        this.messageUid = messageUid;
        return this;
    }

    public ComposeFragmentBuilder setMessageId(long messageId) {
        this.messageId = messageId;
        return this;
    }

    public ComposeFragmentBuilder setMailToUri(String mailToUri) {
        this.mailToUri = mailToUri;
        return this;
    }

    public ComposeFragmentBuilder setFileAttachments(List<File> files) {
        // A null list is ignored and keeps whatever was stored before; otherwise its elements
        // replace the old ones, so later changes to the caller's list do not reach the builder.
        if (files != null) {
            shareFiles.clear();
            shareFiles.addAll(files);
        }
        return this;
    }

    public ComposeFragmentBuilder setAttachments(List<Attachment> attachments) {
        if (attachments != null) {
            this.attachments.clear();
            this.attachments.addAll(attachments);
        }
        return this;
    }

    public ComposeFragmentBuilder setFullMode(boolean fullMode) {
        this.fullMode = fullMode;
        return this;
    }

    public ComposeFragmentBuilder setRecipient(String recipient) {
        this.recipient = recipient;
        return this;
    }

    public ComposeFragmentBuilder setTextForNewCompose(String textForNewCompose) {
        this.textForNewCompose = textForNewCompose;
        return this;
    }

    public ComposeFragmentBuilder setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ComposeFragment create() {
        ComposeFragment fragment = new ComposeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_MODE", mode);
        // The boxed uid goes in as Serializable so an unset uid stays null, unlike the primitive
        // messageId, which is stored as 0 when unset.
        bundle.putSerializable("ARG_MESSAGE_UID", messageUid);
        bundle.putString("ARG_MAIL_TO_URI", mailToUri);
        bundle.putString("ARG_TEXT", textForNewCompose);
        bundle.putString("ARG_RECIPIENT", recipient);
        bundle.putLong("ARG_MESSAGE_ID", messageId);
        bundle.putBoolean("ARG_UI_MODE", fullMode);
        // New ArrayList copies are stored because putSerializable needs a Serializable value,
        // which the List interface does not promise, and so the Bundle never shares the builder's
        // lists.
        bundle.putSerializable("ARG_ATTACHMENTS", new ArrayList<>(attachments));
        bundle.putSerializable("ARG_FILES", new ArrayList<>(shareFiles));
        bundle.putString("ARG_SUBJECT", subject);
        fragment.setArguments(bundle);
        return fragment;
    }
}
