/*
 * Holds one search reply: the account it came from, the letters it found, and whether it came from
 * local storage or a remote search.
 */
package com.bravenix.mail.search.fragment.model.entity;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Letter;

import java.util.List;

public class SearchResponse {
    private final List<Letter> letters;
    private final Account account;
    private final boolean local;
    /**
     * The only mutable field; it stays false unless setUnsupported is called after construction.
     */
    private boolean unsupported;

    public SearchResponse(Account account, List<Letter> letters, boolean local) {
        this.account = account;
        this.letters = letters;
        this.local = local;
    }

    public Account getAccount() {
        return account;
    }

    public List<Letter> getLetters() {
        return letters;
    }

    /**
     * Needs a non-null letters list, whereas toString reports 0 for a null list.
     */
    public int getCount() {
        return letters.size();
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isUnsupported() {
        return unsupported;
    }

    public void setUnsupported(boolean unsupported) {
        this.unsupported = unsupported;
    }

    @Override
    public String toString() {
        // For example, three remote letters print as "letters.size:3, local:false".
        return String.format("letters.size:%d, local:%b", letters == null ? 0 : letters.size(), local);
    }
}
