package com.bravenix.mail.domain.letters;

import com.bravenix.mail.model.message.Letter;

import io.reactivex.a_2;
import io.reactivex.g;
import io.reactivex.k;

import java.util.List;

/**
 * Gives the letters to show, older-message loading, and single-letter lookup by id.
 */
public interface ILettersInteractor {
    g<List<Letter>> getLettersFlowable();
    a_2 downloadOldMessages();
    k<Letter> getLetter(long letterId);
}
