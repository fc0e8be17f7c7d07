/*
 * Holds an ordered list of child parts under one content type, acting as a container that always
 * reports itself as multipart and never as an attachment. Children are appended with addPart and
 * read back through iteration or getContent, which both expose the same backing list. Size is
 * summed over the children, so nested multiparts are counted through the whole tree.
 */
package com.bravenix.mail.core.part;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.mail.MessagingException;

public class CoreMultipart implements CorePart, Iterable<CorePart> {

    private final List<CorePart> parts = new ArrayList<>();
    private final String contentType;

    public CoreMultipart(String contentType) {
        // Lowercased once here so later substring checks run against a lowercase value; a null
        // type stays null.
        this.contentType = contentType != null ? contentType.toLowerCase() : contentType;
    }

    public int getCount() {
        return parts.size();
    }

    @Override
    public int getSize() throws MessagingException {
        int result = 0;

        for (CorePart part : parts) {
            // A nested multipart returns its own children's total, so the sum covers every level;
            // children of 100 and 250 give 350.
            result += part.getSize();
        }

        return result;
    }

    @Override
    public String getContentType() throws MessagingException {
        return contentType;
    }

    @Override
    public boolean isMimeType(String mimeType) throws MessagingException {
        // This is a substring match, so "multipart" matches "multipart/mixed; boundary=..."; a
        // null content type never matches.
        return contentType != null && contentType.contains(mimeType);
    }

    @Override
    public String getDisposition() throws MessagingException {
        return null;
    }

    @Override
    public String getFileName() throws MessagingException {
        return null;
    }

    @Override
    public boolean isMultipart() {
        return true;
    }

    @Override
    public List<CorePart> getContent() throws IOException, MessagingException {
        // Returns the backing list itself, so any change a caller makes to it changes this
        // multipart.
        return parts;
    }

    @Override
    public String getContentID() throws MessagingException {
        return null;
    }

    @Override
    public boolean isAttach() throws MessagingException {
        return false;
    }

    public void addPart(CorePart part) {
        parts.add(part);
    }

    @Override
    public Iterator<CorePart> iterator() {
        return parts.iterator();
    }
}
