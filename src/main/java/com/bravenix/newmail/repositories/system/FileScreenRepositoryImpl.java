/*
 * Builds Android view intents for files and calendar events and wraps each in an RxJava Maybe that
 * emits the intent only when some installed activity resolves it. File and document intents come
 * from getIntentToOpenFile, which uses either a FileProvider content Uri with a read grant or a
 * plain file Uri; getIntentToOpenDoc then pins a package. getCalendar instead reads the file as
 * UTF-8 through IOStreamRepository and hands the text to CalendarManager. Every public method ends
 * in the same resolveActivity filter, so an unhandled intent gives an empty Maybe rather than an
 * error.
 */
package com.bravenix.newmail.repositories.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bravenix.newmail.models.system.FileInfo;
import com.bravenix.newmail.repositories.calendar.CalendarManager;

import io.reactivex.functions.Predicate;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class FileScreenRepositoryImpl implements FileScreenRepository {

  private static final String APP_PACKAGE_COLLABIO = "com.xcds.collabio";
  private static final String APP_PACKAGE_MY_OFFICE = "com.bravenix.cloudoffice";

  private final Context context;
  private final IOStreamRepository streamRepository;
  private final CalendarManager calendarManager;
  private final FileProviderManager fileProviderManager;

  @Inject
  public FileScreenRepositoryImpl(Context context, IOStreamRepository streamRepository,
      CalendarManager calendarManager, FileProviderManager fileProviderManager) {
    this.context = context;
    this.streamRepository = streamRepository;
    this.calendarManager = calendarManager;
    this.fileProviderManager = fileProviderManager;
  }

  @Override
  public Maybe<Intent> getCalendar(final File event) {
    // The block runs on each subscription, so the file is reread every time; Maybe.create also
    // routes other exceptions thrown here to onError.
    return Maybe
        .create(new MaybeOnSubscribe<Intent>() {
          @Override
          public void subscribe(MaybeEmitter<Intent> e) throws Exception {
            try {
              String eventText = getFileContent(event);
              Intent intent = calendarManager.getAddToCalendarIntent(eventText);
              // Text that does not parse gives no intent, so the Maybe completes empty.
              if (intent != null) {
                e.onSuccess(intent);
              } else {
                e.onComplete();
              }
            } catch (IOException ex) {
              e.onError(ex);
            }
          }
        })
        .filter(new Predicate<Intent>() {
          @Override
          public boolean test(Intent intent) throws Exception {
            return isIntentCouldBeHandledByAnotherApp(intent);
          }
        });
  }

  @Override
  public Maybe<Intent> getCollabioDoc(final FileInfo file, final boolean useFileProvider) {
    // Tries APP_PACKAGE_MY_OFFICE first; switchIfEmpty subscribes to the APP_PACKAGE_COLLABIO
    // source only when that first intent was filtered out.
    return Maybe
        // intent for my office
        .fromCallable(new Callable<Intent>() {
          @Override
          public Intent call() throws Exception {
            return getIntentToOpenDoc(file, useFileProvider, APP_PACKAGE_MY_OFFICE);
          }
        })
        .filter(new Predicate<Intent>() {
          @Override
          public boolean test(Intent intent) throws Exception {
            return isIntentCouldBeHandledByAnotherApp(intent);
          }
        })
        // otherwise intent for collabio
        .switchIfEmpty(Maybe.fromCallable(new Callable<Intent>() {
          @Override
          public Intent call() throws Exception {
            return getIntentToOpenDoc(file, useFileProvider, APP_PACKAGE_COLLABIO);
          }
        }))
        .filter(new Predicate<Intent>() {
          @Override
          public boolean test(Intent intent) throws Exception {
            return isIntentCouldBeHandledByAnotherApp(intent);
          }
        });
  }

  @Override
  public Maybe<Intent> getFile(final FileInfo file, final boolean useFileProvider) {
    // No package is set here, so any app matching the MIME type qualifies; an exception while
    // building the Uri surfaces as onError.
    return Maybe
        .fromCallable(new Callable<Intent>() {
          @Override
          public Intent call() throws Exception {
            return getIntentToOpenFile(file, useFileProvider);
          }
        })
        .filter(new Predicate<Intent>() {
          @Override
          public boolean test(Intent intent) throws Exception {
            return isIntentCouldBeHandledByAnotherApp(intent);
          }
        });
  }

  /**
   * Reads the whole file at once, with no cancellation (CancelListener.STUB) and no progress
   * listener.
   */
  private String getFileContent(File event) throws IOException {
    FileInputStream stream = null;
    try {
      stream = new FileInputStream(event);
      return streamRepository.getStreamContentUTF8(stream, IOStreamRepository.CancelListener.STUB, null);
    } finally {
      // Also runs when opening failed; stream is then null, which closeQuite ignores.
      streamRepository.closeQuite(stream);
    }
  }

  private Intent getIntentToOpenFile(FileInfo file, boolean useFileProvider) {
    // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity Context; the file name
    // travels as EXTRA_SUBJECT.
    Intent intent = new Intent(Intent.ACTION_VIEW)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra(Intent.EXTRA_SUBJECT, file.getName());

    Uri uri;
    if (useFileProvider) {
      uri = fileProviderManager.getFileProviderUri(file);
      // The receiving app cannot read the content Uri without this grant; the plain file Uri
      // branch adds none.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } else {
      uri = Uri.fromFile(file.getLocation());
    }
    // setDataAndType sets both at once, because setData and setType each clear the other.
    intent.setDataAndType(uri, file.getMimeType());
    return intent;
  }

  private Intent getIntentToOpenDoc(FileInfo file, boolean useFileProvider, String packageName) {
    // With a package set, the later resolveActivity check considers only activities in that
    // package.
    return getIntentToOpenFile(file, useFileProvider).setPackage(packageName);
  }

  /**
   * resolveActivity returns null when no activity matches, which the filters turn into an empty
   * Maybe.
   */
  final boolean isIntentCouldBeHandledByAnotherApp(Intent intent) {
    return intent.resolveActivity(context.getPackageManager()) != null;
  }
}
