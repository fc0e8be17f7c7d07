/*
 * Hosts the mail compose form as a dialog fragment: the to, cc and bcc recipient fields, subject,
 * plain-text editor, signature, an HTML web view and attachments. onCreate builds a
 * ComposePresenter from interactors and repositories and passes it the launch arguments.
 * onCreateView binds the views, wires their listeners and then calls onInitViews, after which the
 * presenter fills the form through the IComposeView methods such as showMessageUI. Edits, focus
 * losses and button presses go back to the presenter. The presenter gets the message transport
 * when MessageService binds in onStart and loses it in onStop. The notSaveDraft flag decides
 * whether onDestroyView asks for an automatic draft save, and the integers 0, 1 and 2 name the to,
 * cc and bcc fields in every focus, suggestion and recipient call.
 */
package com.bravenix.mail.compose.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.text.util.Rfc822Tokenizer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.android.ex.chips2.RecipientEntry;
import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.analytics.NCTAnalytics;
import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.app.PermissionModule;
import com.bravenix.mail.compose.IComposeContractor;
import com.bravenix.mail.utils.rx.RxScheduler;
import com.bravenix.mail.compose.activity.view.ComposeActivity;
import com.bravenix.mail.compose.model.AttachmentInfo;
import com.bravenix.mail.compose.model.MessageService;
import com.bravenix.mail.compose.model.MessageUI;
import com.bravenix.mail.compose.model.interactor.AccountComposeInteractor;
import com.bravenix.mail.compose.model.interactor.AnalyticsInteractor;
import com.bravenix.mail.compose.model.interactor.AttachmentComposeInteractor;
import com.bravenix.mail.compose.model.interactor.FillComposeInteractor;
import com.bravenix.mail.compose.model.interactor.LoadMessageComposeInteractor;
import com.bravenix.mail.compose.model.interactor.MainComposeInteractor;
import com.bravenix.mail.compose.model.interactor.PermissionsInteractor;
import com.bravenix.mail.compose.model.interactor.SignatureComposeInteractor;
import com.bravenix.mail.compose.model.interactor.contacts.ContactSuggestionInteractor;
import com.bravenix.mail.compose.model.repo.MessageDBRepository;
import com.bravenix.mail.compose.presenter.ComposePresenter;
import com.bravenix.mail.compose.presenter.MessageViewModelInteractor;
import com.bravenix.mail.contacts.model.entity.ContactSuggestion;
import com.bravenix.mail.contacts.model.net.LDAPConnector;
import com.bravenix.mail.contacts.model.net.LDAPServiceImpl;
import com.bravenix.mail.contacts.model.repo.contacts.CacheContactSuggestionRepository;
import com.bravenix.mail.contacts.model.repo.contacts.LdapContactSuggestionRepository;
import com.bravenix.mail.contacts.model.repo.contacts.LocalContactSuggestionRepository;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.domain.message.DraftInteractorImpl;
import com.bravenix.mail.fragments.ContactViewHolder;
import com.bravenix.mail.fragments.dialogs.NcDialogFragment;
import com.bravenix.mail.model.Contact;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.protocol.smtp.SmtpGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.AttachmentUtil;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.Utility;
import com.bravenix.mail.utils.email.EmailValidator;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.views.DelayedFilterEditTextView;
import com.bravenix.mail.views.MyWebView;
import com.bravenix.mail.views.PopupSelectSender;

import dagger.Subcomponent;

import java.util.List;

/**
 * Cares about presenting and editing message content
 */

public class ComposeFragment extends NcDialogFragment implements CompoundButton.OnCheckedChangeListener, IComposeContractor.IComposeView {

    /**
     * Keys read from the arguments bundle in onCreate and initViews. ARG_MODE is required, and
     * onCreate throws without it. ARG_UI_MODE chooses between the full-screen and popup sender
     * layouts.
     */
    public static final String ARG_MESSAGE_UID = "ARG_MESSAGE_UID";
    public static final String ARG_MODE = "ARG_MODE";
    public static final String ARG_RECIPIENT = "ARG_RECIPIENT";
    public static final String ARG_SUBJECT = "ARG_SUBJECT";
    public static final String ARG_TEXT = "ARG_TEXT";
    public static final String ARG_UI_MODE = "ARG_UI_MODE";
    public static final String ARG_MESSAGE_ID = "ARG_MESSAGE_ID";
    public static final String ARG_MAIL_TO_URI = "ARG_MAIL_TO_URI";

    /**
     * Both keys hold serializable lists that initAttachmentBlock reads as raw List values.
     */
    public static final String ARG_FILES = "ARG_FILES";
    public static final String ARG_ATTACHMENTS = "ARG_ATTACHMENTS";

    public static final String ATTACHMENTS_EXTRA = "ATTACHMENTS_EXTRA";

