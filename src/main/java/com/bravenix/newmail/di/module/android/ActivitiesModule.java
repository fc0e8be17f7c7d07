/*
 * Dagger module that declares no bindings, so including it adds nothing to the graph.
 */
package com.bravenix.newmail.di.module.android;

import dagger.Module;

@Module
public abstract class ActivitiesModule {


}
