/*
 * Snapshot of a compose screen's recipient, subject, body and attachment inputs, compared by value
 * so that two snapshots can show whether the form changed. Every field starts non-null, and equals
 * and hashCode rely on that because they call methods on each field without null checks.
 */
package com.bravenix.mail.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ComposeFormState {
    private String toRecipientsList;
    private String copyCCList;
    private String copyBCCList;
    private String subject;
    private String plainText;
    private String textHtml;
    private Map<String, File> attachedFiles;

    public ComposeFormState() {
        toRecipientsList = "";
        copyCCList = "";
        copyBCCList = "";
        subject = "";
        plainText = "";
        textHtml = "";
        attachedFiles = new HashMap<>();
    }

    public void setToRecipientsList(String toRecipientsList) {
        this.toRecipientsList = toRecipientsList;
    }

    public void setCopyCCList(String copyCCList) {
        this.copyCCList = copyCCList;
    }

    public void setCopyBCCList(String copyBCCList) {
        this.copyBCCList = copyBCCList;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public void setTextHtml(String textHtml) {
        this.textHtml = textHtml;
    }

    /**
     * Copies the given map, so later changes to the caller's map do not alter this state. A null
     * map makes the HashMap copy constructor throw NullPointerException.
     */
    public void setAttachedFiles(Map<String, File> attachedFiles) {
        this.attachedFiles = new HashMap<>(attachedFiles);
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual;
        if (this == obj) {
            isEqual = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            isEqual = false;
        } else {
            ComposeFormState that = (ComposeFormState) obj;
            isEqual = toRecipientsList.equals(that.toRecipientsList)
                    && copyCCList.equals(that.copyCCList)
                    && copyBCCList.equals(that.copyBCCList)
                    && subject.equals(that.subject)
                    && plainText.equals(that.plainText)
                    && textHtml.equals(that.textHtml)
                    && compareMaps(attachedFiles, that.attachedFiles);
        }
        return isEqual;
    }

    /**
     * Two maps match when each one's entry set contains all of the other's, that is, the same
     * names mapped to equal Files. File equality compares path names, not file contents.
     */
    private static boolean compareMaps(Map<String, File> first, Map<String, File> second) {
        return first.entrySet().containsAll(second.entrySet())
                && second.entrySet().containsAll(first.entrySet());
    }


    /**
     * Combines the string hashes and the map's hash with the 31 multiplier. HashMap's hash is a
     * sum over its entries, so maps that compareMaps treats as equal also hash alike.
     */
    @Override
    public int hashCode() {
        int result = toRecipientsList.hashCode();
        result = 31 * result + copyCCList.hashCode();
        result = 31 * result + copyBCCList.hashCode();
        result = 31 * result + subject.hashCode();
        result = 31 * result + plainText.hashCode();
        result = 31 * result + textHtml.hashCode();
        result = 31 * result + attachedFiles.hashCode();
        return result;
    }
}
