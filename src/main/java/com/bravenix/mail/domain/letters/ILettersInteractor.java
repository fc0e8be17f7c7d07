/*
 * Contract for letter operations: a stream of letter lists, a completable download of older
 * messages, and a lookup of one letter by id.
 */
package com.bravenix.mail.domain.letters;

import com.bravenix.mail.model.message.Letter;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

public interface ILettersInteractor {
    Flowable<List<Letter>> getLettersFlowable();
    Completable downloadOldMessages();
    Maybe<Letter> getLetter(long letterId);
}
