/*
 * Supplies ISmtpGateway by taking the private data store from its provider and calling
 * ImapModule.provideSmtpGateway, which builds an SmtpGateway. A null result causes an exception.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.protocol.smtp.ISmtpGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImapModule_ProvideSmtpGatewayFactory implements Factory<ISmtpGateway> {
  private final ImapModule module;

  /**
   * The only dependency of the SMTP gateway. It is resolved on each get().
   */
  private final Provider<IPrivateDataStore> privateDataStoreProvider;

  public ImapModule_ProvideSmtpGatewayFactory(
      ImapModule module, Provider<IPrivateDataStore> privateDataStoreProvider) {
    this.module = module;
    this.privateDataStoreProvider = privateDataStoreProvider;
  }

  @Override
  public ISmtpGateway get() {
    // If the module returned null, checkNotNull would throw a NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        module.provideSmtpGateway(privateDataStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only pairs the module with the provider.
   */
  public static ImapModule_ProvideSmtpGatewayFactory create(
      ImapModule module, Provider<IPrivateDataStore> privateDataStoreProvider) {
    return new ImapModule_ProvideSmtpGatewayFactory(module, privateDataStoreProvider);
  }

  /**
   * Same construction and null check, but with a data store the caller already holds.
   */
  public static ISmtpGateway proxyProvideSmtpGateway(
      ImapModule instance, IPrivateDataStore privateDataStore) {
    return Preconditions.checkNotNull(
        instance.provideSmtpGateway(privateDataStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
