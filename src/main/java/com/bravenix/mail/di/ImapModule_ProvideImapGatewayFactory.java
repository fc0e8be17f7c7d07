/*
 * Supplies IImapGateway by resolving the smart repository and the mailbox controller, then calling
 * ImapModule.provideImapGateway. The module wraps both in a SmartImapGateway. The controller comes
 * from the module's own mailBoxController binding, so this factory depends on that one.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.protocol.controller.IMailBoxController;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.smart.ISmartRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImapModule_ProvideImapGatewayFactory implements Factory<IImapGateway> {
  private final ImapModule module;

  private final Provider<ISmartRepository> smartRepositoryProvider;

  /**
   * Usually backed by the mailBoxController binding, which returns the injected ImapController.
   */
  private final Provider<IMailBoxController> mailBoxControllerProvider;

  public ImapModule_ProvideImapGatewayFactory(
      ImapModule module,
      Provider<ISmartRepository> smartRepositoryProvider,
      Provider<IMailBoxController> mailBoxControllerProvider) {
    this.module = module;
    this.smartRepositoryProvider = smartRepositoryProvider;
    this.mailBoxControllerProvider = mailBoxControllerProvider;
  }

  @Override
  public IImapGateway get() {
    // The repository is resolved first, then the controller. A null gateway makes checkNotNull
    // throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideImapGateway(smartRepositoryProvider.get(), mailBoxControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only pairs the module with both providers. It resolves nothing yet.
   */
  public static ImapModule_ProvideImapGatewayFactory create(
      ImapModule module,
      Provider<ISmartRepository> smartRepositoryProvider,
      Provider<IMailBoxController> mailBoxControllerProvider) {
    return new ImapModule_ProvideImapGatewayFactory(module, smartRepositoryProvider, mailBoxControllerProvider);
  }

  /**
   * Same construction and null check as get(), but with instances the caller already holds.
   */
  public static IImapGateway proxyProvideImapGateway(
      ImapModule instance,
      ISmartRepository smartRepository,
      IMailBoxController mailBoxController) {
    return Preconditions.checkNotNull(
        instance.provideImapGateway(smartRepository, mailBoxController),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
