/*
 * Implements SearchFrComponent by copying six values from its Needs object into a
 * SearchResultFragment on each inject call. Callers must call needs(...) before build(), and only
 * then call inject. Every value is fetched fresh from Needs and checked for null, and the first
 * null aborts the remaining injections.
 */
package com.bravenix.mail.di.main;

import com.bravenix.mail.search.fragment.view.SearchResultFragment;
import com.bravenix.mail.search.fragment.view.SearchResultFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSearchFrComponent implements SearchFrComponent {
    /**
     * Set once from the builder and non-null afterwards, since build() rejects a missing value.
     */
    private SearchFrComponent.Needs needs;

    private DaggerSearchFrComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.needs = builder.needs;
    }

    @Override
    public void inject(SearchResultFragment searchResultFragment) {
        injectSearchResultFragment(searchResultFragment);
    }

    /**
     * The Needs method names differ from the fields they fill: folderRepository() supplies the
     * folder repository and accountRepository() supplies the account repository. Keep these pairs
     * aligned when renaming.
     */
    private SearchResultFragment injectSearchResultFragment(SearchResultFragment instance) {
        SearchResultFragment_MembersInjector.injectImapGateway(instance, Preconditions.checkNotNull(needs.imapGateway(), "Cannot return null from a non-@Nullable component method"));
        SearchResultFragment_MembersInjector.injectAccountInfoRepository(instance, Preconditions.checkNotNull(needs.accountInfoRepository(), "Cannot return null from a non-@Nullable component method"));
        SearchResultFragment_MembersInjector.injectAccountRepository(instance, Preconditions.checkNotNull(needs.accountRepository(), "Cannot return null from a non-@Nullable component method"));
        SearchResultFragment_MembersInjector.injectDbFolderRepository(instance, Preconditions.checkNotNull(needs.folderRepository(), "Cannot return null from a non-@Nullable component method"));
        SearchResultFragment_MembersInjector.injectDbMessageRepository(instance, Preconditions.checkNotNull(needs.dbMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        SearchResultFragment_MembersInjector.injectRx2Scheduler(instance, Preconditions.checkNotNull(needs.rx2Scheduler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        private SearchFrComponent.Needs needs;

        private Builder() {
        }

        /**
         * Fails with IllegalStateException naming the Needs interface if needs(...) was skipped.
         */
        public SearchFrComponent build() {
            if (needs == null) {
                throw new IllegalStateException(SearchFrComponent.Needs.class.getCanonicalName() + " must be set");
            }
            return new DaggerSearchFrComponent(this);
        }

        /**
         * Null is refused immediately; a second call replaces the first; returns this so calls can
         * chain.
         */
        public Builder needs(SearchFrComponent.Needs needs) {
            this.needs = Preconditions.checkNotNull(needs);
            return this;
        }
    }
}
