/*
 * Supplies IImapMessagesSyncGateway by resolving an Android Context, a network-state source and a
 * scheduler, then passing them to ImapModule.provideImapMessagesSyncGateway. The module builds an
 * ImapMessagesSyncGateway from them. A null result is turned into an exception, so the graph never
 * receives null.
 */
package com.bravenix.mail.di;

import android.content.Context;

import com.bravenix.mail.gateways.network.INetworkStateGateway;
import com.bravenix.mail.repositories.idle.IImapMessagesSyncGateway;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImapModule_ProvideImapMessagesSyncGatewayFactory
    implements Factory<IImapMessagesSyncGateway> {
  private final ImapModule module;

  /**
   * Source of the Android Context the sync gateway is built with.
   */
  private final Provider<Context> contextProvider;

  /**
   * The field name says receiver, but it supplies an INetworkStateGateway, the same type the
   * module method's parameter expects.
   */
  private final Provider<INetworkStateGateway> networkStateReceiverProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  /**
   * Keeps the providers without calling them. Resolution waits until get().
   */
  public ImapModule_ProvideImapMessagesSyncGatewayFactory(
      ImapModule module,
      Provider<Context> contextProvider,
      Provider<INetworkStateGateway> networkStateReceiverProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkStateReceiverProvider = networkStateReceiverProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
  }

  @Override
  public IImapMessagesSyncGateway get() {
    // The three providers are called in parameter order: context, network state, scheduler. If the
    // module returns null, checkNotNull throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideImapMessagesSyncGateway(
            contextProvider.get(), networkStateReceiverProvider.get(), rx2SchedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that mirrors the constructor's four arguments.
   */
  public static ImapModule_ProvideImapMessagesSyncGatewayFactory create(
      ImapModule module,
      Provider<Context> contextProvider,
      Provider<INetworkStateGateway> networkStateReceiverProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    return new ImapModule_ProvideImapMessagesSyncGatewayFactory(module, contextProvider, networkStateReceiverProvider, rx2SchedulerProvider);
  }

  /**
   * Applies the module method directly to caller-supplied objects, with the same null check as
   * get().
   */
  public static IImapMessagesSyncGateway proxyProvideImapMessagesSyncGateway(
      ImapModule instance,
      Context context,
      INetworkStateGateway networkStateReceiver,
      IRx2Scheduler scheduler) {
    return Preconditions.checkNotNull(
        instance.provideImapMessagesSyncGateway(context, networkStateReceiver, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
