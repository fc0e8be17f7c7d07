/*
 * Stream helpers: reading a whole character stream into a String, and closing a Closeable while
 * logging any IOException.
 */
package com.bravenix.mail.utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

@Deprecated
public class InputStreamUtil {

    private final static int BUFFER_SIZE = 1024;

    /**
     * Reads 1024 chars at a time through the platform default charset until read returns -1; the
     * stream is left open for the caller to close.
     */
    public static String readStream(InputStream is) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(is));
        char[] buffer = new char[BUFFER_SIZE];
        StringBuilder total = new StringBuilder();
        for (int len; (len = r.read(buffer)) != -1; ) {
            total.append(buffer, 0, len);
        }
        return total.toString();
    }

    /**
     * Null is ignored; a close failure is logged, not rethrown.
     */
    public static void closeQuiet(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(e);
            }
        }
    }

}
