/*
 * Supplies INotificationInteractor by taking a NotificationInteractor from its provider and
 * passing it through NotificationModule.provideNotificationInteractor. A null result is rejected
 * with an exception.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.domain.notification.NotificationInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideNotificationInteractorFactory
    implements Factory<INotificationInteractor> {
  private final NotificationModule module;

  /**
   * Resolved on each get(). Whether the same interactor comes back depends on how the provider is
   * scoped.
   */
  private final Provider<NotificationInteractor> interactorProvider;

  public NotificationModule_ProvideNotificationInteractorFactory(
      NotificationModule module, Provider<NotificationInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public INotificationInteractor get() {
    // The module returns its argument unchanged, so a null can only come from the provider.
    // checkNotNull then throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideNotificationInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator. It does not resolve anything by itself.
   */
  public static NotificationModule_ProvideNotificationInteractorFactory create(
      NotificationModule module, Provider<NotificationInteractor> interactorProvider) {
    return new NotificationModule_ProvideNotificationInteractorFactory(module, interactorProvider);
  }

  /**
   * Runs the same pass-through and null check on an interactor the caller already holds.
   */
  public static INotificationInteractor proxyProvideNotificationInteractor(
      NotificationModule instance, NotificationInteractor interactor) {
    return Preconditions.checkNotNull(
        instance.provideNotificationInteractor(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
