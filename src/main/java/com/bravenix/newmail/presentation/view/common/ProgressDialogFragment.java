/*
 * Shows a horizontal progress dialog whose title and message come from the arguments set by
 * getInstance, so they survive when the fragment is recreated. The dialog is built in
 * onCreateDialog, and callers then push progress as a fraction through updateProgress. onDetach
 * clears the dialog reference, so later updates are ignored. When the user cancels, onCancel
 * notifies a ProgressCancelListener with this fragment's tag; it prefers the target fragment set
 * by setTargetCancellationFragment and falls back to the host activity.
 */
package com.bravenix.newmail.presentation.view.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

public class ProgressDialogFragment extends DialogFragment {
    /**
     * Upper bound of the progress bar; updateProgress multiplies a fraction by it, so 0.42f
     * becomes 42.
     */
    private static final int MAX_PROGRESS = 100;
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";

    private ProgressDialog progressDialog;


    public static ProgressDialogFragment getInstance(String title, String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();

        fragment.setArguments(new Bundle());
        fragment.getArguments().putString(ARG_TITLE, title);
        fragment.getArguments().putString(ARG_MESSAGE, message);
        return fragment;
    }

    public ProgressDialogFragment setTargetCancellationFragment(ProgressCancelListener fragment) {
        // Rejects listeners that are not Fragments before the cast below, since only a Fragment
        // can be stored as the target; the request code 0 is not read by this class.
        if (!(fragment instanceof Fragment)) {
           throw new RuntimeException("Listener should be a Fragment!");
        }
        setTargetFragment((Fragment)fragment, 0);
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() == null) {
            throw new RuntimeException("Arguments is null. Wrong implementation");
        }

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMax(MAX_PROGRESS);
        // A null format hides the numeric current/max label beside the bar.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setTitle(getArguments().getString(ARG_TITLE));
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        String message = getArguments().getString(ARG_MESSAGE, "");
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }

        return progressDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ProgressCancelListener listener = null;

        if (getTargetFragment() instanceof ProgressCancelListener) {
            listener = (ProgressCancelListener) getTargetFragment();
        } else if (getActivity() instanceof ProgressCancelListener) {
            listener = (ProgressCancelListener) getActivity();
        }

        if (listener != null) {
            listener.onCancelProgressDialog(getTag());
        }
    }

    @Override
    public void onDetach() {
        progressDialog = null;
        super.onDetach();
    }

    public void updateProgress(float progress) {
        if (progressDialog != null) {
            // The cast truncates toward zero, so 0.999f yields 99, not 100.
            progressDialog.setProgress((int) (MAX_PROGRESS * progress));
        }
    }

    public interface ProgressCancelListener {
        void onCancelProgressDialog(String dialogFragmentTag);
    }
}
