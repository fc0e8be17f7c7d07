/*
 * Unchecked exception that marks a failed contact search, with or without a wrapped cause.
 */
package com.bravenix.mail.contacts.model.repo.exception;

public class ContactSearchException extends IllegalStateException {

    public ContactSearchException() {
    }

    public ContactSearchException(Throwable e) {
        super(e);
    }
}
