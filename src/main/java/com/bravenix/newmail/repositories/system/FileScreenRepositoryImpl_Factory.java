/*
 * Supplies FileScreenRepositoryImpl objects for injection, holding one Provider per constructor
 * dependency and resolving all four only inside get().
 */
package com.bravenix.newmail.repositories.system;

import android.content.Context;

import com.bravenix.newmail.repositories.calendar.CalendarManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileScreenRepositoryImpl_Factory implements Factory<FileScreenRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<IOStreamRepository> streamRepositoryProvider;

  private final Provider<CalendarManager> calendarManagerProvider;

  private final Provider<FileProviderManager> fileProviderManagerProvider;

  public FileScreenRepositoryImpl_Factory(Provider<Context> contextProvider, Provider<IOStreamRepository> streamRepositoryProvider, Provider<CalendarManager> calendarManagerProvider, Provider<FileProviderManager> fileProviderManagerProvider) {
    this.contextProvider = contextProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.calendarManagerProvider = calendarManagerProvider;
    this.fileProviderManagerProvider = fileProviderManagerProvider;
  }

  @Override
  public FileScreenRepositoryImpl get() {
    // Each call builds a new repository, fetching context, stream repository, calendar manager and
    // file provider manager in the constructor's parameter order.
    return new FileScreenRepositoryImpl(contextProvider.get(), streamRepositoryProvider.get(), calendarManagerProvider.get(), fileProviderManagerProvider.get());
  }

  /**
   * Static entry point equal to the constructor; it stores the providers without calling any of
   * them.
   */
  public static FileScreenRepositoryImpl_Factory create(Provider<Context> contextProvider, Provider<IOStreamRepository> streamRepositoryProvider, Provider<CalendarManager> calendarManagerProvider, Provider<FileProviderManager> fileProviderManagerProvider) {
    return new FileScreenRepositoryImpl_Factory(contextProvider, streamRepositoryProvider, calendarManagerProvider, fileProviderManagerProvider);
  }
}
