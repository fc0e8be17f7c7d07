/*
 * Dagger factory for AttachmentService. It draws an AttachmentServiceIMAPImpl from
 * serviceIMAPProvider and returns what NetworkModule.provideAttachmentService gives back. create()
 * builds the factory from a module and provider, and proxyProvideAttachmentService runs the module
 * method on an implementation that is already built.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.data.network.AttachmentService;
import com.bravenix.newmail.data.network.imap.AttachmentServiceIMAPImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAttachmentServiceFactory implements Factory<AttachmentService> {
    private final NetworkModule module;
    /**
     * Queried anew on every get(), because the factory holds no instance of its own.
     */
    private final Provider<AttachmentServiceIMAPImpl> serviceIMAPProvider;

    public NetworkModule_ProvideAttachmentServiceFactory(NetworkModule module, Provider<AttachmentServiceIMAPImpl> serviceIMAPProvider) {
        this.module = module;
        this.serviceIMAPProvider = serviceIMAPProvider;
    }

    /**
     * If the module method returns null, checkNotNull throws a NullPointerException with the
     * message shown instead of passing null into the graph.
     */
    @Override
    public AttachmentService get() {
        return Preconditions.checkNotNull(this.module.provideAttachmentService(this.serviceIMAPProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NetworkModule_ProvideAttachmentServiceFactory create(NetworkModule module, Provider<AttachmentServiceIMAPImpl> serviceIMAPProvider) {
        return new NetworkModule_ProvideAttachmentServiceFactory(module, serviceIMAPProvider);
    }

    /**
     * Bypasses the provider, yet rejects null just as get() does.
     */
    public static AttachmentService proxyProvideAttachmentService(NetworkModule instance, AttachmentServiceIMAPImpl serviceIMAP) {
        return Preconditions.checkNotNull(instance.provideAttachmentService(serviceIMAP), "Cannot return null from a non-@Nullable @Provides method");
    }
}
