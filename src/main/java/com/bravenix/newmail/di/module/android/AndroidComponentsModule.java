/*
 * Bundles the activity, fragment, service and receiver modules so that one include brings in all
 * of their bindings.
 */
package com.bravenix.newmail.di.module.android;

import dagger.Module;

@Module(includes = {
        ActivitiesModule.class,
        FragmentsModule.class,
        ServicesModule.class,
        ReceiversModule.class
})
public class AndroidComponentsModule {

}
