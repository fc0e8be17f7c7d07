/*
 * Dagger qualifier that marks the SQL-executor Scheduler and its RxSchedulerManager apart from
 * other bindings of the same types.
 */
package com.bravenix.mail.di.rx;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SqlSched {}
