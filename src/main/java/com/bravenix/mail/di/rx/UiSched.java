/*
 * Dagger qualifier that marks the main-thread Scheduler, which both RxSchedulerManager bindings
 * take as their second argument.
 */
package com.bravenix.mail.di.rx;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface UiSched {}
