/*
 * Shows one mail message: sender and recipient chips, the body in a web view or a plain text view,
 * an attachment grid, and a bottom bar of message actions. newInstance puts the message reference,
 * id and sent-folder flag into the arguments, and initParams reads them back in onActivityCreated.
 * Each onResume posts displayMessageContent, which loads the message from the database or the
 * search cache. It then either renders the message or fetches the body over IMAP, caches the
 * attachments and saves the message before setupBody shows it. The currentMessage, currentAccount
 * and compositeDisposable fields are shared by the load path and the actions, and clearing the
 * disposables drops a previous load. User actions go to the presenter, the IMAP gateway or the
 * hosting activity's listener.
 */
package com.bravenix.mail.viewer.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.CheckableImageButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bravenix.mail.R;
import com.bravenix.mail.adapter.UniversalAttachAdapter;
import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.analytics.model.AnalyticProp;
import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.controller.ExecutorHandler;
import com.bravenix.mail.database.SQLCreator;
import com.bravenix.mail.database.SQLSelector;
import com.bravenix.mail.di.rx.OperSched;
import com.bravenix.mail.domain.message.IMessageInteractor;
import com.bravenix.mail.exceptions.ExceptionManager;
import com.bravenix.mail.fragments.ContactViewHolder;
import com.bravenix.mail.fragments.dialogs.MoveDialog;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.Contact;
import com.bravenix.mail.model.MessageReference;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.model.message.MessageContent;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.DBMessageRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.search.fragment.model.repo.messages.SearchMessagesRepository;
import com.bravenix.mail.utils.AttachmentUtil;
import com.bravenix.mail.utils.DateUtil;
import com.bravenix.mail.utils.ExternalWebViewClient;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.mail.utils.UiUtils;
import com.bravenix.mail.utils.Utility;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx.RxSchedulerManager;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.viewer.IMailViewerContract;
import com.bravenix.mail.viewer.IMailViewerInteractionListener;
import com.bravenix.mail.viewer.domain.presenter.MailViewerPresenter;
import com.bravenix.mail.views.ChipPopup;
import com.bravenix.mail.views.CircularProgressBar;
import com.bravenix.mail.views.ExpandableHeightGridView;
import com.bravenix.mail.views.MyWebView;
import com.bravenix.newmail.models.attachment.AttachmentIntent;
import com.bravenix.newmail.presentation.view.common.ProgressDialogFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wefika.flowlayout.FlowLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.mail.Flags;

