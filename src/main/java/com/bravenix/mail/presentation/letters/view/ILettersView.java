/*
 * Declares the callbacks a letter list screen receives: item clicks, long clicks, check toggles,
 * showing a list of letters, footer visibility and resetting a loading state.
 */
package com.bravenix.mail.presentation.letters.view;

import com.bravenix.mail.model.message.Letter;

import java.util.List;

public interface ILettersView {
    /**
     * No-op implementation of every method, which a holder can keep in place of a real view.
     */
    ILettersView STUB = new ILettersView() {
        @Override
        public void onRecyclerItemClick(Letter letter, int position) {
        }

        @Override
        public boolean onLongRecyclerItemClick(Letter letter) {
            // The stub reports the long click as not handled.
            return false;
        }

        @Override
        public void check(boolean check, Letter letter) {
        }

        @Override
        public void showLetterList(List<Letter> letterList) {
        }

        @Override
        public void showFooter() {
        }

        @Override
        public void hideFooter() {
        }

        @Override
        public void resetLoadingState() {
        }

    };

    void onRecyclerItemClick(Letter letter, int position);

    boolean onLongRecyclerItemClick(Letter letter);

    void check(boolean check, Letter letter);

    void showLetterList(List<Letter> letterList);

    void showFooter();

    void hideFooter();

    void resetLoadingState();
}
