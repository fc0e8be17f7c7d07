/*
 * Lists the possible results of an authentication or connection check; NO_ERROR means success.
 */
package com.bravenix.mail.auth.utils;

public enum  AuthCode {
    NO_ERROR, NO_CONNECTION_ERROR, CONNECTION_ERROR, INVALID_CREDENTIALS, DUPLICATE, HOST_ERROR, CANCELLED, UNTRUSTED_CERTIFICATE
}
