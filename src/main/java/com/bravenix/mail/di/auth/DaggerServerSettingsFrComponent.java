/*
 * Implements ServerSettingsFrComponent by storing the Needs instance from its builder and, on each
 * inject call, setting three of its objects on a ServerSettingsFragment through the fragment's
 * members injector. Callers go builder(), needs(...), build(), inject(...). build() checks only
 * for a missing Needs, while nulls from the getters are caught one by one at inject time.
 */
package com.bravenix.mail.di.auth;

import com.bravenix.mail.fragments.ServerSettingsFragment;
import com.bravenix.mail.fragments.ServerSettingsFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerServerSettingsFrComponent implements ServerSettingsFrComponent {
  /**
   * Assigned once in initialize and read on every inject call, so the getters are called anew for
   * each fragment.
   */
  private Needs needs;

  private DaggerServerSettingsFrComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.needs = builder.needs;
  }

  @Override
  public void inject(ServerSettingsFragment serverSettingsFragment) {
    injectServerSettingsFragment(serverSettingsFragment);
  }

  private ServerSettingsFragment injectServerSettingsFragment(ServerSettingsFragment instance) {
    // Values are injected in this order and each is null-checked, so a null from
    // accountRepository() throws after authManager is already set.
    ServerSettingsFragment_MembersInjector.injectAuthManager(
        instance, Preconditions.checkNotNull(needs.authManager(), "Cannot return null from a non-@Nullable component method"));
    ServerSettingsFragment_MembersInjector.injectAccountRepository(
        instance, Preconditions.checkNotNull(needs.accountRepository(), "Cannot return null from a non-@Nullable component method"));
    ServerSettingsFragment_MembersInjector.injectPrivateDataStore(
        instance, Preconditions.checkNotNull(needs.privateDataStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private Needs needs;

    private Builder() {}

    public ServerSettingsFrComponent build() {
      // Fails when needs(...) was never called, with a message such as
      // "com.bravenix.mail.di.auth.ServerSettingsFrComponent.Needs must be set".
      if (needs == null) {
        throw new IllegalStateException(Needs.class.getCanonicalName() + " must be set");
      }
      return new DaggerServerSettingsFrComponent(this);
    }

    /**
     * Rejects null at once; calling it again before build() replaces the stored value.
     */
    public Builder needs(Needs needs) {
      this.needs = Preconditions.checkNotNull(needs);
      return this;
    }
  }
}
