package com.bravenix.mail.presentation.tools;

/**
 * A view that can show a short message.
 */
public interface IToastView {

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    void showToast(String message, int duration);
}
