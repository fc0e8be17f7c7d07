/*
 * Generates candidate names for a copied file. The first getNext call returns the original name,
 * and each later call adds " (n)" before the extension, with n counting up from 1. Each
 * candidate's base name is shortened by StringEllipsizeByBytesLength so that the whole name stays
 * within 255 bytes as counted by getBytes.
 */
package com.bravenix.newmail.repositories.system;

import com.bravenix.newmail.utils.StringEllipsizeByBytesLength;

import java.util.Locale;

public class CopyFileNextNameGenerator {

    private static final int MAX_FILE_SIZE_IN_BYTES = 255;

    private static final int INITIAL_INDEX = -1;
    private static final String INDEX_FILE_PATTERN = "%s (%d)%s";
    private static final String INDEX_FILE_PATTERN_NO_NAME = "(%d)%s";

    private int currentIndex = INITIAL_INDEX;

    private final String fileName;
    private final String fileExtension;

    public CopyFileNextNameGenerator(String fullFileName) {
        // A trailing dot means there is no extension, so "notes." keeps its whole name.
        // "report.pdf" splits into "report" and ".pdf", and ".profile" gives an empty base name
        // with extension ".profile", which later becomes "(1).profile".
        int indexLastDot = fullFileName.endsWith(".") ? -1
                : fullFileName.lastIndexOf(".");
        fileName = 0 <= indexLastDot ? fullFileName.substring(0, indexLastDot) : fullFileName;

        fileExtension = 0 <= indexLastDot ? fullFileName.substring(indexLastDot) : "";
    }

    public String getNext() {
        currentIndex++;
        // This is reached only after currentIndex wraps past Integer.MAX_VALUE, and null tells the
        // caller no names remain.
        if (currentIndex < 0) {
            return null;
        } else if (currentIndex == 0) {
            return getFileNameWithoutIndex();
        }

        return fileName.isEmpty() ? String.format(Locale.UK, INDEX_FILE_PATTERN_NO_NAME, currentIndex, fileExtension) :
                getFileNameWithIndex();
    }

    private String getFileNameWithoutIndex() {
        int lengthExtension = fileExtension.getBytes().length;
        int limitMaxBytesFullName = MAX_FILE_SIZE_IN_BYTES - lengthExtension;
        return new StringEllipsizeByBytesLength(fileName, limitMaxBytesFullName).getEllipsized() + fileExtension;
    }

    private String getFileNameWithIndex() {
        // Formatting with an empty name measures only the suffix. For example, " (3).pdf" is 8
        // bytes, which leaves 247 bytes for the base name.
        String mainPart = String.format(Locale.UK, INDEX_FILE_PATTERN, "", currentIndex, fileExtension);
        int lengthIndexAndExtension = mainPart.getBytes().length;
        int limitMaxBytesFileName = MAX_FILE_SIZE_IN_BYTES - lengthIndexAndExtension;
        return new StringEllipsizeByBytesLength(fileName, limitMaxBytesFileName).getEllipsized() + mainPart;
    }
}
