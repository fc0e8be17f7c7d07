/*
 * Implements EnterCredFrComponent by keeping the Needs instance given to its builder and, on each
 * inject call, setting five of its objects on an EnterCredFragment through the fragment's members
 * injector. Use follows builder(), needs(...), build(), inject(...). build() checks only that a
 * Needs was supplied; each object is checked for null as it is injected.
 */
package com.bravenix.mail.di.auth;

import com.bravenix.mail.fragments.EnterCredFragment;
import com.bravenix.mail.fragments.EnterCredFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerEnterCredFrComponent implements EnterCredFrComponent {
  /**
   * Written once in initialize and consulted on every inject call, so the Needs getters run again
   * for each fragment.
   */
  private Needs needs;

  private DaggerEnterCredFrComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.needs = builder.needs;
  }

  @Override
  public void inject(EnterCredFragment enterCredFragment) {
    injectEnterCredFragment(enterCredFragment);
  }

  private EnterCredFragment injectEnterCredFragment(EnterCredFragment instance) {
    // The fragment's analytics gateway is read from Needs.analyticsModel(); every value below is
    // null-checked, so a null stops injection partway with fields already set left as they are.
    EnterCredFragment_MembersInjector.injectAnalyticsGateway(
        instance, Preconditions.checkNotNull(needs.analyticsModel(), "Cannot return null from a non-@Nullable component method"));
    EnterCredFragment_MembersInjector.injectAccountRepository(
        instance, Preconditions.checkNotNull(needs.accountRepository(), "Cannot return null from a non-@Nullable component method"));
    EnterCredFragment_MembersInjector.injectPrivateDataStore(
        instance, Preconditions.checkNotNull(needs.privateDataStore(), "Cannot return null from a non-@Nullable component method"));
    EnterCredFragment_MembersInjector.injectRx2Scheduler(
        instance, Preconditions.checkNotNull(needs.rx2Scheduler(), "Cannot return null from a non-@Nullable component method"));
    EnterCredFragment_MembersInjector.injectAuthManager(
        instance, Preconditions.checkNotNull(needs.authManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private Needs needs;

    private Builder() {}

    public EnterCredFrComponent build() {
      // Fails when needs(...) was never called, with a message such as
      // "com.bravenix.mail.di.auth.EnterCredFrComponent.Needs must be set".
      if (needs == null) {
        throw new IllegalStateException(Needs.class.getCanonicalName() + " must be set");
      }
      return new DaggerEnterCredFrComponent(this);
    }

    /**
     * Rejects null immediately; calling it again before build() replaces the stored value.
     */
    public Builder needs(Needs needs) {
      this.needs = Preconditions.checkNotNull(needs);
      return this;
    }
  }
}
