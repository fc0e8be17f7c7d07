/*
 * Supplies the NotificationManager binding by taking a NotificationManagerImpl from its provider
 * and passing it through NotificationModule.provideNotificationManager. A null result is rejected
 * with an exception.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.repositories.notification.NotificationManager;
import com.bravenix.mail.repositories.notification.NotificationManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideNotificationManagerFactory
    implements Factory<NotificationManager> {
  private final NotificationModule module;

  /**
   * Resolved each time get() runs. This factory stores no manager of its own.
   */
  private final Provider<NotificationManagerImpl> managerProvider;

  public NotificationModule_ProvideNotificationManagerFactory(
      NotificationModule module, Provider<NotificationManagerImpl> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public NotificationManager get() {
    // The module returns its argument unchanged, so a null from the provider makes checkNotNull
    // throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideNotificationManager(managerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only pairs the module with the provider.
   */
  public static NotificationModule_ProvideNotificationManagerFactory create(
      NotificationModule module, Provider<NotificationManagerImpl> managerProvider) {
    return new NotificationModule_ProvideNotificationManagerFactory(module, managerProvider);
  }

  /**
   * Same binding and null check, applied to a manager instance the caller supplies.
   */
  public static NotificationManager proxyProvideNotificationManager(
      NotificationModule instance, NotificationManagerImpl notificationManager) {
    return Preconditions.checkNotNull(
        instance.provideNotificationManager(notificationManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
