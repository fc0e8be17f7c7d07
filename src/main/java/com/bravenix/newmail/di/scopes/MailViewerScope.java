/*
 * Declares a javax.inject scope annotation, retained at runtime, for scoping injected bindings.
 */
package com.bravenix.newmail.di.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface MailViewerScope {
}
