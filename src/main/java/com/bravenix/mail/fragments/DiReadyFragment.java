/*
 * Base fragment that builds its dependency component as soon as it attaches, taken from the
 * activity's component; the activity must implement HasComponent, or getActComponent throws
 * ClassCastException.
 */
package com.bravenix.mail.fragments;

import android.app.Activity;

import com.bravenix.mail.di.HasComponent;
import com.trello.rxlifecycle.components.support.RxFragment;

abstract public class DiReadyFragment extends RxFragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initDiComponent();
    }

    public <T> T getActComponent(Class<T> type) {
        return (T) ((HasComponent) getActivity()).getComponent();
    }

    protected abstract void initDiComponent();
}
