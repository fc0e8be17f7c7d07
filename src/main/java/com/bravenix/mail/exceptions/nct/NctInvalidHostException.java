/*
 * Wraps a cause as another NctConnectException subtype, catchable apart from NctAuthException.
 */
package com.bravenix.mail.exceptions.nct;

public class NctInvalidHostException extends NctConnectException {
  public NctInvalidHostException(final Throwable cause) {
    super(cause);
  }
}
