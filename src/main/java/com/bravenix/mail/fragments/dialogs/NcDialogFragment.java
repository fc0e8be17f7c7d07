/*
 * Base dialog fragment that logs creation, view creation, configuration changes and view
 * destruction, then defers each step to DialogFragment.
 */
package com.bravenix.mail.fragments.dialogs;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravenix.mail.utils.Log;

public abstract class NcDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("onCreateView");

        // Provides no content view; subclasses such as MoveDialog override this to inflate their
        // own layout.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("onConfigurationChanged");

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        Log.d("onDestroyView");
        super.onDestroyView();
    }
}
