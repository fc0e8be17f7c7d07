/*
 * Formats a byte count as a readable size in binary units.
 */
package com.bravenix.mail.data;

import java.text.DecimalFormat;

public class DataGlobalHelper {

    private static final double BASE = 1024.0;
    private static final double GB = BASE * BASE * BASE;
    private static final double MB = BASE * BASE;
    private static final double KB = BASE;

    private static final DecimalFormat df = new DecimalFormat("#.##");

    /**
     * Picks the largest unit the value reaches and keeps at most two decimals: 1536 gives "1.5
     * KB", and 500 gives "500 bytes".
     */
    public static String formatSize(double v) {
        if (v >= GB) return df.format(v / GB) + " GB";
        if (v >= MB) return df.format(v / MB)  + " MB";
        if (v >= KB) return df.format(v /KB)  + " KB";
        return (int)v + " bytes";
    }
}
