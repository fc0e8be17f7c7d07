/*
 * Implements AccountSettingsFrComponent by keeping the Needs instance given to its builder and, on
 * each inject call, copying three of its objects into an AccountSettingsFragment through the
 * fragment's members injector. Callers go builder(), needs(...), build(), then inject(...).
 * build() only checks that a Needs was set; the objects it returns are checked for null later, one
 * by one, at inject time.
 */
package com.bravenix.mail.di.accounts;

import com.bravenix.mail.fragments.AccountSettingsFragment;
import com.bravenix.mail.fragments.AccountSettingsFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAccountSettingsFrComponent implements AccountSettingsFrComponent {
  /**
   * Set once in initialize and read on every inject call, so the Needs getters are called again
   * for each fragment injected.
   */
  private Needs needs;

  private DaggerAccountSettingsFrComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.needs = builder.needs;
  }

  @Override
  public void inject(AccountSettingsFragment accountSettingsFragment) {
   injectAccountSettingsFragment(accountSettingsFragment);
  }

  private AccountSettingsFragment injectAccountSettingsFragment(
      AccountSettingsFragment instance) {
    // Each value goes through checkNotNull, so a Needs getter that returns null makes inject throw
    // with this message, after any earlier fields on the fragment were already set.
    AccountSettingsFragment_MembersInjector.injectAccountRepository(
        instance, Preconditions.checkNotNull(needs.accountRepository(), "Cannot return null from a non-@Nullable component method"));
    AccountSettingsFragment_MembersInjector.injectNotificationInteractor(
        instance, Preconditions.checkNotNull(needs.notificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    AccountSettingsFragment_MembersInjector.injectRx2Scheduler(
        instance, Preconditions.checkNotNull(needs.rx2Scheduler(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private Needs needs;

    private Builder() {}

    public AccountSettingsFrComponent build() {
      // Fails when needs(...) was never called, with a message such as
      // "com.bravenix.mail.di.accounts.AccountSettingsFrComponent.Needs must be set".
      if (needs == null) {
        throw new IllegalStateException(Needs.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountSettingsFrComponent(this);
    }

    /**
     * Rejects null at once; calling this again before build() replaces the earlier value.
     */
    public Builder needs(Needs needs) {
      this.needs = Preconditions.checkNotNull(needs);
      return this;
    }
  }
}
