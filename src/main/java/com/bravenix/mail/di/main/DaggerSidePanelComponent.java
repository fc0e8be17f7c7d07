/*
 * Implements SidePanelComponent by filling a MainSidePanelFragment with eight values taken from
 * its Needs object. The sequence is builder(), needs(...), build(), then inject. The component is
 * annotated @PerFragment but holds no cached values itself, so each inject call queries Needs
 * again. Any null result stops injection at that point with a checkNotNull failure.
 */
package com.bravenix.mail.di.main;

import com.bravenix.mail.drawer.view.MainSidePanelFragment;
import com.bravenix.mail.drawer.view.MainSidePanelFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSidePanelComponent implements SidePanelComponent {
    /**
     * Written once in initialize and non-null after build().
     */
    private SidePanelComponent.Needs needs;

    private DaggerSidePanelComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.needs = builder.needs;
    }

    @Override
    public void inject(MainSidePanelFragment mainSidePanelFragment) {
        injectMainSidePanelFragment(mainSidePanelFragment);
    }

    /**
     * Some names are paired loosely: accountRepository() fills the account repository field and
     * getSmartRepository() fills the smart repository field. A renamed Needs method must be
     * matched here.
     */
    private MainSidePanelFragment injectMainSidePanelFragment(MainSidePanelFragment instance) {
        MainSidePanelFragment_MembersInjector.injectCurrentMailboxInfoRepository(instance, Preconditions.checkNotNull(needs.accountInfoRepository(), "Cannot return null from a non-@Nullable component method"));
        MainSidePanelFragment_MembersInjector.injectImapGateway(instance, Preconditions.checkNotNull(needs.imapGateway(), "Cannot return null from a non-@Nullable component method"));
        MainSidePanelFragment_MembersInjector.injectSmartRepository(instance, Preconditions.checkNotNull(needs.getSmartRepository(), "Cannot return null from a non-@Nullable component method"));
        MainSidePanelFragment_MembersInjector.injectDbAccountRepository(instance, Preconditions.checkNotNull(needs.accountRepository(), "Cannot return null from a non-@Nullable component method"));
        MainSidePanelFragment_MembersInjector.injectDbFolderRepository(instance, Preconditions.checkNotNull(needs.dbFolderRepository(), "Cannot return null from a non-@Nullable component method"));
        MainSidePanelFragment_MembersInjector.injectDbMessageRepository(instance, Preconditions.checkNotNull(needs.dbMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        MainSidePanelFragment_MembersInjector.injectRx2Scheduler(instance, Preconditions.checkNotNull(needs.rx2Scheduler(), "Cannot return null from a non-@Nullable component method"));
        MainSidePanelFragment_MembersInjector.injectResourceInteractor(instance, Preconditions.checkNotNull(needs.resourceInteractor(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        private SidePanelComponent.Needs needs;

        private Builder() {
        }

        /**
         * Throws IllegalStateException, naming the Needs interface, when no Needs was supplied.
         */
        public SidePanelComponent build() {
            if (needs == null) {
                throw new IllegalStateException(SidePanelComponent.Needs.class.getCanonicalName() + " must be set");
            }
            return new DaggerSidePanelComponent(this);
        }

        /**
         * Rejects null at once; the last call wins; returns this for chaining.
         */
        public Builder needs(SidePanelComponent.Needs needs) {
            this.needs = Preconditions.checkNotNull(needs);
            return this;
        }
    }
}
