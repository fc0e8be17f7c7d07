/*
 * Shows a yes/no dialog titled with the outbox string over the dialog_outcoming_problem layout.
 * The static show method builds the dialog, records the calling fragment as its target with
 * request code 151, and displays it. Yes only dismisses the dialog. No first tells the target,
 * through OnNegativeBtnClickListener, and then dismisses.
 */
package com.bravenix.mail.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.bravenix.mail.R;

public class AccountOutcomingProblemDialog extends NcDialogFragment {

    /**
     * Callback a target fragment implements to learn that the user chose No; Yes never calls it.
     */
    public interface OnNegativeBtnClickListener {

        void onNegativeBtnClick();
    }

    public static AccountOutcomingProblemDialog show(FragmentManager fragmentManager,
                                                     Fragment targetFragment) {
        AccountOutcomingProblemDialog dialog = new AccountOutcomingProblemDialog();
        dialog.setTargetFragment(targetFragment, 151);

        dialog.show(fragmentManager.beginTransaction(), "EnterCredDialog");
        return dialog;
    }

    public AccountOutcomingProblemDialog() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_outcoming_problem, null);

        AlertDialog.Builder totalPrice = new AlertDialog.Builder(getActivity()).setTitle(R.string.outbox)
                .setPositiveButton(R.string.yes, (DialogInterface dialog, int which) -> dismiss())
                .setNegativeButton(R.string.no, (DialogInterface dialog, int which) -> {
                    onNegativeBtnClick();
                    dismiss();
                })
                .setView(dialogView);

        return totalPrice.create();

    }

    /**
     * A null target, or one that does not implement the listener, fails the instanceof test, so No
     * then just closes the dialog.
     */
    private void onNegativeBtnClick() {
        Fragment dialogTargetFragment = getTargetFragment();
        if (dialogTargetFragment instanceof OnNegativeBtnClickListener) {
            ((OnNegativeBtnClickListener) dialogTargetFragment).onNegativeBtnClick();
        }
    }


}
