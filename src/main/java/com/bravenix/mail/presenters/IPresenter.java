package com.bravenix.mail.presenters;

/**
 * Marker for screen presenters; each contract declares its own calls.
 */
public interface IPresenter {
}
