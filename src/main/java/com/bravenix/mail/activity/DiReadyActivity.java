/*
 * Base for activities whose dependency component must exist before the platform onCreate runs.
 * Subclasses build and apply their component in initDiComponent and reach the app-wide component
 * through getAppComponent.
 */
package com.bravenix.mail.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bravenix.mail.App;
import com.bravenix.mail.di.AppComponent;

public abstract class DiReadyActivity extends NcActivity {

    // Must be the first step of onCreate method in our setup
    protected abstract void initDiComponent();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before the superclass onCreate, so injected fields are set before
        // NcActivity and subclass onCreate code use them.
        initDiComponent();
        super.onCreate(savedInstanceState);
    }

    protected AppComponent getAppComponent() {
        // The cast requires the Application instance to be App; any other type throws
        // ClassCastException.
        return ((App) getApplication()).getAppComponent();
    }
}
