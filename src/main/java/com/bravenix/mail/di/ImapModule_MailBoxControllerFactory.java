/*
 * Supplies the IMailBoxController binding: it takes an ImapController from its provider, passes it
 * through ImapModule.mailBoxController, and rejects a null result.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.protocol.controller.IMailBoxController;
import com.bravenix.mail.protocol.controller.ImapController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImapModule_MailBoxControllerFactory implements Factory<IMailBoxController> {
  private final ImapModule module;

  /**
   * Queried on every get(). Whether the same controller comes back depends on how that provider is
   * scoped.
   */
  private final Provider<ImapController> imapControllerProvider;

  public ImapModule_MailBoxControllerFactory(
      ImapModule module, Provider<ImapController> imapControllerProvider) {
    this.module = module;
    this.imapControllerProvider = imapControllerProvider;
  }

  @Override
  public IMailBoxController get() {
    // If the module method returned null, checkNotNull would throw a NullPointerException with the
    // message below, so null never enters the graph.
    return Preconditions.checkNotNull(
        module.mailBoxController(imapControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImapModule_MailBoxControllerFactory create(
      ImapModule module, Provider<ImapController> imapControllerProvider) {
    return new ImapModule_MailBoxControllerFactory(module, imapControllerProvider);
  }

  /**
   * Same null check as get(), but it uses the caller's own controller instead of the provider.
   */
  public static IMailBoxController proxyMailBoxController(
      ImapModule instance, ImapController imapController) {
    return Preconditions.checkNotNull(
        instance.mailBoxController(imapController),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
