/*
 * Implements AccountsListFrComponent by storing the Needs instance from its builder and, when
 * inject is called, pushing five of its objects into an AccountsListFragment via the fragment's
 * members injector. The expected order is builder(), needs(...), build(), inject(...). build()
 * fails only when no Needs was set, while a null returned by any Needs getter is caught during
 * inject, not during build.
 */
package com.bravenix.mail.di.accounts;

import com.bravenix.mail.fragments.AccountsListFragment;
import com.bravenix.mail.fragments.AccountsListFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAccountsListFrComponent implements AccountsListFrComponent {
  /**
   * Assigned once in initialize; each inject call reads from it again, so every fragment injected
   * triggers fresh calls on the Needs getters.
   */
  private Needs needs;

  private DaggerAccountsListFrComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.needs = builder.needs;
  }

  @Override
  public void inject(AccountsListFragment accountsListFragment) {
    injectAccountsListFragment(accountsListFragment);
  }

  private AccountsListFragment injectAccountsListFragment(AccountsListFragment instance) {
    // Fields are set in this fixed order and every value is null-checked, so a null from, say,
    // connectionRepository() throws after analyticsSendUtils is already in place on the fragment.
    AccountsListFragment_MembersInjector.injectAnalyticsSendUtils(
        instance, Preconditions.checkNotNull(needs.analyticsSendUtils(), "Cannot return null from a non-@Nullable component method"));
    AccountsListFragment_MembersInjector.injectConnectionRepository(
        instance, Preconditions.checkNotNull(needs.connectionRepository(), "Cannot return null from a non-@Nullable component method"));
    // The fragment's db account repository is taken from Needs.accountRepository(), not from a
    // method of the same name.
    AccountsListFragment_MembersInjector.injectDbAccountRepository(
        instance, Preconditions.checkNotNull(needs.accountRepository(), "Cannot return null from a non-@Nullable component method"));
    AccountsListFragment_MembersInjector.injectRemoveAccountInteractor(
        instance, Preconditions.checkNotNull(needs.removeAccountInteractor(), "Cannot return null from a non-@Nullable component method"));
    AccountsListFragment_MembersInjector.injectRx2Scheduler(
        instance, Preconditions.checkNotNull(needs.rx2Scheduler(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private Needs needs;

    private Builder() {}

    public AccountsListFrComponent build() {
      // Fails when needs(...) was never called, with a message such as
      // "com.bravenix.mail.di.accounts.AccountsListFrComponent.Needs must be set".
      if (needs == null) {
        throw new IllegalStateException(Needs.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountsListFrComponent(this);
    }

    /**
     * Throws at once on null; a second call before build() overwrites the first value.
     */
    public Builder needs(Needs needs) {
      this.needs = Preconditions.checkNotNull(needs);
      return this;
    }
  }
}
