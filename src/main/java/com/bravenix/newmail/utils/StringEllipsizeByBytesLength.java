package com.bravenix.newmail.utils;

public class StringEllipsizeByBytesLength {

    private static final String ELLIPSIZE_SUFFIX = "...";
    private final String source;
    private final int maxLengthInBytes;

    public StringEllipsizeByBytesLength(String source, int maxLengthInBytes) {
        this.source = source;
        this.maxLengthInBytes = maxLengthInBytes;

        // A positive limit also makes the loop below end, since the empty string, with or without
        // suffix, is under it.
        if (maxLengthInBytes <= 0) {
            throw new IllegalArgumentException("Max length should be positive value.");
        }
    }

    /**
     * Return source string that cut to specified length and add ellipsize suffix if needed.
     * @return ellipsized text
     */
    public String getEllipsized() {
        String tmp = source;
        // Byte lengths use the platform default charset; a null source throws here.
        byte[] tmpBytes = tmp.getBytes();
        boolean byteLengthBoundaryExceeds = false;

        String ellipsizeSuffix = "";

        // The suffix is used only when the limit is at least 4 bytes; smaller limits get plain
        // truncation.
        if (ELLIPSIZE_SUFFIX.getBytes().length < maxLengthInBytes) {
            ellipsizeSuffix = ELLIPSIZE_SUFFIX;
        }

        // The first test measures the raw text, later ones include the suffix. Example: "abcdef"
        // with limit 5 gives "ab...".
        while (tmpBytes.length > maxLengthInBytes) {
            //Drop the last character until the text with the suffix fits
            tmp = tmp.substring(0, tmp.offsetByCodePoints(tmp.length(), -1));
            tmpBytes = (tmp + ellipsizeSuffix).getBytes();
            byteLengthBoundaryExceeds = true;
        }

        if (byteLengthBoundaryExceeds) {
            tmp += ellipsizeSuffix;
        }

        return tmp;
    }
}
