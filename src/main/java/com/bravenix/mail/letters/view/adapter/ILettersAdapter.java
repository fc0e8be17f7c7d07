/*
 * Declares an empty interface with no methods or constants to implement.
 */
package com.bravenix.mail.letters.view.adapter;

public interface ILettersAdapter{
}
