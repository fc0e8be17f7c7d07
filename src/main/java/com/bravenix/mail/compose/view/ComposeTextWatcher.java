package com.bravenix.mail.compose.view;

import android.text.Editable;

import com.bravenix.mail.widget.SimpleTextWatcher;

/**
 * Watcher of a compose field: only the text after the change matters.
 */
public abstract class ComposeTextWatcher extends SimpleTextWatcher {

    @Override
    public abstract void afterTextChanged(Editable s);
}
