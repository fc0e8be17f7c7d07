/*
 * Checked base of this family; its message becomes the cause's toString, or null without cause.
 */
package com.bravenix.mail.exceptions.nct;

public class NctException extends Exception {
  public NctException(final Throwable cause) {
    super(cause);
  }
}
