/*
 * Declares an empty public class with no fields or methods.
 */
package com.bravenix.mail.auth.utils.autofill;

public class AccountAutoFiller {
}
