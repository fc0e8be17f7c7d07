package com.bravenix.newmail.repositories.system;

import android.content.Intent;

import com.bravenix.newmail.models.system.FileInfo;

import io.reactivex.Maybe;

import java.io.File;

/**
 * Builds intents that hand a file to another installed app. A result carries an intent only when
 * some activity resolves it, so callers must handle the empty case as well as read errors.
 */
public interface FileScreenRepository {

  /**
   * Returns a source with {@code Intent} to add event to calendar
   *
   * @param event file to add to calendar
   * @return source with {@code Intent} if some application can handle it, empty source
   * otherwise, and an error if the file could not be read
   */
  Maybe<Intent> getCalendar(File event);

  /**
   * Returns a source with {@code Intent} to open collabio doc file
   *
   * @param file file to open.
   * @param useFileProvider {@code true} to pass the file through the file provider, {@code false} otherwise
   * @return source with {@code Intent} if some application can handle it, and empty source otherwise
   */
  Maybe<Intent> getCollabioDoc(FileInfo file, boolean useFileProvider);

  /**
   * Returns a source with {@code Intent} to open file with any supported application
   *
   * @param file file to open.
   * @param useFileProvider {@code true} to pass the file through the file provider, {@code false} otherwise
   * @return source with {@code Intent} if some application can handle it, and empty source otherwise
   */
  Maybe<Intent> getFile(FileInfo file, boolean useFileProvider);
}
