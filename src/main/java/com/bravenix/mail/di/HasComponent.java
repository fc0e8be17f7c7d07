/*
 * Exposes an object's component of type T through a single getter.
 */
package com.bravenix.mail.di;

public interface HasComponent<T> {
    T getComponent();
}
