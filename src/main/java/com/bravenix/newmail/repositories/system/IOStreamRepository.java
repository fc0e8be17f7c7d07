package com.bravenix.newmail.repositories.system;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IOStreamRepository {
  /**
   * Copy bytes from an {@link InputStream} to an {@link OutputStream} with cancellation and progress support.
   * @param input source stream
   * @param output stream for copy
   * @param cancelListener listener to obtain cancel information
   * @param copyListener listener to obtain copy bytes count.
   * @throws IOException on input or output errors, or when copying is cancelled or interrupted
   */
  void copyStream(InputStream input, OutputStream output,
                  CancelListener cancelListener, CopyListener copyListener) throws IOException;

  /**
   * Read {@link InputStream} to String as UTF-8
   * @param input source stream in UTF-8 format
   * @param cancelListener listener to obtain cancel information
   * @param copyListener listener to obtain copy bytes count
   * @return data as String
   * @throws IOException on input errors
   */
  String getStreamContentUTF8(InputStream input, CancelListener cancelListener,
                              CopyListener copyListener) throws IOException;

  /**
   * Close target quietly without exceptions.
   *
   * @param target to close
   */
  void closeQuite(Closeable target);

  /**
   * Polled once per chunk while copying; returning true aborts the copy with an IOException.
   */
  interface CancelListener {
    /**
     * Shared listener that never reports cancellation, for reads that cannot be cancelled.
     */
    CancelListener STUB = new CancelListener() {
      @Override
      public boolean isCancelled() {
        return false;
      }
    };
    boolean isCancelled();
  }

  interface CopyListener {
    /**
     * Receives the running total of bytes copied so far, not the size of the last chunk.
     */
    void progress(long bytesCopy);
  }
}
