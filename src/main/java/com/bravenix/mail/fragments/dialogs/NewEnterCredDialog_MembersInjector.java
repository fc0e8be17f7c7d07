/*
 * Sets the dialog's private data store from a provider. create wraps the provider in an injector,
 * and each injectMembers call asks the provider for an instance and assigns it to the dialog's
 * field, replacing whatever value the field held. The static injectPrivateDataStore does the same
 * assignment with a store given directly.
 */
package com.bravenix.mail.fragments.dialogs;

import com.bravenix.mail.database.crypt.store.IPrivateDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewEnterCredDialog_MembersInjector
    implements MembersInjector<NewEnterCredDialog> {
  private final Provider<IPrivateDataStore> privateDataStoreProvider;

  public NewEnterCredDialog_MembersInjector(
      Provider<IPrivateDataStore> privateDataStoreProvider) {
    this.privateDataStoreProvider = privateDataStoreProvider;
  }

  public static MembersInjector<NewEnterCredDialog> create(
      Provider<IPrivateDataStore> privateDataStoreProvider) {
    return new NewEnterCredDialog_MembersInjector(privateDataStoreProvider);
  }

  @Override
  public void injectMembers(NewEnterCredDialog instance) {
    injectPrivateDataStore(instance, privateDataStoreProvider.get());
  }

  public static void injectPrivateDataStore(NewEnterCredDialog instance,
      IPrivateDataStore privateDataStore) {
    instance.privateDataStore = privateDataStore;
  }

}