    /**
     * Used both when showing the fragment and by findInstance, so the two lookups only match while
     * they share this tag.
     */
    private static final String TAG_FRAGMENT = "compose";
    /**
     * ButterKnife assigns these fields in onCreateView, and unbinder.unbind() in onDestroyView
     * sets them back to null.
     */
    @BindView(R.id.fr_mail_viewer_cc_section_divider)
    View ccSectionDivider;
    @BindView(R.id.fr_mail_viewer_bcc_section_divider)
    View bccSectionDivider;
    @BindView(R.id.fr_mail_viewer_bcc_section)
    View bccSection;
    @BindView(R.id.fr_compose_contacts_expander)
    ToggleButton contactExpander;
    @BindView(R.id.fr_mail_viewer_cc_section)
    View ccSection;
    @BindView(R.id.add_attachment)
    ImageButton addAttachmentBtn;

    /**
     * Returns null when no fragment was added under the tag. It throws ClassCastException if a
     * different fragment type holds the tag.
     */
    public static ComposeFragment findInstance(FragmentManager fragmentManager) {
        return (ComposeFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT);
    }

    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the bound view references.
     */
    private Unbinder unbinder;
    /**
     * Passed to bindService in onStart. A connection only hands the service to the presenter. Loss
     * of the transport is reported from onStop, not from onServiceDisconnected.
     */
    private ServiceConnection messageServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            // The cast expects the binder to be a MessageServiceBinder, and any other binder type
            // throws ClassCastException.
            MessageService messageService = ((MessageService.MessageServiceBinder) service).getService();
            composePresenter.onMessageTransportBound(messageService);
        }
    };


    /**
     * getFieldByFieldPlace maps place 0 to frComposeTo, 1 to frComposeCc and 2 to frComposeBcc.
     */
    @BindView(R.id.fr_compose_bcc)
    DelayedFilterEditTextView frComposeBcc;
    @BindView(R.id.fr_compose_editor)
    EditText frComposeEditor;
    @BindView(R.id.fr_compose_cc)
    DelayedFilterEditTextView frComposeCc;
    @BindView(R.id.fr_compose_from_layout)
    RelativeLayout frComposeFromLayout;
    @BindView(R.id.fr_compose_to)
    DelayedFilterEditTextView frComposeTo;
    @BindView(R.id.fr_full_compose_from_txt)
    TextView frFullComposeFrom;
    @BindView(R.id.fr_compose_signature)
    EditText frComposeSignature;
    @BindView(R.id.fr_compose_subject_editor)
    EditText frComposeSubjectEditor;
    /**
     * Public so other classes can reach it. showProgress toggles it together with the form's
     * enabled state.
     */
    @BindView(R.id.fr_compose_progress)
    public ProgressBar frComposeProgress;
    @BindView(R.id.fr_compose_web)
    MyWebView frComposeWeb;
    @BindView(R.id.fr_compose_root)
    LinearLayout frComposeRoot;
    @BindView(R.id.fr_compose_attachments)
    AttachmentsView frComposeAttachments;
    /**
     * This popup-mode sender text opens the account selector when tapped. initViews shows either
     * popupModeFrom or fullModeFrom, depending on ARG_UI_MODE.
     */
    @BindView(R.id.fr_popup_compose_from_txt)
    TextView frPopupComposeFrom;
    /**
     * Holds at most one sender chip, because addContactFromChip clears it before adding a new one.
     */
    @BindView(R.id.from_frame_layout)
    FrameLayout fromLayout;
    @BindView(R.id.fr_compose_popup_from_section)
    View popupModeFrom;
    @BindView(R.id.mail_from_section_row)
    View fullModeFrom;

    /**
     * These are fetched from the application component when the fragment object is constructed,
     * before onCreate runs, so App.getInstance() must already be set up. onCreate passes them into
     * the interactors it builds.
     */
    private IDBAccountRepository dbAccountRepository = App.getInstance().getAppComponent().getDBAccountRepository();
    private IPrivateDataStore privateDataStore = App.getInstance().getAppComponent().privateDataStore();
    private IDBFolderRepository dbFolderRepository = App.getInstance().getAppComponent().getDBFolderRepository();
    private IDBContactRepository dbContactRepository = App.getInstance().getAppComponent().getDBContactRepository();
    private IDBMessageRepository dbMessageRepository = App.getInstance().getAppComponent().getDBMessageRepository();
    private IImapGateway imapGateway = App.getInstance().getAppComponent().getImapGateway();
    private IRx2Scheduler rx2Scheduler = App.getInstance().getAppComponent().getRx2Scheduler();
    private IResourceInteractor resourceInteractor = App.getInstance().getAppComponent().getResourceInteractor();
    private ICurrentMailboxInfoRepository currentMailboxInfoRepository = App.getInstance().getAppComponent().getCurrentMailboxInfoRepository();
    /**
     * Kept between calls so showContactsSuggestions can update a popup that is already open for
     * the same field instead of creating a new one.
     */
    private ContactsSuggestionPopup suggestionsPopup;

    /**
     * Set only in onAttach, and only when the activity implements OnFragmentInteractionListener.
     * Otherwise it stays false, so closeScreen finishes the activity and initViews skips the
     * tablet soft-input mode.
     */
    public boolean isTablet;
    protected FragmentActivity mActivity;
    /**
     * Null when the host activity does not implement the listener, so every use is null-checked.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * When true, onDestroyView skips the automatic draft save. Send, the attachment selector and
     * both answers of the draft dialog set it, and nothing in this class resets it to false.
     */
    public boolean notSaveDraft = false;

    /**
     * Created in onCreate. Every view callback and lifecycle method below depends on it being
     * non-null.
     */
    private IComposeContractor.IComposePresenter composePresenter;

    /**
     * Creates an account list popup; picking an account dismisses the popup and reports the
     * account to the presenter. isTablet is read again from resources here, so the anchor is right
     * even when onAttach left the field false. The anchor is the popup-mode sender text on tablets
     * and the sender row otherwise.
     */
    @Override
    public void showAccountsSelectorPopup(List<Account> accountList) {
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        PopupSelectSender popupSelectSender = PopupSelectSender.create(getActivity(), accountList, (popupWindow, account) -> {
            popupWindow.dismiss();
            composePresenter.onAccountSelect(account);
        });

        // Both offsets are negated when shown. For example, a 10px dimension shifts the popup 10px
        // left or up relative to its anchor.
        int xOffset = getResources().getDimensionPixelSize(R.dimen.popup_select_account_xoff);
        int yOffset = getResources().getDimensionPixelSize(R.dimen.popup_select_account_yoff);

        PopupWindowCompat.showAsDropDown(popupSelectSender,
                isTablet ? frPopupComposeFrom : frComposeFromLayout,
                -xOffset, -yOffset, Gravity.CENTER);
    }

    /**
     * Tapping a field focuses it and asks for the soft keyboard with SHOW_IMPLICIT, which the
     * input method may ignore. The cc, bcc and subject handlers below work the same way.
     */
    @OnClick(R.id.fr_compose_to)
    void setFocusTo() {
        frComposeTo.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(frComposeTo, InputMethodManager.SHOW_IMPLICIT);
    }


    @OnClick(R.id.fr_compose_cc)
    void setFocusCC() {
        frComposeCc.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(frComposeCc, InputMethodManager.SHOW_IMPLICIT);
    }

    @OnClick(R.id.fr_compose_bcc)
    void setFocusBCC() {
        frComposeBcc.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(frComposeBcc, InputMethodManager.SHOW_IMPLICIT);
    }

    @OnClick(R.id.fr_compose_subject_editor)
    void setFocusSubject() {
        frComposeSubjectEditor.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(frComposeSubjectEditor, InputMethodManager.SHOW_IMPLICIT);
    }

    @Optional
    @OnClick(R.id.add_attachment)
    void openSelector() {
        notSaveDraft = true;
        AttachmentUtil.openAttachSelector(getActivity());
    }

    /**
     * The presenter decides what closing means, for example whether to call showDraftDialog or
     * closeScreen.
     */
    @Optional
    @OnClick(R.id.fr_compose_close_btn)
    public void closeDialog() {
        composePresenter.onCloseDialog();
    }

    /**
     * "No" and "Yes" both set notSaveDraft so onDestroyView will not save a second draft. "No"
     * tells the presenter the dialog was dismissed, and "Yes" saves with closeDialog=true.
     * "Cancel" only dismisses, leaving the flag unchanged, so a later teardown still saves
     * automatically.
     */
    @Override
    public void showDraftDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.save_draft_query)
                .setTitle(R.string.draftbox)
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    notSaveDraft = true;
                    composePresenter.onDraftDialogDismiss();
                })
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    notSaveDraft = true;
                    saveDraftMessage(true);
                })
                .setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * The flag is set before sending so that the teardown after a send does not also store the
     * message as a draft. The presenter receives both the attachment list and the file map.
     */
    @Optional
    @OnClick(R.id.fr_compose_send_btn)
    void sendMessage() {
        notSaveDraft = true;
        composePresenter.onSendMessageClicked(frComposeAttachments.getAttachments(), frComposeAttachments.getFileAttachmentsMap());
    }

    /**
     * requestFeature has to run before the dialog gets its content, so it is called here, before
     * the fragment view is attached. Taps outside the dialog do not cancel it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Starts MessageService as a started service, so it keeps running across the bind and unbind
     * in onStart and onStop. Builds the presenter and then validates and applies the arguments.
     * The presenter is built before the argument check, so a bad bundle still throws
     * IllegalStateException afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getContext().startService(new Intent(getContext(), MessageService.class));
        // The same loadMessageInteractor and fillComposeInteractor instances go to the presenter
        // directly and to MainComposeInteractor, so both share one state.
        LoadMessageComposeInteractor loadMessageInteractor = new LoadMessageComposeInteractor(new MessageDBRepository(dbMessageRepository), dbMessageRepository);
        FragmentActivity activity = getActivity();
        FillComposeInteractor fillComposeInteractor = new FillComposeInteractor(activity);
        RxScheduler rxScheduler = new RxScheduler();
        NCTAnalytics analytics = new NCTAnalytics(getContext());

        composePresenter = new ComposePresenter(this, new AccountComposeInteractor(currentMailboxInfoRepository, dbAccountRepository, dbFolderRepository, dbMessageRepository),
                loadMessageInteractor,
                fillComposeInteractor,
                new SignatureComposeInteractor(),
                new MainComposeInteractor(loadMessageInteractor, fillComposeInteractor),
                new AttachmentComposeInteractor(activity),
                new ContactSuggestionInteractor(new CacheContactSuggestionRepository(dbContactRepository),
                        new LocalContactSuggestionRepository(getContext()),
                        new LdapContactSuggestionRepository(new LDAPServiceImpl(new LDAPConnector(), privateDataStore), dbAccountRepository)),
                new MessageViewModelInteractor(getContext(), currentMailboxInfoRepository, imapGateway, new SmtpGateway(privateDataStore), resourceInteractor, dbFolderRepository, dbMessageRepository, dbContactRepository, rx2Scheduler),
                new DraftInteractorImpl(imapGateway, dbFolderRepository, dbMessageRepository),
                new AnalyticsInteractor(analytics, new AnalyticsSendUtils(analytics)),
                new PermissionsInteractor(new PermissionModule(getActivity())),
                dbMessageRepository, currentMailboxInfoRepository, rxScheduler, rx2Scheduler);

        Bundle bundle = getArguments();
        // getArguments() may be null when no arguments were set, and the mode is the only key
        // checked for presence.
        if (bundle == null || !bundle.containsKey(ARG_MODE)) {
            throw new IllegalStateException("Account id and mode must be go to compose");
        }

        // There is no default here, so the recipient may be null when ARG_RECIPIENT is absent.
        String messageRecipientEmail = bundle.getString(ARG_RECIPIENT);
        composePresenter.setNewComposeRecipientAddress(messageRecipientEmail);

        int composeMode = bundle.getInt(ARG_MODE);
        composePresenter.setComposeMode(composeMode);

        // Text and subject default to an empty string when missing.
        String message = bundle.getString(ARG_TEXT, "");
        composePresenter.setTextForNewCompose(message);

        String messageSubject = bundle.getString(ARG_SUBJECT, "");
        composePresenter.setSubject(messageSubject);

        String mailToUri = getArguments().getString(ARG_MAIL_TO_URI);
        // Bundle.getLong returns 0 when ARG_MESSAGE_ID is absent, and the mailto URI may be null.
        // onInit runs last so every setter above has been applied first.
        long messageId = bundle.getLong(ARG_MESSAGE_ID);
        composePresenter.onInit(messageId, mailToUri);
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. The connection callback arrives later and
     * asynchronously, so the presenter can run for a while without a transport.
     */
    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(getContext(), MessageService.class);
        getContext().bindService(intent, messageServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Paired with the bind in onStart, so each start/stop cycle binds and unbinds once. The
     * presenter is told the transport is gone right after unbinding, because onServiceDisconnected
     * does nothing.
     */
    @Override
    public void onStop() {
        getContext().unbindService(messageServiceConnection);
        composePresenter.onMessageTransportUnbound();
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The presenter sees the permission result before the superclass handling runs.
        composePresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Dagger subcomponent that declares an inject method for this fragment. The fields above are
     * filled directly from the app component instead.
     */
    @Subcomponent
    public interface ComposeFragmentComponent {
        void inject(ComposeFragment composeFragment);
    }

    @Override
    public void setSignature(String signature) {
        frComposeSignature.setText(signature);
    }

    @Override
    public void setWebClient(ComposeWebClient composeWebClient) {
        frComposeWeb.setWebViewClient(composeWebClient);
    }

    @Override
    public void hideKeyboard() {
        // Uses the editor's window token, which belongs to the same window as the other fields, so
        // the keyboard hides whichever field holds focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(frComposeEditor.getWindowToken(), 0);
    }

    /**
     * Shows the fragment under TAG_FRAGMENT so that findInstance can find it later.
     */
    public static void show(FragmentManager manager, ComposeFragmentBuilder builder) {
        builder.create().show(manager, TAG_FRAGMENT);
    }

    /**
     * Sets focus and text change listeners for compose fields
     */
    private void addContentChangedWatchers() {
        // when a recipient field loses focus, its content is passed to the presenter
        frComposeTo.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(hasFocus, frComposeTo, 0));
        // The places 1 and 2 must agree with getFieldByFieldPlace and with the focus and
        // suggestion calls to the presenter.
        frComposeCc.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(hasFocus, frComposeCc, 1));
        frComposeBcc.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(hasFocus, frComposeBcc, 2));

        // The null check covers callbacks that arrive after unbind has cleared the field. The
        // presenter gets both the completed recipient chips and the raw text.
        frComposeTo.addTextChangedListener(new ComposeTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (frComposeTo != null)
                    composePresenter.onToChanged(frComposeTo.getSelectedRecipients(), s.toString());
            }
        });

        frComposeBcc.addTextChangedListener(new ComposeTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (frComposeBcc != null)
                    composePresenter.onBccChanged(frComposeBcc.getSelectedRecipients(), s.toString());
            }
        });

        frComposeCc.addTextChangedListener(new ComposeTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (frComposeCc != null)
                    composePresenter.onCcChanged(frComposeCc.getSelectedRecipients(), s.toString());
            }
        });

        // The editor passes the Editable itself, unlike the other watchers, which pass a String.
        frComposeEditor.addTextChangedListener(new ComposeTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                composePresenter.onEditorChanged(s);
            }
        });

        frComposeSubjectEditor.addTextChangedListener(new ComposeTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                composePresenter.onSubjectChanged(s.toString());
            }
        });

        frComposeSignature.addTextChangedListener(new ComposeTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                composePresenter.onSignatureChanged(s.toString());
            }
        });
    }

    /**
     * Acts only when focus is lost. It captures the chips and any leftover typed text, then clears
     * the text. Clearing fires this field's text watcher, so the presenter sees a change with
     * empty text just before onFieldChangeFocus.
     */
    private void onFocusChanged(boolean hasFocus, DelayedFilterEditTextView view, int fieldPlace) {
        if (view == null || hasFocus) {
            return;
        }

        List<RecipientEntry> recipientEntries = view.getSelectedRecipients();
        String lastContent = view.getText().toString();
        view.setText("");
        composePresenter.onFieldChangeFocus(fieldPlace, recipientEntries, lastContent);
    }

    @Override
    public void showNotification(IComposeContractor.IComposeView.Notification notification) {
        // The notification carries a string resource id, which is resolved here and shown as a
        // long toast.
        showToastMessage(getString(notification.getResId()), Toast.LENGTH_LONG);
    }

    @Override
    public void addAttachmentInfo(AttachmentInfo attachmentInfo) {
        frComposeAttachments.addAttachmentInfo(attachmentInfo);
    }

    @Override
    public void setAttachmentsVisibility(boolean visible) {
        frComposeAttachments.setAttachmentsVisibility(visible);
    }

    @Override
    public void closeParentScreen() {
        // Always finishes the activity, unlike closeScreen, which only dismisses the dialog on
        // tablets.
        getActivity().finish();
    }

    private void showOriginalFiles(int composeMode) {
        frComposeAttachments.showOriginalFiles(composeMode);
    }

    @Override
    public void showMessageSizeError(long messageSize) {
        // The human-readable size is appended directly after the localized message text.
        String fileSizeString = Utility.humanReadableByteCount(getContext(), messageSize, true);
        showToastMessage(getString(R.string.message_size_exceeds) + fileSizeString, Toast.LENGTH_LONG);
    }

    private void disableSendButton(boolean disable) {
        // Does nothing when the host activity is not a listener.
        if (mListener != null) {
            mListener.blockSendButtons(disable);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the contacts expander is handled, and other buttons are ignored.
        switch (buttonView.getId()) {
            case R.id.fr_compose_contacts_expander:
                expandContactSection(isChecked);
                break;
        }
    }

    @Override
    public void expandContactSection(boolean expand) {
        // The cc and bcc sections and their dividers always switch together. The last line is
        // written as a negation but gives the same result as the three above.
        ccSection.setVisibility(expand ? View.VISIBLE : View.GONE);
        ccSectionDivider.setVisibility(expand ? View.VISIBLE : View.GONE);
        bccSection.setVisibility(expand ? View.VISIBLE : View.GONE);
        bccSectionDivider.setVisibility(!expand ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_universal_compose,
                container, false);

        // Binding must happen before initViews, which uses the bound fields. onInitViews comes
        // after, so the presenter only pushes data into views that are ready.
        unbinder = ButterKnife.bind(this, rootView);

        initViews(getArguments());
        composePresenter.onInitViews();

        return rootView;
    }

    /**
     * Makes initial inputs for view before it launches
     *
     * @param bundle contains information about compose mode and other
     */
    private void initViews(Bundle bundle) {
        // Configures inputs first and attaches the content watchers last. Any setup that runs
        // before addContentChangedWatchers does not reach the presenter.
        initFromView();

        initToView();

        initBccView();

        initCcView();

        initEditorView();

        initAttachmentBlock();

        // The bundle is non-null here because onCreate throws otherwise. A missing ARG_UI_MODE
        // reads as false and selects the popup layout with the attachment button.
        if (bundle.getBoolean(ARG_UI_MODE)) {
            fullModeFrom.setVisibility(View.VISIBLE);
            popupModeFrom.setVisibility(View.GONE);
            addAttachmentBtn.setVisibility(View.GONE);
        } else {
            fullModeFrom.setVisibility(View.GONE);
            popupModeFrom.setVisibility(View.VISIBLE);
            addAttachmentBtn.setVisibility(View.VISIBLE);
        }

        contactExpander.setOnCheckedChangeListener(this);

        // On tablets the dialog window resizes above the soft keyboard instead of being covered.
        // This depends on isTablet having been set in onAttach.
        if (isTablet) {
            Dialog fragmentDialog = getDialog();
            if (fragmentDialog != null) {
                Window window = fragmentDialog.getWindow();
                if (window != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        }
        // Tints the indeterminate spinner with the app colour using SRC_IN.
        frComposeProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(),
                R.color.nc_orange),
                android.graphics.PorterDuff.Mode.SRC_IN);
        frComposeWeb.configure();
        addContentChangedWatchers();
    }

    private void initFromView() {
        frPopupComposeFrom.setOnClickListener(v -> composePresenter.onPopupComposeFromClick());
    }

    private void initEditorView() {
        frComposeEditor.setLinksClickable(true);
        // The auto-link mask keeps web URLs linked as the text changes, and addLinks links
        // whatever text is already present.
        frComposeEditor.setAutoLinkMask(Linkify.WEB_URLS);
        Linkify.addLinks(frComposeEditor, Linkify.WEB_URLS);
    }

    /**
     * Each recipient field splits input on RFC 822 address separators and checks entries with
     * EmailValidator. The bcc and to setups below are identical.
     */
    private void initCcView() {
        frComposeCc.setTokenizer(new Rfc822Tokenizer());
        frComposeCc.setValidator(new EmailValidator());
    }

    private void initBccView() {
        frComposeBcc.setTokenizer(new Rfc822Tokenizer());
        frComposeBcc.setValidator(new EmailValidator());
    }

    private void initToView() {
        frComposeTo.setTokenizer(new Rfc822Tokenizer());
        frComposeTo.setValidator(new EmailValidator());
    }

    /**
     * The raw List casts are unchecked. Original attachments are set only when present, but the
     * shared files list goes to the presenter even when it is null.
     */
    private void initAttachmentBlock() {
        Bundle args = getArguments();
        if (args != null) {
            List attachments = (List) args.getSerializable(ARG_ATTACHMENTS);
            List files = (List) args.getSerializable(ARG_FILES);
            if (attachments != null) {
                frComposeAttachments.setOriginalAttachments(attachments);
            }
            composePresenter.setSharedFiles(files);
        }
    }

    @Override
    public void onDestroyView() {
        // The draft save runs before unbind because saveDraftMessage reads frComposeAttachments,
        // which unbind clears. The presenter then learns whether the host is a ComposeActivity.
        if (!notSaveDraft) {
            saveDraftMessage(false);
        }
        unbinder.unbind();
        if (mListener != null)
            mListener.blockBackButton(false);
        composePresenter.onViewDestroyed(getActivity() instanceof ComposeActivity);
        super.onDestroyView();
    }

    /**
     * Skipped entirely when the contact has no email. The chip's background colour is derived from
     * the email through Utility, so the same address always gets the same tint. Tapping the chip
     * opens the sender selector. When isFullScreen is false, the chip is still added but stays
     * hidden.
     */
    private void addContactChip(Contact contact, ViewGroup parentLayout, boolean isFullScreen) {
        if (!TextUtils.isEmpty(contact.getEmail())) {
            View contactView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_recipient, parentLayout, false);
            LinearLayout textLayout = (LinearLayout) contactView.findViewById(R.id.item_name_color_section);
            int numberForAvatar = Utility.getColorNumberForAvatar(contact.getEmail());
            textLayout.getBackground().setColorFilter(Color.parseColor(Utility.getColorByNumber(numberForAvatar)), PorterDuff.Mode.MULTIPLY);
            TextView textView = (TextView) contactView.findViewById(R.id.item_side_folder_count);
            textView.setText(Utility.getInitials(contact));

            ContactViewHolder viewHolder = new ContactViewHolder(contactView);
            viewHolder.setData(contact);

            contactView.setOnClickListener(v -> composePresenter.onPopupComposeFromClick());

            if (!isFullScreen) {
                contactView.setVisibility(View.GONE);
            }

            parentLayout.addView(contactView);
        }
    }

    public void saveDraftMessage(boolean closeDialog) {
        // Also called from the draft dialog with true and from onDestroyView with false. The
        // presenter receives the current file attachment map.
        composePresenter.onSaveDraftMessage(closeDialog, frComposeAttachments.getFileAttachmentsMap());
    }

    @Override
    public void closeScreen() {
        // On tablets the fragment runs as a dialog and is dismissed. Otherwise the whole activity
        // finishes.
        if (isTablet) {
            dismiss();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void loadDataInWebView(String data, String mimeType) {
        // A null encoding is passed to WebView.loadData, so the data string is used as given
        // together with the mime type.
        frComposeWeb.loadData(data, mimeType, null);
    }

    @Override
    public void moveCursorInEditor(int position) {
        frComposeEditor.setSelection(position);
    }

    @Override
    public void invalidateFields() {
        // Requests a new layout for the three recipient fields. showMessageUI posts this so it
        // runs after the fields are filled.
        frComposeTo.requestLayout();
        frComposeBcc.requestLayout();
        frComposeCc.requestLayout();
    }

    @Override
    public void showContactsSuggestions(int fieldPlace, List<ContactSuggestion> suggestionList) {
        // If a popup is already showing for the same field, its list is updated in place.
        // Otherwise any open popup is dismissed and a new one is anchored below the field. An
        // unknown place such as 3 gives a null field, so nothing new is shown, even though the old
        // popup was already closed.
        if (suggestionsPopup != null && suggestionsPopup.isShowing() && suggestionsPopup.getFieldPlace() == fieldPlace) {
            suggestionsPopup.updateSuggestions(suggestionList);
        } else {
            if (suggestionsPopup != null && suggestionsPopup.isShowing()) {
                suggestionsPopup.dismiss();
            }
            DelayedFilterEditTextView fieldByFieldPlace = getFieldByFieldPlace(fieldPlace);
            if (fieldByFieldPlace != null) {
                suggestionsPopup = ContactsSuggestionPopup.create(getActivity(), fieldPlace, suggestionList, suggestion -> {
                    // The chips are captured and the typed fragment is cleared before the pick is
                    // reported, so the presenter gets the existing recipients plus the chosen
                    // email.
                    List<RecipientEntry> recipients = fieldByFieldPlace.getSelectedRecipients();
                    fieldByFieldPlace.setText("");
                    composePresenter.onContactSuggestionPick(recipients, suggestion.getEmail(), fieldPlace);
                });
                PopupWindowCompat.showAsDropDown(suggestionsPopup, fieldByFieldPlace, 0, 0, Gravity.CENTER);
            }
        }
    }

    private DelayedFilterEditTextView getFieldByFieldPlace(int fieldPlace) {
        // Any place other than 0, 1 or 2 returns null, and every caller checks for it.
        switch (fieldPlace) {
            case 0: {
                return frComposeTo;
            }
            case 1: {
                return frComposeCc;
            }
            case 2: {
                return frComposeBcc;
            }
        }

        return null;
    }

    @Override
    public void hideContactsSuggestions() {
        if (suggestionsPopup != null && suggestionsPopup.isShowing()) {
            suggestionsPopup.dismiss();
        }
    }

    private void showToastMessage(String message, int duration) {
        Toast.makeText(getActivity(), message, duration).show();
    }

    @Override
    public void showShortErrorMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean progress) {
        // Shows or hides the bar and blocks or unblocks the form in one call, so
        // showProgress(false) re-enables every control.
        frComposeProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
        blockUnblockForm(progress);
    }

    /**
     * Covers the named fields, then every descendant of the root, then the host's send buttons.
     * Unblocking enables all descendants, including views that were disabled for other reasons.
     */
    public void blockUnblockForm(boolean block) {
        frComposeTo.setEnabled(!block);
        frComposeCc.setEnabled(!block);
        frComposeBcc.setEnabled(!block);

        frComposeSubjectEditor.setEnabled(!block);
        frComposeEditor.setEnabled(!block);

        disableEnableControls(!block, frComposeRoot);

        disableSendButton(block);
    }

    /**
     * Walks depth first and sets the enabled state on each child before descending into it when it
     * is a ViewGroup.
     */
    private void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The active state and the current file map are reported on every resume and pause.
        composePresenter.onViewActiveStateChanged(true, frComposeAttachments.getFileAttachmentsMap());
    }

    @Override
    public void onPause() {
        composePresenter.onViewActiveStateChanged(false, frComposeAttachments.getFileAttachmentsMap());
        super.onPause();
    }

    public void addAttachment(Uri uri) {
        // Public entry for a chosen file URI. The presenter receives the current attachment list
        // and file map alongside it.
        composePresenter.onAttachmentAdded(uri, frComposeAttachments.getAttachments(), frComposeAttachments.getFileAttachmentsMap());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Host fields are set only when the activity implements the listener. Otherwise isTablet
        // stays false and mListener stays null.
        if (activity instanceof OnFragmentInteractionListener) {
            this.mActivity = (FragmentActivity) activity;
            this.isTablet = getResources().getBoolean(R.bool.isTablet);
            mListener = (OnFragmentInteractionListener) activity;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean context;
        switch (item.getItemId()) {
            // Mirrors sendMessage: the flag is set first, and the item is consumed by returning
            // true. Other items fall through to the default handling.
            case R.id.menu_compose_send:
                notSaveDraft = true;
                composePresenter.onSendMessageClicked(frComposeAttachments.getAttachments(), frComposeAttachments.getFileAttachmentsMap());
                context = true;
                break;
            default:
                context = super.onOptionsItemSelected(item);
                break;
        }
        return context;
    }

    public interface OnFragmentInteractionListener {
        void blockBackButton(boolean block);

        void blockSendButtons(boolean block);
    }

    @Override
    public void completeRecipientsInput() {
        // Sends IME_ACTION_DONE to each recipient field, so any pending typed text is handled as
        // if the user had pressed done.
        frComposeTo.onEditorAction(EditorInfo.IME_ACTION_DONE);
        frComposeCc.onEditorAction(EditorInfo.IME_ACTION_DONE);
        frComposeBcc.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public void setComposeWebVisibility(boolean visible) {
        // INVISIBLE keeps the web view's layout space, unlike GONE.
        frComposeWeb.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setTextToPopupFrom(String email) {
        frPopupComposeFrom.setText(email);
    }

    @Override
    public void showMessageUI(MessageUI model, int mode) {
        // Posted to the root's queue so that invalidating the fields and notifying the presenter
        // happen after the synchronous filling below.
        frComposeRoot.post(() -> {
            invalidateFields();
            composePresenter.onFieldsInvalidated();
        });

        String subject = model.getSubjectText();
        frComposeSubjectEditor.setText(subject);
        setWebClient(new ComposeWebClient());

        String textHTML = model.getMessageHtml();
        String mimeType = model.getTextHtmlMimeType();
        // The HTML is loaded only when both the HTML and its mime type are non-empty. Otherwise
        // the web view is hidden.
        if (!TextUtils.isEmpty(textHTML) && !TextUtils.isEmpty(mimeType)) {
            loadDataInWebView(textHTML, mimeType);
        } else
            setComposeWebVisibility(false);

        String textPlain = model.getMessageText();
        boolean hasTextPlain = !TextUtils.isEmpty(textPlain);
        if (hasTextPlain) {
            // The cursor goes to the end of the text. For example, the text "Hi" puts it at
            // position 2, and the keyboard is then hidden.
            frComposeEditor.setText(textPlain);
            moveCursorInEditor(textPlain.length());
            hideKeyboard();
        }

        boolean hasAttaches = model.isHasAttachment();
        if (hasAttaches) {
            showOriginalFiles(mode);
        }

        String signature = model.getSignature();
        if (signature != null) {
            setSignature(signature);
        }

        // With no plain text, the cursor is placed at the start of the editor.
        if (!hasTextPlain) {
            moveCursorInEditor(0);
        }

        // field places: 0 - to, 1 - cc, 2 - bcc, 3 - editor
        appendRecipientEntries(model.getTo(), 0);
        // Appending to a field fires its text watcher, so the presenter hears about each recipient
        // field as it is filled.
        appendRecipientEntries(model.getBcc(), 2);
        appendRecipientEntries(model.getCc(), 1);

        // Only places 0 and 3 move focus, and any other value leaves focus where it is.
        switch (model.getFocusPlace()) {
            case 0: {
                frComposeTo.requestFocus();
                break;
            }
            case 3: {
                frComposeEditor.requestFocus();
                break;
            }
        }
    }

    @Override
    public void appendRecipientEntries(List<RecipientEntry> recipientEntries, int fieldPlace) {
        DelayedFilterEditTextView fieldByFieldPlace = getFieldByFieldPlace(fieldPlace);
        // Unknown places are ignored, and an empty list adds nothing.
        if (fieldByFieldPlace != null) {
            for (RecipientEntry recipientEntry : recipientEntries) {
                fieldByFieldPlace.appendRecipientEntry(recipientEntry);
            }
        }
    }

    @Override
    public void addContactFromChip(Contact contact) {
        // Replaces any earlier sender chip. The chip is added in full-screen form, so it is
        // visible.
        fromLayout.removeAllViews();
        addContactChip(contact, fromLayout, true);
    }
}
