/*
 * Warns that a server's certificate is not trusted and offers to connect anyway, to close the
 * dialog, or to leave the settings flow. show links the dialog to a target fragment with request
 * code 148 and commits it, and onCreateDialog builds the message from two string resources around
 * serverAddress. The positive button calls connectWithTrustAllOption only when the target is a
 * ServerSettingsFragment. The negative button only dismisses, and the neutral one dismisses and
 * clears the whole back stack.
 */
package com.bravenix.mail.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.fragments.ServerSettingsFragment;

public class UntrustedCertificateDialog extends NcDialogFragment {
    /**
     * Stays empty until setServerAddress is called. The message reads it only while the dialog is
     * built, so a value set after that is not shown.
     */
    private String serverAddress = "";
    private TextView titleDialogText;

    public static UntrustedCertificateDialog show(FragmentManager manager,
                                           Fragment targerFragment) {
        UntrustedCertificateDialog dlg = new UntrustedCertificateDialog();
        dlg.setTargetFragment(targerFragment, 148);
        dlg.show(manager.beginTransaction(), "EnterCredDialog");
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View hostView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_untrusted_certificate, null);

        titleDialogText = (TextView) hostView.findViewById(R.id.titleDialogText);

        // The two texts are joined around the address by single spaces; with the address left
        // empty, two spaces end up side by side.
        StringBuffer sb = new StringBuffer();

        sb.append(this.getString(R.string.untrusted_error_text_1));
        sb.append(" ");
        sb.append(serverAddress);
        sb.append(" ");
        sb.append(this.getString(R.string.untrusted_error_text_2));

        titleDialogText.setText(sb.toString());

        AlertDialog dlg = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.error)
                .setPositiveButton(R.string.next_identity, (dialogInterface, i) -> {
                    // With any other target, this listener neither calls back nor dismisses.
                    if(getTargetFragment() instanceof ServerSettingsFragment) {
                        ((ServerSettingsFragment) getTargetFragment()).connectWithTrustAllOption();
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.securuty_settings, (dialogInterface, i) -> {
                        dismiss();
                })
                .setNeutralButton(R.string.cancel, (dialogInterface, i) -> {
                    this.dismiss();
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on this fragment
                    // manager's back stack, not just the top one.
                    this.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                })
                .setView(hostView)
                .create();

        return dlg;
    }

    public void setServerAddress (String serverAddress) {
        this.serverAddress = serverAddress;
    }
}
