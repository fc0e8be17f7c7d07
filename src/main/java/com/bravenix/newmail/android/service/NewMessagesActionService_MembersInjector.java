/*
 * A Dagger members injector for NewMessagesActionService. It keeps a provider of the notification
 * action interactor and, on each injectMembers call, takes one value from it. That value is stored
 * in the service's package-private actionInteractor field through the static
 * injectActionInteractor helper.
 */
package com.bravenix.newmail.android.service;

import com.bravenix.newmail.domain.newmessage.NotificationActionInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewMessagesActionService_MembersInjector implements MembersInjector<NewMessagesActionService> {
  private final Provider<NotificationActionInteractor> actionInteractorProvider;

  public NewMessagesActionService_MembersInjector(
      Provider<NotificationActionInteractor> actionInteractorProvider) {
    this.actionInteractorProvider = actionInteractorProvider;
  }

  public static MembersInjector<NewMessagesActionService> create(
      Provider<NotificationActionInteractor> actionInteractorProvider) {
    return new NewMessagesActionService_MembersInjector(actionInteractorProvider);}

  @Override
  public void injectMembers(NewMessagesActionService instance) {
    injectActionInteractor(instance, actionInteractorProvider.get());
  }

  public static void injectActionInteractor(NewMessagesActionService instance,
      NotificationActionInteractor actionInteractor) {
    // This is a direct field write, so actionInteractor must stay visible within the package for
    // this to compile.
    instance.actionInteractor = actionInteractor;
  }
}
