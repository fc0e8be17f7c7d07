/*
 * Supplies an SQLCreator by calling DatabaseModule.provideSQLCreator with no inputs, so the
 * factory holds only the module; create and the proxy method reach the same call.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.database.SQLCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideSQLCreatorFactory implements Factory<SQLCreator> {
    private final DatabaseModule module;

    public DatabaseModule_ProvideSQLCreatorFactory(DatabaseModule module) {
        this.module = module;
    }

    @Override
    public SQLCreator get() {
        // A null return from the module throws a NullPointerException carrying the message.
        return Preconditions.checkNotNull(module.provideSQLCreator(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DatabaseModule_ProvideSQLCreatorFactory create(DatabaseModule module) {
        return new DatabaseModule_ProvideSQLCreatorFactory(module);
    }

    public static SQLCreator proxyProvideSQLCreator(DatabaseModule instance) {
        return Preconditions.checkNotNull(instance.provideSQLCreator(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
