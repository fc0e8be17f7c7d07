package com.bravenix.mail.model;

import java.io.Serializable;

/**
 * An attachment of a message as kept in the legacy ATTACHMENTS table (see AttachmentSchema) and
 * passed between screens in a Bundle, hence Serializable. Attachments read from a server are
 * named with their content id in front of the file name (see MailUtility.saveAttachments);
 * getNameNormalized gives the name to show and to save the file under.
 */
public class Attachment implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String FORBIDDEN_FILE_NAME_CHARS = "[\\\\:*?\"<>|\\p{Cntrl}]";

    private long id;
    private long messageId;
    private String name;
    private String mime;
    private long size;
    private String filePath;
    private String contentId;
    private String disposition;
    /**
     * Content of an inline text/plain or text/html part, kept instead of a file.
     */
    private String storedData;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name without the content id prefix and without any directory part, with characters
     * that are not allowed in file names replaced by "_". A name made only of the content id and
     * an extension (a part that had no file name) is kept whole. For example "id1@xreport.pdf"
     * with content id "id1@x" gives "report.pdf", and "/sdcard/Download/a.txt" gives "a.txt".
     */
    public String getNameNormalized() {
        String result = name == null ? "" : name;

        if (contentId != null && !contentId.isEmpty() && result.startsWith(contentId)) {
            String fileName = result.substring(contentId.length());
            if (!fileName.isEmpty() && !fileName.startsWith(".")) {
                result = fileName;
            }
        }

        int separator = result.lastIndexOf('/');
        if (separator >= 0) {
            result = result.substring(separator + 1);
        }

        return result.replaceAll(FORBIDDEN_FILE_NAME_CHARS, "_");
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getDisposition() {
        return disposition;
    }

    public void setDisposition(String disposition) {
        this.disposition = disposition;
    }

    public String getStoredData() {
        return storedData;
    }

    public void setStoredData(String storedData) {
        this.storedData = storedData;
    }
}