public class MailViewerFragment extends Fragment
        implements PopupMenu.OnMenuItemClickListener, Toolbar.OnMenuItemClickListener, AdapterView.OnItemClickListener,
        IMailViewerContract.IMailViewerView,
        ChipPopup.ChipPopupListener, ProgressDialogFragment.ProgressCancelListener {
    /**
     * Argument key under which the MessageReference parcelable is stored by newInstance and read
     * back by initParams.
     */
    private static final String MESSAGE_GUID_PARAM = "message_guid";
    private static final String IS_FOLDER_TYPE_SENT_PARAM = "IS_SENT";
    private static final String URL_BLANK = "about:blank";
    public static final String TAG_FRAGMENT = "viewerFragment";
    /**
     * The body-info request is resubscribed up to this many extra times after a failure before the
     * error handler runs.
     */
    private static final int RETRY_COUNT = 3;
    /**
     * Error text compared case-insensitively in onMessageNotLoaded; on a match the local row is
     * deleted and the viewer asks the host to close.
     */
    private static final String MESSAGE_IS_DELETED = "message is deleted";
    /**
     * Extra key holding the chosen folder's full name in the move dialog result handled by
     * onActivityResult.
     */
    private static final String SELECTED_FOLDER_FULL_NAME_KEY = "selectedFolderFullName";
    private static final String MESSAGE_ID_PARAM = "message";
    /**
     * Tag used both to find the attachment progress dialog in the activity's fragment manager and
     * to match its cancel callback.
     */
    private static final String TAG_PROGRESS_OPEN_ATTACHMENT = "TAG_PROGRESS_OPEN_ATTACHMENT";

    @Inject
    MailViewerPresenter mailViewerPresenter;

    @Inject
    ICurrentMailboxInfoRepository accountInfoRepository;

    @Inject
    IDBAccountRepository accountRepository;

    @Inject
    ICurrentMailboxInfoRepository currentMailboxInfoRepository;

    @Inject
    IRxScheduler rxScheduler;

    @Inject
    IRx2Scheduler rx2Scheduler;

    @Inject
    IImapGateway imapGateway;

    @Inject
    IDBMessageRepository dbMessageRepository;

    @Inject
    IDBFolderRepository dbFolderRepository;

    @Inject
    IMessageInteractor messageInteractor;

    @Inject
    IDBContactRepository dbContactRepository;

    @OperSched
    @Inject
    RxSchedulerManager rxSchedulerManager;

    @Inject
    AnalyticsGateway analyticsGateway;

    @Inject
    AnalyticsSendUtils analyticsSendUtils;

    @BindView(R.id.fr_message_list_progress)
    CircularProgressBar centerProgressBar;

    @BindView(R.id.fr_mail_viewer_content_html)
    MyWebView webView;

    @BindView(R.id.fr_mail_viewer_attachments_grid)
    ExpandableHeightGridView attachmentsGridView;

    @BindView(R.id.fr_mail_viewer_attachments_expander)
    CheckableImageButton attachExpander;

    @BindView(R.id.fr_mail_viewer_attachments_section)
    View attachmentsSection;

    @BindView(R.id.fr_mail_viewer_root)
    View root;

    @BindView(R.id.fr_mail_viewer_content_plain)
    TextView plainTv;

    @BindView(R.id.viewer_subject)
    TextView subjectTextView;

    @BindView(R.id.fr_mail_viewer_to)
    FlowLayout toLayout;

    @BindView(R.id.fr_mail_viewer_cc)
    FlowLayout ccLayout;

    @BindView(R.id.fr_mail_viewer_bcc)
    FlowLayout bccLayout;

    @BindView(R.id.fr_mail_viewer_from)
    FrameLayout fromLayout;


    @BindView(R.id.viewer_date)
    TextView dateTextView;

    @BindView(R.id.fr_mail_viewer_flag)
    CheckableImageButton messageFlag;

    @BindView(R.id.viewer_contacts_expander)
    CheckableImageButton contactsExpanderButton;

    @BindView(R.id.mail_viewer_bottom_toolbar)
    Toolbar bottomToolbar;

    @BindView(R.id.fr_mail_viewer_unread)
    View unreadBtn;

    @BindView(R.id.fr_mail_viewer_more)
    View moreBtn;

    @BindView(R.id.fr_mail_viewer_spam)
    View spamBtn;

    @BindView(R.id.fr_mail_viewer_move_message)
    View moveBtn;

    @BindView(R.id.fr_mail_viewer_delete)
    View deleteBtn;

    @BindView(R.id.fr_mail_viewer_cc_section)
    View ccSection;

    @BindView(R.id.fr_mail_viewer_to_section)
    View toSection;

    @BindView(R.id.fr_mail_viewer_bcc_section)
    View bccSection;

    /**
     * Holds subscriptions for the message on screen; displayMessageContent and onDestroyView clear
     * it, and clear (not dispose) keeps it usable for later adds.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Fallback source used when the database has no row for a message id.
     */
    private final SearchMessagesRepository searchRepository = SearchMessagesRepository.getInstance();
    private Account currentAccount;
    private UniversalAttachAdapter attachAdapter;
    /**
     * Set by initParams, onMessageLoaded and onMessageNotLoaded; reply, forward, delete, spam,
     * move and mark actions all read it, and it is null until a load finishes.
     */
    @Deprecated
    private Message currentMessage;
    /**
     * Reference of the message on screen; onResume passes it to displayMessageContent, so it must
     * be set before the first resume.
     */
    private MessageReference currentMessageReference;
    /**
     * When true, setupHeaders shows Bcc chips; otherwise the Bcc section is hidden.
     */
    private boolean isFolderTypeSent;
    private IMailViewerInteractionListener mListener;
    /**
     * Last chip popup, replaced on every chip click.
     */
    private PopupWindow pw;
    /**
     * Kept so updateFolders can refresh the dialog's folder list after a folder is created.
     */
    MoveDialog moveDialog;

    /**
     * Returns null when no fragment with TAG_FRAGMENT is registered.
     */
    public static MailViewerFragment findInstance(FragmentManager fragmentManager) {
        return (MailViewerFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT);
    }

    /**
     * Only the message's id is stored, so the Message itself is reloaded later by initParams and
     * displayMessageContent.
     */
    public static MailViewerFragment newInstance(Message message, MessageReference messageReference, boolean isFolderTypeSent) {
        MailViewerFragment fragment = new MailViewerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.getArguments().putParcelable(MESSAGE_GUID_PARAM, messageReference);
        fragment.getArguments().putLong(MESSAGE_ID_PARAM, message.getId());
        fragment.getArguments().putBoolean(IS_FOLDER_TYPE_SENT_PARAM, isFolderTypeSent);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the injected fields are filled before any later
        // lifecycle callback uses them.
        dagger.android.support.AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // The adapter is built here because onViewCreated, which runs later, sets it on the grid.
        attachAdapter = new UniversalAttachAdapter(context).setHasDownloadButton(true).setHasAttachmentIcon(true).setListener(new OnAttachmentActionListener());
        // The listener is optional; if the host does not implement it, reply, forward,
        // compose-to-contact and close do nothing.
        if (context instanceof IMailViewerInteractionListener) {
            mListener = (IMailViewerInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_mail_viewer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, since every step below uses bound views.
        ButterKnife.bind(this, view);
        ((ImageButton) moveBtn).getDrawable().setAlpha(255);
        ((ImageButton) deleteBtn).getDrawable().setAlpha(255);
        attachmentsGridView.setExpanded(true);
        attachmentsGridView.setAdapter(attachAdapter);
        attachmentsGridView.setNumColumns(getResources().getInteger(R.integer.attacments_view_column));
        webView.configure();
        attachExpander.setOnClickListener(v -> {
            attachExpander.toggle();
            // Collapsed shows one row, as many items as there are columns (3 columns gives 3
            // items); expanded passes -1 to the adapter.
            attachAdapter.setMaxItemsToShow(!attachExpander.isChecked() ? attachmentsGridView.getNumColumns() : -1);
            attachAdapter.notifyDataSetChanged();
        });
        // The check state is toggled before the request; markMessage reverts it if the FLAGGED
        // update fails.
        messageFlag.setOnClickListener(v -> {
            messageFlag.toggle();
            if (messageFlag.isChecked()) {
                setFlagOnMessage(true);
            } else {
                setFlagOnMessage(false);
            }
        });
        contactsExpanderButton.setOnClickListener(v -> {
            contactsExpanderButton.toggle();
            mailViewerPresenter.onContactExpanderButtonClicked(contactsExpanderButton.isChecked());
        });
        attachmentsGridView.setOnItemClickListener(this);
        // Hidden until resetAttachmentsSection finds items in the adapter.
        attachmentsSection.setVisibility(View.GONE);
        // The presenter is attached last, after all view listeners are wired.
        mailViewerPresenter.onAttach(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here, after the view exists, so currentMessageReference is set before
        // onStart and onResume use it.
        initParams();
        webView.setWebViewClient(new ExternalWebViewClient(getActivity(), accountInfoRepository));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful move result is handled; the folder is looked up by account id and full
        // name, the message is moved on the server, the local row is deleted on completion, and
        // the presenter is told on the main thread. Errors are only logged, and currentAccount
        // must already be set by onStart.
        if (requestCode == MoveDialog.MOVE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Bundle args = data.getExtras();
            if (args != null) {
                String newFolderFullName = args.getString(SELECTED_FOLDER_FULL_NAME_KEY);
                if (newFolderFullName != null) {
                    dbFolderRepository
                            .getFolder(currentAccount.getId(), newFolderFullName)
                            .subscribeOn(rx2Scheduler.getIOScheduler())
                            .flatMapCompletable(folder ->
                                    imapGateway.moveMessages(Collections.singletonList(currentMessage), folder.getFullName())
                                            .doOnComplete(() -> dbMessageRepository.delete(currentMessage))
                            )
                            .observeOn(rx2Scheduler.getMainThreadScheduler())
                            .subscribe(() -> mailViewerPresenter.onMessageDeleted(currentMessage), t -> Log.e(t));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the root view defers loading until after layout; every resume reloads the
        // message content.
        root.post(() -> displayMessageContent(currentMessageReference));
        // Portrait shows only the more button; landscape shows spam, move and unread directly.
        changeBottomBar(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The account is resolved only when a reference exists; with no arguments the reference
        // stays null.
        if (currentMessageReference != null) {
            setCurrentAccount();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In case if orientation changed
        attachmentsGridView.setNumColumns(getResources().getInteger(R.integer.attacments_column));
        // Same one-row-or-all rule as the attachment expander click handler.
        attachAdapter.setMaxItemsToShow(!attachExpander.isChecked() ? attachmentsGridView.getNumColumns() : -1);
        attachAdapter.notifyDataSetChanged();
        changeBottomBar(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }


    @SuppressLint("CheckResult")
    private void initParams() {
        // Without arguments nothing is loaded and currentMessageReference stays null.
        if (getArguments() != null) {
            currentMessageReference = getArguments().getParcelable(MESSAGE_GUID_PARAM);
            isFolderTypeSent = getArguments().getBoolean(IS_FOLDER_TYPE_SENT_PARAM);
            long messageId = getArguments().getLong(MESSAGE_ID_PARAM);
            // The fallback passed to Maybe.just is computed when the chain is built on the calling
            // thread, so the search repository is queried even when the database row exists;
            // ABSENT_MESSAGE is used when neither has the message.
            dbMessageRepository
                    .getMessageById(messageId)
                    .switchIfEmpty(Maybe.just((searchRepository.getMessage(messageId) != null) ?
                            searchRepository.getMessage(messageId) : DBMessageRepository.ABSENT_MESSAGE))
                    .subscribeOn(rx2Scheduler.getIOScheduler())
                    .observeOn(rx2Scheduler.getMainThreadScheduler())
                    // displayMessageContent's later load may finish first: the message it set (and
                    // marked read) is kept, not replaced by this earlier, unmarked read.
                    .subscribe(message -> currentMessage = currentMessage != null ? currentMessage : message);
        }
    }

    private void setCurrentAccount() {
        // An account uuid of "0" means the current mailbox account; any other value is parsed as
        // an integer account id, and a non-numeric value throws NumberFormatException.
        if ("0".equals(currentMessageReference.getAccountUuid())) {
            currentAccount = accountInfoRepository.getCurrentAccount();
        } else {
            currentAccount = accountRepository
                    .getAccountById(Integer.parseInt(currentMessageReference.getAccountUuid()));
        }
    }

    /**
     * Toggles the bottom bar between the more button alone and the three direct buttons; the
     * delete button is left as it is.
     */
    private void changeBottomBar(boolean visibleUnread) {
        moreBtn.setVisibility(visibleUnread ? View.VISIBLE : View.GONE);
        spamBtn.setVisibility(visibleUnread ? View.GONE : View.VISIBLE);
        moveBtn.setVisibility(visibleUnread ? View.GONE : View.VISIBLE);
        unreadBtn.setVisibility(visibleUnread ? View.GONE : View.VISIBLE);
    }

    private void clearContent() {
        // Guarded by isAdded because displayMessageContent is public and may be called when the
        // fragment is not attached.
        if (isAdded()) {
            subjectTextView.clearComposingText();
            plainTv.clearComposingText();
            clearViewContent();
            plainTv.setText("");
        }
    }

    private void loadViewContent(String html, boolean requiredBaseUrl) {
        if (html == null) {
            clearViewContent();
        } else {
            if (requiredBaseUrl) {
                webView.loadDataWithBaseURL("http://", html, "text/html", "utf-8", null);
            } else {
                webView.loadData(html, "text/html", "UTF-8");
            }
        }
    }

    private void clearViewContent() {
        // Loading about:blank empties the web view without leaving earlier content shown.
        webView.loadUrl(URL_BLANK);
    }

    /**
     * Clearing the disposables first drops any load still running for the previous message, so its
     * results cannot land on the new one. The loaded message then decides the path: body not
     * downloaded goes to onMessageNotLoaded, body present goes to onMessageLoaded.
     */
    public void displayMessageContent(MessageReference messageRef) {
        Log.i("displayMessage message:%s", messageRef);
        currentMessageReference = messageRef;
        compositeDisposable.clear();
        clearContent();
        final long messageId = messageRef.getId();
        Disposable disposable = dbMessageRepository
                .getMessageById(messageId)
                .switchIfEmpty(Maybe.just((searchRepository.getMessage(messageId) != null) ?
                        searchRepository.getMessage(messageId) : DBMessageRepository.ABSENT_MESSAGE))
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(currentMessage -> {
                    // The lambda parameter shadows the field; a null value falls back to the
                    // message already held in the field.
                    if (currentMessage == null)
                        onMessageNotLoaded(this.currentMessage);
                    else if (!currentMessage.isBodyDownloaded()) {
                        onMessageNotLoaded(currentMessage);
                    } else {
                        onMessageLoaded(currentMessage);
                    }
                }, t -> Log.e(t));
        compositeDisposable.add(disposable);
    }

    private void onMessageNotLoaded(Message currentMessage) {
        // markMessage acts on the field currentMessage, so it is set to this message first, as in
        // onMessageLoaded: else the body saved below, still unread, would undo the mark.
        this.currentMessage = currentMessage;
        // The message is marked read before the headers and body are shown.
        if (!currentMessage.isSeen()) {
            markMessage(Flags.Flag.SEEN, true);
        }
        setupHeaders(currentMessage);
        subjectTextView.clearComposingText();
        plainTv.clearComposingText();
        clearViewContent();
        resetAttachmentsSection();
        // The spinner stays visible until setupBody finishes or the fetch fails.
        centerProgressBar.setVisibility(View.VISIBLE);
        // The folder is captured now so the search-cache update later uses the folder that was
        // current when the fetch started.
        Folder folder = accountInfoRepository.getCurrentFolder();
        if (currentMessage.isBodyDownloaded()) {
            setupBody(currentMessage);
        } else {
            // The fetch gets the body info with retries, caches each attachment, copies the body
            // into the message and saves it, rereads the stored row, updates the search cache with
            // it, and renders it on the main thread.
            Disposable disposable =
                    imapGateway
                            .getMessageBodyInfo(currentMessage)
                            .retry((long) RETRY_COUNT)
                            .doOnSuccess(val -> {
                                // Attachment positions are stored 1-based: three attachments are
                                // cached with indexes 1, 2 and 3.
                                int index = 0;
                                for (Attachment attachment : val.getAttachments()) {
                                    // Disposition and MIME type are stored lower-cased, with null
                                    // stored as an empty string, which setupBody's
                                    // case-insensitive checks rely on.
                                    SQLCreator.getInstance().cacheMessageAttachments(currentMessage.getId(), attachment,
                                            attachment.getDisposition() != null ? attachment.getDisposition().toLowerCase() : "",
                                            attachment.getMime() != null ? attachment.getMime().toLowerCase() : "", index + 1);
                                    index++;
                                }
                            })
                            .subscribeOn(rx2Scheduler.getIOScheduler())
                            .doOnSuccess(val -> {
                                currentMessage.getMessageContent().setContentType(val.getContentType());
                                currentMessage.getMessageContent().setPlainText(val.getPlainText());
                                currentMessage.getMessageContent().setTextHtml(val.getTextHtml());
                                currentMessage.getMessageContent().setShortContent(val.getShortText());
                                // Marking the body as downloaded before saving lets the next
                                // displayMessageContent take the onMessageLoaded path.
                                currentMessage.setBodyDownloaded(true);
                                dbMessageRepository.update(currentMessage);
                            })
                            .flatMapMaybe(val -> dbMessageRepository.getMessageById(currentMessage.getId()))
                            .doOnSuccess(updatedMessage -> searchRepository.updateSearchResultMessage(updatedMessage.getId(), updatedMessage, currentAccount, folder))
                            .observeOn(rx2Scheduler.getMainThreadScheduler())
                            .subscribe(val -> {
                                setupBody(val);
                            }, t -> {
                                Log.e(t);
                                // Only the "message is deleted" error removes the local row and
                                // closes the viewer; any other error just hides the spinner.
                                if (t.getMessage() != null && t.getMessage().equalsIgnoreCase(MESSAGE_IS_DELETED)) {
                                    dbMessageRepository.delete(currentMessage);
                                    close();
                                } else {
                                    centerProgressBar.setVisibility(View.INVISIBLE);
                                }
                            });
            compositeDisposable.add(disposable);
        }
    }

    private void onMessageLoaded(Message currentMessage) {
        // The field is set before markMessage, which acts on the field rather than on this
        // parameter.
        this.currentMessage = currentMessage;
        if (!currentMessage.isSeen()) {
            markMessage(Flags.Flag.SEEN, true);
        }
        setupHeaders(currentMessage);
        Disposable disposable =
                Single.fromCallable(() -> AttachmentUtil.inlineAttachmentsLoaded(currentMessage))
                        .subscribeOn(rx2Scheduler.getIOScheduler())
                        .observeOn(rx2Scheduler.getMainThreadScheduler())
                        .subscribe(inlineLoaded -> {
                            if (currentMessage.isBodyDownloaded() && inlineLoaded) {
                                setupBody(currentMessage);
                            } else {
                                subjectTextView.clearComposingText();
                                plainTv.clearComposingText();

                                clearViewContent();
                                resetAttachmentsSection();
                                startBodyDownloading();
                            }
                        });
        compositeDisposable.add(disposable);
    }

    /**
     * toggleFlag receives only the message and the flag; state goes to the presenter, which is
     * notified at once before the server answers, and is used to revert the flag checkbox on
     * failure. Any failure also shows a toast.
     */
    private void markMessage(Flags.Flag flag, boolean state) {
        List<Message> messages = Collections.singletonList(currentMessage);
        Disposable disposable =
                messageInteractor.toggleFlag(messages, flag)
                        .subscribeOn(rx2Scheduler.getIOScheduler())
                        .observeOn(rx2Scheduler.getMainThreadScheduler())
                        .subscribe(() -> {

                        }, t -> {
                            Log.e(t);
                            if (Flags.Flag.FLAGGED.equals(flag)) {
                                messageFlag.setChecked(!state);
                            }
                            UiUtils.showToastOperationPerformed(getActivity());
                        });
        compositeDisposable.add(disposable);
        mailViewerPresenter.onMessageMarked(currentMessage, state);
    }

    /**
     * Collapses the expander and limits the grid to one row of items; the section is hidden when
     * the adapter is empty. Needs an attached activity, since it reads resources through
     * getActivity().
     */
    public void resetAttachmentsSection() {
        attachExpander.setChecked(false);
        attachAdapter.setMaxItemsToShow(getActivity().getResources().getInteger(R.integer.attacments_view_column));
        if (attachAdapter.getCount() == 0) {
            attachmentsSection.setVisibility(View.GONE);
        } else {
            attachmentsSection.setVisibility(View.VISIBLE);
        }
        attachAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the presenter and clearing subscriptions here stops pending loads from
        // touching views that no longer exist.
        mailViewerPresenter.onDetach();
        compositeDisposable.clear();
    }

    private void setFlagOnMessage(boolean state) {
        markMessage(Flags.Flag.FLAGGED, state);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean res = true;
        switch (item.getItemId()) {
            case R.id.viewer_action_unread:
                markUnreadMessage();
                break;
            case R.id.viewer_action_spam:
                markSpamMessage();
                break;
            case R.id.viewer_action_move_to:
                moveToMessage();
                break;
            default:
                res = false;
        }
        return res;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The presenter receives the attachment's id at the clicked position, not the position
        // itself.
        mailViewerPresenter.onAttachmentItemClick(attachAdapter.getItem(position).getId());
    }

    @Override
    public void onChipCopy(ChipPopup popupWindow) {
        // The email address is used both as the clip label and as the copied text.
        Contact address = popupWindow.getContact();
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(address.getEmail(), address.getEmail());
        clipboard.setPrimaryClip(clip);
        popupWindow.dismiss();
    }

    @Override
    public void onChipAdd(ChipPopup popupWindow) {
        Contact address = popupWindow.getContact();
        // Opens the system contacts insert screen with the email prefilled.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, address.getEmail());
        startActivity(intent);
        popupWindow.dismiss();
    }

    @Override
    public void onChipCompose(ChipPopup popupWindow) {
        Contact address = popupWindow.getContact();
        if (mListener != null) {
            mListener.onNewComposeWithRecipient(address.getEmail());
        }
        popupWindow.dismiss();
    }

    /**
     * Resets currentAccount to the current mailbox account and turns the RxJava 1 body stream into
     * an RxJava 2 one. Each emission saves currentMessage on the IO scheduler and re-renders it on
     * the main thread, and errors go to onMessageBodyLoadError.
     */
    private void startBodyDownloading() {
        centerProgressBar.setVisibility(View.VISIBLE);
        currentAccount = accountInfoRepository.getCurrentAccount();

        Disposable disposable = hu.akarnokd.rxjava.interop.RxJavaInterop
                .toV2Observable(imapGateway.loadMessageBody(currentMessage))
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .doOnNext(state -> dbMessageRepository.update(currentMessage))
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(state -> setupBody(currentMessage), t -> onMessageBodyLoadError(t));
        compositeDisposable.add(disposable);
    }

    /**
     * Hides the spinner and shows a connection error toast after the exception handler has run.
     */
    final void onMessageBodyLoadError(Throwable t) {
        ExceptionManager.handleException(t, getContext());
        centerProgressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(getContext(), getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Skipped when detached. Chips are rebuilt from scratch, and in each list only the first two
     * are visible: four To addresses give chips 0 and 1 shown and chips 2 and 3 added as GONE.
     */
    private void setupHeaders(Message currentMessage) {
        if (getActivity() != null) {
            fromLayout.removeAllViews();
            toLayout.removeAllViews();
            ccLayout.removeAllViews();
            bccLayout.removeAllViews();

            messageFlag.setChecked(currentMessage.isFlagged());

            subjectTextView.setText(!TextUtils.isEmpty(currentMessage.getSubject()) ? currentMessage.getSubject() : getString(R.string.no_subject));

            for (int i = 0; i < currentMessage.getFrom().size(); i++) {
                addContactChip(new Contact(currentMessage.getFrom().get(i).getName(),
                                currentMessage.getFrom().get(i).getEmail()),
                        fromLayout,
                        i < 2);
            }

            for (int i = 0; i < currentMessage.getTo().size(); i++) {
                addContactChip(new Contact(currentMessage.getTo().get(i).getName(), currentMessage.getTo().get(i).getEmail()),
                        toLayout,
                        i < 2);
            }
            for (int i = 0; i < currentMessage.getCc().size(); i++) {
                addContactChip(new Contact(currentMessage.getCc().get(i).getName(), currentMessage.getCc().get(i).getEmail()),
                        ccLayout,
                        i < 2);
            }
            // When To plus Cc exceeds two and Cc is not empty, the Cc section and its chips are
            // hidden; for example 2 To and 1 Cc gives 3. showHiddenContacts shows them again.
            if ((currentMessage.getTo().size() + currentMessage.getCc().size()) > 2 && currentMessage.getCc().size() > 0) {
                ccSection.setVisibility(View.GONE);
                for (int i = 0; i < ccLayout.getChildCount(); i++) {
                    ccLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
            bccLayout.removeAllViews();
            if (isFolderTypeSent) {
                for (int i = 0; i < currentMessage.getBcc().size(); i++) {
                    addContactChip(new Contact(currentMessage.getBcc().get(i).getName(), currentMessage.getBcc().get(i).getEmail()),
                            bccLayout,
                            i < 2);
                }
                // More than two Bcc addresses add an expander chip with the hidden count: five
                // addresses give a count of 3.
                if (currentMessage.getBcc().size() > 2) {
                    addExpanderChip(bccLayout, currentMessage.getBcc().size() - 2);
                }
            } else {
                // Outside a sent folder Bcc is never shown.
                bccSection.setVisibility(View.GONE);
            }

            // The message must have a received date, since getTime is called on it directly.
            String formattedDate = DateUtil.getFormattedDate(currentMessage.getReceivedDate().getTime());
            dateTextView.setText(formattedDate);
        }
    }

    /**
     * Stale HTML is cleared at once when the new body has none. The attachment rows are then read
     * on the IO scheduler, filtered, pushed to the adapter, and the body is shown as HTML or plain
     * text before the spinner is hidden.
     */
    final void setupBody(Message currentMessage) {
        if (getActivity() != null) {
            MessageContent messageContent = currentMessage.getMessageContent();
            final String plainText = messageContent.getPlainText();
            final String htmlText = messageContent.getTextHtml();

            if (TextUtils.isEmpty(htmlText))
                clearViewContent();

            Disposable attachBinder =
                    Observable.fromCallable(() -> SQLSelector.getInstance().getAttachments(currentMessage.getId()))
                            .subscribeOn(rx2Scheduler.getIOScheduler())
                            .observeOn(rx2Scheduler.getMainThreadScheduler())
                            .subscribe(attachments -> {

                                List<Attachment> res = new ArrayList<>();

                                attachmentFor:
                                for (Attachment attachment : attachments) {
                                    String disposition = attachment.getDisposition();
                                    String mime = attachment.getMime();
                                    // The two steps leave filtered true only for an "inline"
                                    // disposition in any case: "attachment" gives false, "inline"
                                    // gives true, and null or empty gives false.
                                    boolean filtered = !"attachment".equalsIgnoreCase(disposition);
                                    filtered = filtered && ("inline".equalsIgnoreCase(disposition));

                                    // Inline images are shown inside the HTML body, not in the attachment list
                                    if (filtered && !TextUtils.isEmpty(mime) && mime.toLowerCase().startsWith("image/")) {
                                        // Inline images are left out of the list only when there
                                        // is HTML to hold them; in a plain-text message they stay
                                        // in the attachment list.
                                        if (!TextUtils.isEmpty(htmlText)) {
                                            continue attachmentFor;
                                        }
                                    }

                                    res.add(attachment);
                                }

                                if (res.size() <= getResources().getInteger(R.integer.attacments_column) - 1) {
                                    attachExpander.setVisibility(View.GONE);
                                }

                                // The expander shows only when the items do not fit below one
                                // row's width less one: with 3 columns, 2 items hide it and 3
                                // items show it.
                                attachExpander.setVisibility(res.size() <= attachmentsGridView.getNumColumns() - 1 ? View.GONE : View.VISIBLE);
                                attachAdapter.update(res);

                                resetAttachmentsSection();

                                String ct = messageContent.getContentType();

                                // For multipart/mixed content HTML is loaded without a base URL
                                // and the plain view is hidden; if both bodies are empty the plain
                                // view is left as it was. Other content types load HTML with a
                                // base URL, or show plain text, or hide an emptied plain view.
                                if (!TextUtils.isEmpty(ct) && ct.toLowerCase().contains("multipart/mixed")) {
                                    if (!TextUtils.isEmpty(htmlText)) {
                                        plainTv.setVisibility(View.GONE);
                                        loadViewContent(htmlText, false);
                                    } else if (!TextUtils.isEmpty(plainText)) {
                                        plainTv.setText(plainText);
                                        plainTv.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(htmlText)) {
                                        loadViewContent(htmlText, true);
                                        plainTv.setVisibility(View.GONE);
                                    } else if (!TextUtils.isEmpty(plainText)) {
                                        plainTv.setText(plainText);
                                        plainTv.setVisibility(View.VISIBLE);
                                    } else {
                                        plainTv.setText("");
                                        plainTv.setVisibility(View.GONE);
                                    }
                                }
                                centerProgressBar.setVisibility(View.INVISIBLE);
                            });
            compositeDisposable.add(attachBinder);
        }
    }

    /**
     * Chips are made only for non-empty addresses. The avatar colour is derived from the email and
     * the initials from the contact. Chips passed visible=false are still added, as GONE, so the
     * expanders can reveal them later.
     */
    private void addContactChip(Contact contact, ViewGroup root, boolean visible) {
        if (!TextUtils.isEmpty(contact.getEmail())) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Creating new chip
            View v = inflater.inflate(R.layout.item_recipient, root, false);
            LinearLayout mColorName = (LinearLayout) v.findViewById(R.id.item_name_color_section);
            int colorNumber = Utility.getColorNumberForAvatar(contact.getEmail());
            mColorName.getBackground().setColorFilter(Color.parseColor(Utility.getColorByNumber(colorNumber)), PorterDuff.Mode.MULTIPLY);
            TextView mImage = (TextView) v.findViewById(R.id.item_side_folder_count);
            mImage.setText(Utility.getInitials(contact));
            ContactViewHolder contactViewHolder = new ContactViewHolder(v);
            contactViewHolder.setData(contact);
            v.setOnClickListener(v2 -> {
                // The popup width follows the From layout, and it is shown with fixed negative
                // offsets so it overlaps the tapped chip.
                pw = ChipPopup.create(getActivity(), fromLayout.getWidth(), this, contact);
                PopupWindowCompat.showAsDropDown(pw, v2, -25, -v2.getHeight() - 25, Gravity.CENTER);
            });
            if (!visible) {
                v.setVisibility(View.GONE);
            }
            root.addView(v);
        }
    }

    @Deprecated
    private void addExpanderChip(final ViewGroup root, final int more) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.item_recipient_expander, root, false);
        final TextView title = (TextView) v.findViewById(R.id.item_recipient_title);
        StringBuffer sb = new StringBuffer();
        sb.append(getString(R.string.more));
        sb.append(" ");
        sb.append(Integer.toString(more));
        sb.append(" ");
        final String hiddenChipsCountText = sb.toString();
        title.setText(hiddenChipsCountText);
        v.setOnClickListener(v2 -> {
            // Any GONE child, whether a chip or the expander, counts as hidden.
            boolean hasHidden = false;
            int childCount = root.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (root.getChildAt(i).getVisibility() == View.GONE) {
                    hasHidden = true;
                }
            }
            if (hasHidden) {
                for (int i = 0; i < childCount; i++) {
                    root.getChildAt(i).setVisibility(View.VISIBLE);
                }
                StringBuffer showLess = new StringBuffer();
                showLess.append(getString(R.string.hide_expander));
                showLess.append(" ");
                showLess.append(Integer.toString(more));
                showLess.append(" ");
                title.setText(showLess.toString());
            } else {
                for (int i = 0; i < childCount; i++) {
                    // Indexes 0 and 1 stay visible, and the expander is skipped by the equality
                    // check because it is also a child of the same layout.
                    if (i > 1) {
                        View c = root.getChildAt(i);
                        if (!c.equals(v)) {
                            c.setVisibility(View.GONE);
                        }
                    }
                    title.setText(hiddenChipsCountText);
                }
            }
        });
        root.addView(v);
    }

    @Optional
    @OnClick(R.id.fr_mail_viewer_more)
    void showMoreOptionsMenu(View view) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        popup.setOnMenuItemClickListener(this);
        Folder folder = accountInfoRepository.getCurrentFolder();
        // A folder whose type code is 1 gets the cut menu resource; every other type gets the full
        // bottom-bar menu.
        if (folder.getFolderType() != 1) {
            popup.inflate(R.menu.menu_bottom_bar);
        } else {
            popup.inflate(R.menu.menu_bottom_bar_cut);
        }
        popup.show();
    }

    @Optional
    @OnClick(R.id.fr_mail_viewer_reply)
    void replyMessage() {
        // The boolean passed to onReply selects reply (false) or reply all (true).
        if (mListener != null) {
            mListener.onReply(currentMessage, false);
        }
    }

    @Optional
    @OnClick(R.id.fr_mail_viewer_replyall)
    void replyAllMessage() {
        if (mListener != null) {
            mListener.onReply(currentMessage, true);
        }
    }

    @Optional
    @OnClick(R.id.fr_mail_viewer_forward)
    void forwardMessage() {
        // After the host handles the forward, an analytics event is sent with a count of 1, the
        // domain of currentAccount's email and a fixed source label, so currentAccount must
        // already be set.
        if (mListener != null) {
            mListener.onMessageForward(currentMessage);

            String domain = MailUtility.getDomain(currentAccount.getEmail(), false);
            AnalyticProp majorAnalyticProp = new AnalyticProp("nmbr", 1);
            AnalyticProp serviceAnalyticProp = new AnalyticProp("service", domain);
            AnalyticProp fromAnalyticProp = new AnalyticProp("from",
                    "\u0444\u043e\u0440\u043c\u0430 \u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440\u0430 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f");
            analyticsSendUtils.sendEvent("mess_forward", majorAnalyticProp, serviceAnalyticProp, fromAnalyticProp);
        }
    }

    @Optional
    @OnClick(R.id.fr_mail_viewer_unread)
    void markUnreadMessage() {
        // Marking unread goes through the same path as marking read, with SEEN and false.
        markMessage(Flags.Flag.SEEN, false);
    }

    @Optional
    @OnClick(R.id.fr_mail_viewer_spam)
    void markSpamMessage() {
        // Uses the current mailbox account rather than currentAccount.
        mailViewerPresenter.onMessageMovedToSpam(accountInfoRepository.getCurrentAccount(), currentMessage);
    }

    @Optional
    @OnClick(R.id.fr_mail_viewer_delete)
    void deleteMessage() {
        // The presenter does the deletion; the toast is shown at once, without waiting for the
        // result.
        mailViewerPresenter.onMessageDeleted(currentMessage);
        Toast.makeText(getActivity(), getString(R.string.deleting), Toast.LENGTH_SHORT).show();
    }

    @Optional
    @OnClick(R.id.fr_mail_viewer_move_message)
    void moveToMessage() {
        Account account = accountInfoRepository.getCurrentAccount();
        // SMART accounts get no move dialog. The dialog targets this fragment, so its result
        // arrives in onActivityResult.
        if (!account.getAccountType().equals(AccountType.SMART)) {
            Folder currentFolder = accountInfoRepository.getCurrentFolder();
            moveDialog = MoveDialog.show(getActivity().getSupportFragmentManager(), this, currentFolder);
        }
    }

    public Message getCurrentMessage() {
        return this.currentMessage;
    }


    /**
     * SMART accounts are skipped. The folder is created through the RxJava 1 scheduler types, then
     * updateFolders refreshes; errors only print a stack trace.
     */
    public void createFolder(final String folder) {
        final Account account = accountInfoRepository.getCurrentAccount();

        if (account.getAccountType() != AccountType.SMART) {
            imapGateway
                    .createFolder(account, folder)
                    .subscribeOn(ExecutorHandler.operationExec.scheduler)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::updateFolders, Throwable::printStackTrace);
        }
    }

    /**
     * Refetches the account's folders. For each folder with type code 4, its unread count is
     * copied to the account and saved on the IO scheduler; the inner stream runs synchronously
     * inside doOnSuccess. An open move dialog is then refreshed on the main thread.
     */
    final void updateFolders() {
        final Account account = accountInfoRepository.getCurrentAccount();

        imapGateway
                .getFolders(account)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .doOnSuccess((folders) -> {
                    Observable.fromIterable(folders)
                            .filter((folder) -> folder.getFolderType() == 4)
                            .doOnNext(folder -> {
                                account.setUnreadMessageCount(folder.getUnreadMessageCount());
                                accountRepository.update(account);
                            })
                            .subscribe();
                })
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe((folders) -> {
                    if (moveDialog != null) {
                        moveDialog.updateFoldersList();
                    }
                }, throwable -> Log.e(throwable));
    }


    @Override
    public void showToast(int resId) {
        Toast.makeText(getContext(), getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openAttachment(AttachmentIntent startIntent) {
        // Ignored when the fragment is detached.
        if (getActivity() != null) {
            getActivity().startActivity(startIntent.getApplicationIntent());
        }
    }

    @Override
    public void showProgressOpenAttach(final boolean show) {
        ProgressDialogFragment progress = getProgressOpenAttachment();

        if (show && progress == null && getActivity() != null) {
            ProgressDialogFragment
                    .getInstance(getString(R.string.download), "")
                    .setTargetCancellationFragment(this)
                    .show(getActivity().getSupportFragmentManager(), TAG_PROGRESS_OPEN_ATTACHMENT);
        } else if (!show && progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void updateProgressOpenAttach(final float percent) {
        ProgressDialogFragment progress = getProgressOpenAttachment();

        // Progress updates are dropped while no dialog is showing.
        if (progress != null) {
            progress.updateProgress(percent);
        }
    }

    @Override
    public void onCancelProgressDialog(String dialogTag) {
        // Only the attachment progress dialog's tag triggers the presenter's cancel.
        if (TAG_PROGRESS_OPEN_ATTACHMENT.equals(dialogTag)) {
            mailViewerPresenter.onCancelOpenAttachment();
        }
    }

    /**
     * Returns null when detached, which makes the show, hide and update calls do nothing.
     */
    private ProgressDialogFragment getProgressOpenAttachment() {
        return getActivity() == null ? null : (ProgressDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(TAG_PROGRESS_OPEN_ATTACHMENT);
    }

    @Override
    public void showHiddenContacts() {
        toSection.setVisibility(View.VISIBLE);
        showContacts(toLayout);
        if (ccLayout.getChildCount() > 0) {
            showContacts(ccLayout);
            ccSection.setVisibility(View.VISIBLE);
        }
        if (bccLayout.getChildCount() > 0) {
            showContacts(bccLayout);
            bccSection.setVisibility(View.VISIBLE);
        }
    }

    private void showContacts(FlowLayout flowLayout) {
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            flowLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideContacts() {
        toSection.setVisibility(View.GONE);
        ccSection.setVisibility(View.GONE);
        bccSection.setVisibility(View.GONE);
    }

    @Override
    public void close() {
        // Closing is left to the host; without a listener nothing happens.
        if (mListener != null) {
            mListener.onClose();
        }
    }

    /**
     * Receives actions from the attachment adapter: a download is started only after storage
     * permission is granted, and removal is not supported here.
     */
    class OnAttachmentActionListener implements UniversalAttachAdapter.InteractionListener {

        private OnAttachmentActionListener() {
        }

        @Override
        @SuppressLint("CheckResult")
        public void onDownload(Attachment attachment) {
            // The presenter is called with the attachment id only when permission is granted; a
            // denial does nothing.
            if (getActivity() != null) {
                new RxPermissions(getActivity())
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .filter(isGranted -> isGranted)
                        .subscribe(aBoolean -> mailViewerPresenter.onDownload(attachment.getId()));
            }
        }

        @Override
        public void onRemove(int position) {
            // Do nothing. Stub.
        }
    }

}
