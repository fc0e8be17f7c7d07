/*
 * Implements NewMailBoxFrComponent by holding the Needs instance from its builder and, when inject
 * is called, copying five of its objects into a NewMailBoxFragment through the fragment's members
 * injector. The calls go builder(), needs(...), build(), then inject(...). build() fails only when
 * needs(...) was skipped; nulls from individual getters surface later, during inject.
 */
package com.bravenix.mail.di.auth;

import com.bravenix.mail.fragments.NewMailBoxFragment;
import com.bravenix.mail.fragments.NewMailBoxFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerNewMailBoxFrComponent implements NewMailBoxFrComponent {
  /**
   * Set once in initialize and read on every inject, so each fragment injected causes new calls on
   * the Needs getters.
   */
  private Needs needs;

  private DaggerNewMailBoxFrComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.needs = builder.needs;
  }

  @Override
  public void inject(NewMailBoxFragment newMailBoxFragment) {
    injectNewMailBoxFragment(newMailBoxFragment);
  }

  private NewMailBoxFragment injectNewMailBoxFragment(NewMailBoxFragment instance) {
    // Each value is passed through checkNotNull in this order; if, for example,
    // dbAccountRepository() returns null, inject throws after analyticsSendUtils and authManager
    // were already set.
    NewMailBoxFragment_MembersInjector.injectAnalyticsSendUtils(
        instance, Preconditions.checkNotNull(needs.analyticsSendUtils(), "Cannot return null from a non-@Nullable component method"));
    NewMailBoxFragment_MembersInjector.injectAuthManager(
        instance, Preconditions.checkNotNull(needs.authManager(), "Cannot return null from a non-@Nullable component method"));
    // Comes from Needs.dbAccountRepository(), whereas the other fragment components in this
    // package read accountRepository().
    NewMailBoxFragment_MembersInjector.injectDbAccountRepository(
        instance, Preconditions.checkNotNull(needs.dbAccountRepository(), "Cannot return null from a non-@Nullable component method"));
    NewMailBoxFragment_MembersInjector.injectPrivateDataStore(
        instance, Preconditions.checkNotNull(needs.privateDataStore(), "Cannot return null from a non-@Nullable component method"));
    NewMailBoxFragment_MembersInjector.injectRx2Scheduler(
        instance, Preconditions.checkNotNull(needs.rx2Scheduler(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private Needs needs;

    private Builder() {}

    public NewMailBoxFrComponent build() {
      // Fails when needs(...) was never called, with a message such as
      // "com.bravenix.mail.di.auth.NewMailBoxFrComponent.Needs must be set".
      if (needs == null) {
        throw new IllegalStateException(Needs.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewMailBoxFrComponent(this);
    }

    /**
     * Throws at once on null; a later call before build() overwrites the earlier Needs.
     */
    public Builder needs(Needs needs) {
      this.needs = Preconditions.checkNotNull(needs);
      return this;
    }
  }
}
