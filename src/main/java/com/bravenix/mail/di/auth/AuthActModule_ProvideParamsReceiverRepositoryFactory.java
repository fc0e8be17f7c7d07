/*
 * Factory that yields IDefaultAuthParamsReceiverRepository by taking a
 * DefaultAuthParamsReceiverRepository from its provider and handing it to
 * AuthActModule.provideParamsReceiverRepository. create(...) builds an instance to be used
 * wherever a Provider is expected, while the static proxy calls the same module method with an
 * object already at hand. Both paths turn a null result from the module into an exception.
 */
package com.bravenix.mail.di.auth;

import com.bravenix.mail.repositories.receiver.DefaultAuthParamsReceiverRepository;
import com.bravenix.mail.repositories.receiver.IDefaultAuthParamsReceiverRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActModule_ProvideParamsReceiverRepositoryFactory
    implements Factory<IDefaultAuthParamsReceiverRepository> {
  private final AuthActModule module;
  private final Provider<DefaultAuthParamsReceiverRepository> repositoryProvider;

  public AuthActModule_ProvideParamsReceiverRepositoryFactory(
      AuthActModule module,
      Provider<DefaultAuthParamsReceiverRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Keeps nothing between calls: each get() pulls a value from repositoryProvider again and calls
   * the module method again, so any reuse of one instance has to come from outside this class.
   */
  @Override
  public IDefaultAuthParamsReceiverRepository get() {
    return Preconditions.checkNotNull(
        module.provideParamsReceiverRepository(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthActModule_ProvideParamsReceiverRepositoryFactory
      create(
          AuthActModule module,
          Provider<DefaultAuthParamsReceiverRepository> repositoryProvider) {
    return new AuthActModule_ProvideParamsReceiverRepositoryFactory(module, repositoryProvider);
  }

  /** Proxies {@link AuthActModule#provideParamsReceiverRepository(DefaultAuthParamsReceiverRepository)}. */
  public static IDefaultAuthParamsReceiverRepository proxyProvideParamsReceiverRepository( AuthActModule instance,  DefaultAuthParamsReceiverRepository defaultAuthParamsReceiverRepository) {
    // Same null rule as get(), but the caller supplies the concrete repository directly instead of
    // going through a Provider.
    return Preconditions.checkNotNull(
        instance.provideParamsReceiverRepository(defaultAuthParamsReceiverRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
