/*
 * Declares the logging contract: an init call, start and stop hooks taking an activity, and
 * sending a message with or without string key-value parameters.
 */
package com.bravenix.mail.logger;

import android.support.v7.app.AppCompatActivity;

import java.util.Map;

public interface Logger {
    void init();
    void startActivity(AppCompatActivity activity);
    void stopActivity(AppCompatActivity activity);
    void sendMessage(String message);
    void sendMessage(String message, Map<String, String> params);
}
