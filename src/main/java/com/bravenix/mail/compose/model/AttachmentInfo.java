/*
 * Groups an attached file, its file name and the related Attachment model into one immutable
 * value; each field is set once in the constructor and only read afterwards.
 */
package com.bravenix.mail.compose.model;

import com.bravenix.mail.model.Attachment;

import java.io.File;

public class AttachmentInfo {
    private final File attachedFile;
    private final String fileName;
    private final Attachment attachment;

    public AttachmentInfo(File attachedFile, String fileName, Attachment attachment) {
        this.attachedFile = attachedFile;
        this.fileName = fileName;
        this.attachment = attachment;
    }

    public File getAttachedFile() {
        return attachedFile;
    }

    public String getFileName() {
        return fileName;
    }

    public Attachment getAttachment() {
        return attachment;
    }
}
