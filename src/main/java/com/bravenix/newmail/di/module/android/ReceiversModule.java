/*
 * Dagger module with no bindings; including it adds nothing to the graph.
 */
package com.bravenix.newmail.di.module.android;

import dagger.Module;

@Module
public abstract class ReceiversModule {
}
