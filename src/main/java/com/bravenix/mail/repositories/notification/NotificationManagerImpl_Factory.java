/*
 * Dagger factory that builds NotificationManagerImpl from a provided Context.
 */
package com.bravenix.mail.repositories.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationManagerImpl_Factory implements Factory<NotificationManagerImpl> {
  private final Provider<Context> contextProvider;

  public NotificationManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManagerImpl get() {
    // Reads the Context provider on every call and returns a new instance each time; no instance
    // is cached here.
    NotificationManagerImpl instance = new NotificationManagerImpl(contextProvider.get());
    return instance;
  }

  public static NotificationManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new NotificationManagerImpl_Factory(contextProvider);
  }
}
