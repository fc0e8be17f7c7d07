/*
 * Asks for a new folder name and passes it to the screen that opened the dialog. The static show
 * method must be used to open it, because it fills the fields that the button listeners read: the
 * target fragment, the mailbox and folder repositories, and the scheduler. Accept rejects reserved
 * system names and names that fail Utility.isValidFolderName, showing a toast for each. A name
 * that passes is compared with the account's stored folders off the main thread and, if it is new,
 * handed to createFolder on the target. Cancel hides the keyboard and closes.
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
import com.bravenix.mail.letters.view.LettersFragment;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.presentation.folders.view.FolderMngFragment;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.utils.Utility;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.viewer.view.MailViewerFragment;

import java.util.List;

public class CreateFolderDialog extends NcDialogFragment {

    private TextInputEditText folderNameEditText;

    private DialogInterface.OnClickListener positiveClickListener;
    private DialogInterface.OnClickListener negativeClickListener;

    /**
     * Holds the same fragment as the target. It is tested against FolderMngFragment,
     * MailViewerFragment and LettersFragment, and a fragment of any other type receives no
     * createFolder call.
     */
    private Fragment currentFragment;
    /**
     * Set only by show; onCreate treats null here as the sign that show did not run.
     */
    private ICurrentMailboxInfoRepository currentMailboxInfoRepository;
    private IDBFolderRepository dbFolderRepository;
    private IRx2Scheduler rx2Scheduler;


    /**
     * Entry point for callers. Building the dialog with the bare constructor leaves the
     * repositories null, so onCreate then closes it.
     */
    public static CreateFolderDialog show(FragmentManager fragmentManager,
                                                     Fragment targetFragment,
                                                     ICurrentMailboxInfoRepository currentMailboxInfoRepository,
                                                     IDBFolderRepository dbFolderRepository,
                                                     IRx2Scheduler rx2Scheduler) {
        CreateFolderDialog dialog = new CreateFolderDialog();
        dialog.setTargetFragment(targetFragment);

        dialog.currentFragment = targetFragment;
        dialog.currentMailboxInfoRepository = currentMailboxInfoRepository;
        dialog.dbFolderRepository = dbFolderRepository;
        dialog.rx2Scheduler = rx2Scheduler;

        dialog.show(fragmentManager.beginTransaction(), "EnterCredDialog");
        return dialog;
    }

    public CreateFolderDialog(){
    }

    /**
     * Fixes request code 142, so callers only pass the fragment.
     */
    public void setTargetFragment(Fragment fragment) {

        super.setTargetFragment(fragment, 142);
    }

    /**
     * Runs after onCreateDialog has assigned folderNameEditText, which showKeyboard needs.
     */
    @Override
    public void onStart() {
        super.onStart();
        showKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only show sets the fields, so a copy the framework recreates after a rotation or a
        // restart has none: it builds no dialog and closes.
        if (currentMailboxInfoRepository == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_folder, null);

        folderNameEditText = (TextInputEditText) dialogView.findViewById(R.id.folder_name_edit_text);

        createClickListeners();

        AlertDialog.Builder createFolder = new AlertDialog.Builder(getActivity()).setTitle(R.string.create_folder)
                .setPositiveButton(R.string.accept, positiveClickListener)
                .setNegativeButton(R.string.cancel, negativeClickListener)
                .setView(dialogView);


        return createFolder.create();
    }

    /**
     * Called from onCreateDialog, so both lambdas read the field set just before.
     */
    private void createClickListeners() {
        negativeClickListener = (dialog, which) -> {
            hideKeyboard();
            dismiss();
        };

        positiveClickListener = (dialog, which) -> {
            // The text is compared whole by equalsIgnoreCase, so "INBOX" and "inbox" are both
            // rejected as reserved.
            String newFolderName = folderNameEditText.getText().toString();

            Account account = currentMailboxInfoRepository.getCurrentAccount();

            //Проверки на дублирование имен и системных папок
            if (!newFolderName.equalsIgnoreCase("Входящие") && !newFolderName.equalsIgnoreCase("Отправленные") &&
                    !newFolderName.equalsIgnoreCase("Исходящие") && !newFolderName.equalsIgnoreCase("Корзина")&&
                    !newFolderName.equalsIgnoreCase("Черновики") && !newFolderName.equalsIgnoreCase("Спам")) {

                // Second list, of the English system names. Failing either list gives
                // incorrect_folder_name, while the character check below gives its own message.
                if (!newFolderName.equalsIgnoreCase("Inbox") && !newFolderName.equalsIgnoreCase("Sent") &&
                        !newFolderName.equalsIgnoreCase("Outbox") && !newFolderName.equalsIgnoreCase("Trash")&&
                        !newFolderName.equalsIgnoreCase("Drafts") && !newFolderName.equalsIgnoreCase("Junk")) {

                    // Only names clear of both reserved lists reach the character check in
                    // Utility.isValidFolderName.
                    if (Utility.isValidFolderName(newFolderName)) {
                        //Проверка на наличие папки с таким же названием
                        // This lookup finishes asynchronously on the main thread. A match only shows
                        // folder_already_exist; otherwise the name is passed to createFolder.
                        Context appContext = getActivity().getApplicationContext();
                        // account.getId() needs getCurrentAccount to have returned an account; the
                        // whole folder list of that account is loaded.
                        dbFolderRepository.getFoldersByAccountIdSingle(account.getId())
                                .subscribeOn(rx2Scheduler.getIOScheduler())
                                .observeOn(rx2Scheduler.getMainThreadScheduler())
                                .subscribe(folders -> {
                                    for (Folder folder : folders)
                                    {
                                        // The new folder is made at the top level, so only an equal full
                                        // name is a duplicate; "Work/Reports" leaves "Reports" free. This
                                        // comparison is case-sensitive, unlike the reserved-name checks.
                                        if (folder.getFullName().equals(newFolderName))
                                        {
                                            Toast.makeText(appContext, R.string.folder_already_exist, Toast.LENGTH_SHORT).show();
                                            // This return leaves the whole callback, so one
                                            // matching folder prevents every createFolder call.
                                            return;
                                        }
                                    }
                                    // Three separate instanceof tests; a target that matches none
                                    // of them drops the name without notice.
                                    if (currentFragment instanceof FolderMngFragment) {
                                        ((FolderMngFragment) currentFragment).createFolder(newFolderName);
                                    }
                                    if (currentFragment instanceof MailViewerFragment) {
                                        ((MailViewerFragment) currentFragment).createFolder(newFolderName);
                                    }
                                    if (currentFragment instanceof LettersFragment) {
                                        ((LettersFragment) currentFragment).createFolder(newFolderName);
                                    }
                                });
                        // Runs right after subscribing, before the lookup result arrives, so the
                        // dialog closes first and the toast or createFolder call follows. For that
                        // reason the callback uses appContext, taken earlier, rather than
                        // getActivity.
                        hideKeyboard();
                        dismiss();
                    } else {
                        // The dialog stays on screen after the toast only if the platform does not
                        // close it on button clicks; nothing here dismisses it.
                        Toast.makeText(getActivity(), R.string.incorrect_symbols_in_folder_name, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.incorrect_folder_name, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached by the first, non-English reserved list; it shows the same message as
                // the English list.
                Toast.makeText(getActivity(), R.string.incorrect_folder_name, Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Flags 0 request the soft keyboard for the name field with no extra options.
     */
    private void showKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(folderNameEditText, 0);
    }

    /**
     * Uses the name field's window token, so folderNameEditText must already be inflated.
     */
    private void hideKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(folderNameEditText.getWindowToken(), 0);
    }
}
