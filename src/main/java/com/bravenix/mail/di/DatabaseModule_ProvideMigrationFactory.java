/*
 * Binds the migration interactor for the graph: get() takes a SQLiteToRoomMigrationInteractor from
 * its provider and hands it to DatabaseModule.provideMigration, which returns it as an
 * IMigrationInteractor. The create and proxy methods offer the same step, from a factory instance
 * or from a concrete interactor already built.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.domain.migration.IMigrationInteractor;
import com.bravenix.mail.domain.migration.SQLiteToRoomMigrationInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMigrationFactory implements Factory<IMigrationInteractor> {
    private final DatabaseModule module;
    private final Provider<SQLiteToRoomMigrationInteractor> interactorProvider;

    public DatabaseModule_ProvideMigrationFactory(DatabaseModule module, Provider<SQLiteToRoomMigrationInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public IMigrationInteractor get() {
        // The provider is resolved before the module call on every get(); a null from
        // provideMigration throws a NullPointerException with the message.
        return Preconditions.checkNotNull(module.provideMigration(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DatabaseModule_ProvideMigrationFactory create(DatabaseModule module, Provider<SQLiteToRoomMigrationInteractor> interactorProvider) {
        return new DatabaseModule_ProvideMigrationFactory(module, interactorProvider);
    }

    public static IMigrationInteractor proxyProvideMigration(DatabaseModule instance, SQLiteToRoomMigrationInteractor interactor) {
        return Preconditions.checkNotNull(instance.provideMigration(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
