/*
 * Builds SmartRepository for Dagger's Factory interface. The static create method wraps a provider
 * of IResourceInteractor, and each get() pulls an interactor from that provider and constructs a
 * new repository. This class caches nothing, so repeated get() calls give separate instances.
 */
package com.bravenix.mail.repositories.smart;

import com.bravenix.mail.utils.IResourceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartRepository_Factory implements Factory<SmartRepository> {
  private final Provider<IResourceInteractor> resourceInteractorProvider;

  public SmartRepository_Factory(
      Provider<IResourceInteractor> resourceInteractorProvider) {
    this.resourceInteractorProvider = resourceInteractorProvider;
  }

  @Override
  public SmartRepository get() {
    return new SmartRepository(resourceInteractorProvider.get());
  }

  public static SmartRepository_Factory create(
      Provider<IResourceInteractor> resourceInteractorProvider) {
    return new SmartRepository_Factory(resourceInteractorProvider);
  }
}
