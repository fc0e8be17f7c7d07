/*
 * Supplies a DataBaseHelper to the dependency graph by resolving the Context provider on each
 * get() and passing it to DatabaseModule.provideDbHelper. The static create wraps the constructor,
 * and proxyProvideDbHelper takes a Context already in hand.
 */
package com.bravenix.mail.di;

import android.content.Context;

import com.bravenix.mail.database.DataBaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDbHelperFactory implements Factory<DataBaseHelper> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;

    public DatabaseModule_ProvideDbHelperFactory(DatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DataBaseHelper get() {
        // No result is cached here, and a null from provideDbHelper makes checkNotNull throw a
        // NullPointerException with the given message.
        return Preconditions.checkNotNull(module.provideDbHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DatabaseModule_ProvideDbHelperFactory create(DatabaseModule module, Provider<Context> contextProvider) {
        return new DatabaseModule_ProvideDbHelperFactory(module, contextProvider);
    }

    public static DataBaseHelper proxyProvideDbHelper(DatabaseModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideDbHelper(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
