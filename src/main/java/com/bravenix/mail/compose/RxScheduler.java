package com.bravenix.mail.compose;

/**
 * The compose screen's scheduler source. The schedulers are the app-wide ones of
 * {@link com.bravenix.mail.utils.rx.RxScheduler}, which already has every method of
 * {@link IRxScheduler}.
 */
public class RxScheduler extends com.bravenix.mail.utils.rx.RxScheduler implements IRxScheduler {
}
