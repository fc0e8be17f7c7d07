/*
 * Source-only int constants for the FROM, TO, CC and BCC address roles.
 */
package com.bravenix.mail.model.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ContactType {
    int FROM = 0;
    int TO = 1;
    int CC = 2;
    int BCC = 3;
}
