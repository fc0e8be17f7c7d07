/*
 * Implements LettersFrComponent with no bindings of its own: every value LettersFragment receives
 * comes from the Needs object handed to the builder. Callers go through builder(), needs(...) and
 * build(), then call inject(fragment). Each inject call asks Needs again for all twelve values, in
 * the order written, and stops at the first null with a checkNotNull failure. Fields set before
 * that failure stay set on the fragment.
 */
package com.bravenix.mail.di.main;

import com.bravenix.mail.letters.view.LettersFragment;
import com.bravenix.mail.letters.view.LettersFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLettersFrComponent implements LettersFrComponent {
    /**
     * Assigned once in initialize; never null after construction, because build() refuses a
     * missing Needs.
     */
    private LettersFrComponent.Needs needs;

    private DaggerLettersFrComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.needs = builder.needs;
    }

    @Override
    public void inject(LettersFragment lettersFragment) {
        injectLettersFragment(lettersFragment);
    }

    /**
     * Nothing is cached here, so whether two fragments share an instance depends only on what the
     * Needs methods return. For example, analyticsModel() feeds the analytics gateway and
     * accountInfoRepository() feeds the current-mailbox repository.
     */
    private LettersFragment injectLettersFragment(LettersFragment instance) {
        LettersFragment_MembersInjector.injectAnalyticsGateway(instance, Preconditions.checkNotNull(needs.analyticsModel(), "Cannot return null from a non-@Nullable component method"));
        LettersFragment_MembersInjector.injectCurrentMailboxInfoRepository(instance, Preconditions.checkNotNull(needs.accountInfoRepository(), "Cannot return null from a non-@Nullable component method"));
        LettersFragment_MembersInjector.injectImapGateway(instance, Preconditions.checkNotNull(needs.imapGateway(), "Cannot return null from a non-@Nullable component method"));
        LettersFragment_MembersInjector.injectDbAccountRepository(instance, Preconditions.checkNotNull(needs.dbAccountRepository(), "Cannot return null from a non-@Nullable component method"));
        LettersFragment_MembersInjector.injectDbFolderRepository(instance, Preconditions.checkNotNull(needs.dbFolderRepository(), "Cannot return null from a non-@Nullable component method"));
        LettersFragment_MembersInjector.injectDbMessageRepository(instance, Preconditions.checkNotNull(needs.dbMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        LettersFragment_MembersInjector.injectDbContactRepository(instance, Preconditions.checkNotNull(needs.dbContactRepository(), "Cannot return null from a non-@Nullable component method"));
        LettersFragment_MembersInjector.injectRx2Scheduler(instance, Preconditions.checkNotNull(needs.rx2Scheduler(), "Cannot return null from a non-@Nullable component method"));
        LettersFragment_MembersInjector.injectRxScheduler(instance, Preconditions.checkNotNull(needs.rxScheduler(), "Cannot return null from a non-@Nullable component method"));
        LettersFragment_MembersInjector.injectNetworkStateGateway(instance, Preconditions.checkNotNull(needs.networkStateGateway(), "Cannot return null from a non-@Nullable component method"));
        LettersFragment_MembersInjector.injectMessageInteractor(instance, Preconditions.checkNotNull(needs.messageInteractor(), "Cannot return null from a non-@Nullable component method"));
        LettersFragment_MembersInjector.injectLettersInteractor(instance, Preconditions.checkNotNull(needs.lettersInteractor(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        private LettersFrComponent.Needs needs;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the Needs interface if needs(...) was never called,
         * so a component cannot exist without its source of dependencies.
         */
        public LettersFrComponent build() {
            if (needs == null) {
                throw new IllegalStateException(LettersFrComponent.Needs.class.getCanonicalName() + " must be set");
            }
            return new DaggerLettersFrComponent(this);
        }

        /**
         * A null argument is rejected here rather than at build time; calling this twice keeps the
         * last value; it returns this for chaining.
         */
        public Builder needs(LettersFrComponent.Needs needs) {
            this.needs = Preconditions.checkNotNull(needs);
            return this;
        }
    }
}
