/*
 * Shows a dialog for renaming a mail folder and passes a checked name back to the folder manager
 * screen. The static show method fills the fields and commits the dialog. onCreateDialog then
 * prefills the text box with the current name and builds an OK/Cancel alert from the listeners
 * that createClickListeners makes, and onStart raises the keyboard. On OK the input first starts
 * an asynchronous duplicate-name warning, then is rejected if it is in either reserved list or
 * fails Utility.isValidFolderName. Only a name that passes reaches FolderMngFragment.renameFolder,
 * so the manager fragment given to show must be a FolderMngFragment, because the listener casts
 * it.
 */
package com.bravenix.mail.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bravenix.mail.R;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.presentation.folders.view.FolderMngFragment;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.utils.Utility;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.widget.SimpleTextWatcher;

import java.util.List;

public class RenameFolderDialog extends NcDialogFragment {
    private TextInputEditText folderNameEditText;
    private DialogInterface.OnClickListener negativeClickListener;
    private DialogInterface.OnClickListener positiveClickListener;
    /**
     * Kept as well as the target fragment link; the OK listener casts this field to
     * FolderMngFragment for both renameFolder and selectModeSwitch.
     */
    private Fragment folderManagerFragment;
    private Folder folder;
    private ICurrentMailboxInfoRepository currentMailboxInfoRepository;
    private IDBFolderRepository dbFolderRepository;
    private IRx2Scheduler rx2Scheduler;

    /**
     * Fields are assigned directly rather than through fragment arguments, so they live only in
     * this instance; onCreate relies on that to drop copies the framework recreates.
     */
    public static RenameFolderDialog show(FragmentManager manager,
                                          Fragment managerFragment,
                                          Folder folder,
                                          ICurrentMailboxInfoRepository currentMailboxInfoRepository,
                                          IDBFolderRepository dbFolderRepository,
                                          IRx2Scheduler rx2Scheduler) {
        RenameFolderDialog dlg = new RenameFolderDialog();
        dlg.setTargetFragment(managerFragment);
        dlg.folderManagerFragment = managerFragment;
        dlg.folder = folder;
        dlg.currentMailboxInfoRepository = currentMailboxInfoRepository;
        dlg.dbFolderRepository = dbFolderRepository;
        dlg.rx2Scheduler = rx2Scheduler;
        dlg.show(manager.beginTransaction(), "EnterCredDialog");
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only show sets the fields, so a copy the framework recreates after a rotation or a
        // restart has none: it builds no dialog and closes.
        if (folder == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View hostView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_rename_folder, null);

        folderNameEditText = (TextInputEditText) hostView.findViewById(R.id.folder_name_edit_text);
        folderNameEditText.addTextChangedListener(new Validator(Validation.EMAIL));
        folderNameEditText.setText(folder.getName());

        // Must run before the builder below, which takes the listener fields as they are at this
        // point; before this call both are still null.
        createClickListeners();

        AlertDialog dlg = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.rename)
                .setPositiveButton(R.string.ok, positiveClickListener)
                .setNegativeButton(R.string.cancel, negativeClickListener)
                .setView(hostView)
                .create();

        return dlg;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Done in onStart, after onCreateDialog has set folderNameEditText, which showKeyboard
        // passes to the input method manager.
        showKeyboard();
    }

    private void createClickListeners() {
        negativeClickListener = (dialogInterface, i) -> {
            hideKeyboard();
            dismiss();
        };

        positiveClickListener = (dialogInterface, i) -> {
            String input = folderNameEditText.getText().toString();

            // Warn if a folder with the same short name already exists in the account
            Account account = currentMailboxInfoRepository.getCurrentAccount();
            // The toast may come after dismiss, when getActivity() is null.
            Context appContext = getActivity().getApplicationContext();
            // The lookup runs on the IO scheduler and its result on the main thread, so it
            // completes after the synchronous checks below have already run; a match only raises a
            // toast and never stops the rename.
            dbFolderRepository.getFoldersByAccountIdSingle(account.getId())
                    .subscribeOn(rx2Scheduler.getIOScheduler())
                    .observeOn(rx2Scheduler.getMainThreadScheduler())
                    .subscribe((List<Folder> folders) -> {
                        // This loop variable hides the field folder inside the lambda; the
                        // renameFolder call further down still receives the field, the folder
                        // being renamed.
                        for (Folder folder : folders) {
                            // The short name is the part after the last slash: a full name
                            // "Work/Projects" gives "Projects", and a name without a slash is kept
                            // whole. This comparison is case-sensitive, unlike the reserved-name
                            // checks below.
                            String[] parts = folder.getFullName().split("/");
                            String s = parts[parts.length - 1];
                            if (s.equals(input)) {
                                Toast.makeText(appContext, R.string.folder_already_exist, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            // Names of system folders are reserved
            if (input.equalsIgnoreCase("Входящие") || input.equalsIgnoreCase("Отправленные")
                    || input.equalsIgnoreCase("Исходящие") || input.equalsIgnoreCase("Корзина")
                    || input.equalsIgnoreCase("Черновики") || input.equalsIgnoreCase("Спам")) {
                // A reserved name is not passed on; the manager fragment's selectModeSwitch is
                // called instead.
                Toast.makeText(getActivity(), R.string.incorrect_folder_name, Toast.LENGTH_SHORT).show();
                ((FolderMngFragment) folderManagerFragment).selectModeSwitch();
            }
            else {
                // Compared ignoring case, so "inbox" or "TRASH" is rejected just like "Inbox".
                if (input.equalsIgnoreCase("Inbox") || input.equalsIgnoreCase("Sent")
                        || input.equalsIgnoreCase("Outbox") || input.equalsIgnoreCase("Trash")
                        || input.equalsIgnoreCase("Drafts") || input.equalsIgnoreCase("Junk")) {
                    Toast.makeText(getActivity(), R.string.incorrect_folder_name, Toast.LENGTH_SHORT).show();
                    ((FolderMngFragment) folderManagerFragment).selectModeSwitch();
                }
                else {
                    // Reached only for a name outside both reserved lists. The keyboard is hidden
                    // before dismiss, while the text box still has its window token.
                    if (Utility.isValidFolderName(folderNameEditText.getText().toString())) {
                        ((FolderMngFragment) folderManagerFragment).renameFolder(folder, input);
                        hideKeyboard();
                        dismiss();
                    }
                    else {
                        // Unlike the reserved-name branches, this one does not call
                        // selectModeSwitch.
                        Toast.makeText(getActivity(), R.string.incorrect_symbols_in_folder_name, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(folderNameEditText, 0);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(folderNameEditText.getWindowToken(), 0);
    }

    enum Validation  {EMAIL, PASSWORD}
    private class Validator extends SimpleTextWatcher {
        final Validation mode;

        private Validator(Validation mode) {
            this.mode = mode;
        }
    }

    public void setTargetFragment(Fragment managerFragment) {
        // Links the manager fragment as target with the fixed request code 142.
        super.setTargetFragment(managerFragment, 142);
    }
}
