/*
 * Shows a non-dismissable-by-touch indeterminate progress dialog with the authentication message.
 * show attaches a target fragment and request code and commits it, onCreateDialog builds an alert
 * around the progress layout, and onCreateView turns off closing on outside taps.
 */
package com.bravenix.mail.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravenix.mail.R;

public class ProgressDialog extends NcDialogFragment {

    /**
     * Commits the dialog at once; the returned instance lets the caller dismiss it. The target and
     * request code are only recorded; this class sends no result.
     */
    public static ProgressDialog show(FragmentManager fragmentManager,
                                      Fragment target, int requestCode) {
        ProgressDialog dialog = new ProgressDialog();
        dialog.setTargetFragment(target, requestCode);
        dialog.show(fragmentManager.beginTransaction(), "ProgressDialog");
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        View view = LayoutInflater.from(getActivity()).inflate(R.layout.progress_indeterminate, null);
        ((TextView) view.findViewById(R.id.content)).setText(R.string.auth);

        return new AlertDialog.Builder(getActivity())
                .setView(view).create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onCreateView runs after onCreateDialog, so getDialog is set here when the fragment shows
        // as a dialog; outside taps no longer close it, though back still can.
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
