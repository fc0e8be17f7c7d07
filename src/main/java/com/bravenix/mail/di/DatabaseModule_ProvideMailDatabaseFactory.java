/*
 * Supplies the MailDatabase to the dependency graph: get() resolves the Context provider, passes
 * it to DatabaseModule.provideMailDatabase and fails on a null result. The static create and proxy
 * methods build the factory or call the module with a Context directly.
 */
package com.bravenix.mail.di;

import android.content.Context;

import com.bravenix.mail.data.db.MailDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMailDatabaseFactory implements Factory<MailDatabase> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;

    public DatabaseModule_ProvideMailDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public MailDatabase get() {
        // Each call invokes provideMailDatabase again because this class holds no instance; a null
        // return throws a NullPointerException with the message.
        return Preconditions.checkNotNull(module.provideMailDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DatabaseModule_ProvideMailDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
        return new DatabaseModule_ProvideMailDatabaseFactory(module, contextProvider);
    }

    public static MailDatabase proxyProvideMailDatabase(DatabaseModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideMailDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
