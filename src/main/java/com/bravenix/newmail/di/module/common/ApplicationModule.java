/*
 * Aggregates the database, network, interactor, repository and component modules so that a single
 * include pulls in all of their bindings.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.di.module.component.ComponentsModule;

import dagger.Module;

@Module(includes = {
        DBModule.class,
        NetworkModule.class,
        InteractorsModule.class,
        RepositoriesModule.class,
        ComponentsModule.class
})
public class ApplicationModule {

}
