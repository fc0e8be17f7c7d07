/*
 * Implements chunked stream copying, UTF-8 reading and quiet closing; getStreamContentUTF8 reuses
 * copyStream to fill an in-memory buffer, and closeQuite swallows close errors.
 */
package com.bravenix.newmail.repositories.system;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

public class IOStreamRepositoryImpl implements IOStreamRepository {

  private static final int BUFFER_SIZE = 4096;
  private static final String UTF_8 = "UTF-8";

  @Inject
  public IOStreamRepositoryImpl() {
  }

  @Override
  public void copyStream(InputStream input, OutputStream output,
      CancelListener cancelListener, CopyListener copyListener) throws IOException {
    long overall = 0;
    byte[] bytes = new byte[BUFFER_SIZE];
    int read;
    while ((read = input.read(bytes)) != -1) {
      // Checked after each read and before writing, so a chunk read as cancellation arrives is
      // discarded; Thread.interrupted() also clears the flag.
      if (cancelListener.isCancelled() || Thread.interrupted()) {
        throw new IOException("Copy stream was interrupted. Stop process.");
      }

      output.write(bytes, 0, read);

      if (copyListener != null) {
        overall += read;
        // Reports a running total, e.g. reads of 4096 then 100 bytes report 4096, then 4196.
        copyListener.progress(overall);
      }
    }
  }

  @Override
  public String getStreamContentUTF8(InputStream input, CancelListener cancelListener,
      CopyListener copyListener) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    BufferedOutputStream bos = new BufferedOutputStream(baos);
    try {
      copyStream(input, bos, cancelListener, copyListener);
    } finally {
      // Closing flushes buffered bytes into baos, so the string below sees everything copied.
      closeQuite(bos);
    }
    return baos.toString(UTF_8);
  }

  @Override
  public void closeQuite(Closeable target) {
    if (target != null) {
      try {
        target.close();
      } catch (Exception ignored) {
      }
    }
  }
}
