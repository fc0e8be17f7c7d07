/*
 * Resolves a string resource id to its text.
 */
package com.bravenix.newmail.repositories.system;

public interface ResourceRepository {
    String getString(int id);
}
