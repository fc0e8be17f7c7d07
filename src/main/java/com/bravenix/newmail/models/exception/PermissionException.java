/*
 * Checked exception with no state of its own; callers must catch or declare it.
 */
package com.bravenix.newmail.models.exception;

public class PermissionException extends Exception {
}
