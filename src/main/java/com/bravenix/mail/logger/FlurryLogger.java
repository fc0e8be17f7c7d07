/*
 * Implements the Logger interface with empty method bodies, so init, the activity start and stop
 * hooks and both sendMessage overloads accept their arguments and do nothing.
 */
package com.bravenix.mail.logger;

import android.support.v7.app.AppCompatActivity;

import java.util.Map;

public class FlurryLogger implements Logger {

    @Override
    public void init() {
    }

    @Override
    public void startActivity(AppCompatActivity activity) {
    }

    @Override
    public void stopActivity(AppCompatActivity activity) {
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public void sendMessage(String message, Map<String, String> params) {
    }
}
