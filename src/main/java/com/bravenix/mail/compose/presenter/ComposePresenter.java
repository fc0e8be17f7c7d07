/*
 * Runs the mail compose screen as the presenter between an IComposeView and a set of interactors.
 * onInit resolves the sending account on the IO thread and then loads or parses the message for
 * the current compose mode, and onInitViews fills the view once both the views and the account are
 * ready. A single MessageUI model collects the user's edits and sets its modified flag. That flag
 * drives the draft autosave every 15 seconds while the view is active, the save on close, and the
 * close dialog. Sending and draft saving go through the bound MessageTransport and share the
 * isMessageSending guard. Send, draft and attachment work use RxJava 1 subscriptions, while
 * account, loading, contact search and draft deletion use RxJava 2 disposables, and
 * onViewDestroyed clears both kinds.
 */
package com.bravenix.mail.compose.presenter;

import android.annotation.SuppressLint;
import android.net.MailTo;
import android.net.Uri;
import android.text.Editable;
import android.text.util.Linkify;

import com.android.ex.chips2.RecipientEntry;
import com.bravenix.mail.bus.events.main.ResetListDataEvent;
import com.bravenix.mail.compose.IComposeContractor;
import com.bravenix.mail.compose.IRxScheduler;
import com.bravenix.mail.compose.model.AttachmentInfo;
import com.bravenix.mail.compose.model.ComposeMode;
import com.bravenix.mail.compose.model.MessageTransport;
import com.bravenix.mail.compose.model.MessageUI;
import com.bravenix.mail.compose.model.interactor.AnalyticsInteractor;
import com.bravenix.mail.compose.model.interactor.LoadMessageComposeInteractor;
import com.bravenix.mail.compose.model.interactor.contacts.IContactSuggestionInteractor;
import com.bravenix.mail.compose.view.EmptyComposeView;
import com.bravenix.mail.core.compose.CoreSendWrapper;
import com.bravenix.mail.domain.message.DraftInteractor;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.Contact;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class ComposePresenter implements IComposeContractor.IComposePresenter {

    /**
     * Result that loadMessageForView maps the interactor's NULL_MSG sentinel to; when fillMessage
     * receives it, it closes the screen.
     */
    private static final String NOT_EXECUTED_MSG = "null msg";

    private static final String EXECUTED_MSG = "Executed";

    /**
     * Autosave period in seconds for onViewActiveStateChanged; the interval's first tick comes one
     * full period after activation, not immediately.
     */
    private static final int INTERVAL_SEC = 15;

    /**
     * Set on the models built for mailto, forward, reply and draft, but not on a new compose.
     */
    private static final String TEXT_HTML_MIME_TYPE = "text/html, UTF-8";

    private static final int SEARCH_CONTACTS_DELAY = 500; //ms
    /**
     * Strips every "<...>, " chunk from the chip text before searching or adding, e.g. "Ann <a>,
     * bo" becomes "Ann bo".
     */
    private static final String RECIPIENT_REGEX = "<[^>]*>, ";
    /**
     * Swapped for an EmptyComposeView in onViewDestroyed, so callbacks that arrive later go to
     * that object rather than the old view.
     */
    IComposeContractor.IComposeView composeView;
    /**
     * Set by onInit's account resolution; getCurrentSignature, autosave and analytics read it, and
     * sending uses it in modes 40 and 50.
     */
    Account currentAccount;
    /**
     * Starts as currentAccount in onInitViews and changes through onAccountSelect; sending uses it
     * outside modes 40 and 50, and attachments are created for it.
     */
    Account selectedSenderAccount;
    /**
     * Autosave timer; started when the view becomes active and unsubscribed when it goes inactive.
     */
    Subscription saveDraftSubscription;
    @ComposeMode
    private int mode;

    /**
     * Holds the RxJava 1 work for drafts, sending and attachments; clear() in onViewDestroyed
     * cancels it but leaves the container usable.
     */
    CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * RxJava 2 counterpart for message loading, contact search and draft deletion.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    private String textForNewCompose = "";
    /**
     * Parsed in initMessage for modes 10 and 60; fillOnNew uses it for the To field and
     * fillOnMailTo builds the whole model from it.
     */
    private MailTo mailTo;
    /**
     * The working model every edit writes into; the fill methods replace it with the one they
     * built.
     */
    MessageUI messageUI = new MessageUI();
    /**
     * The loaded message, and after each autosave the cached draft; it is passed to the prepare
     * calls so they can link to it, and to removeDraft.
     */
    private Message message;
    /**
     * Stays EMPTY until onMessageTransportBound and goes back to EMPTY on unbind.
     */
    private MessageTransport transport = MessageTransport.EMPTY;
    private List<File> sharedFiles = new ArrayList<>();
    /**
     * True from the start of a draft save or send until it ends; it blocks overlapping draft saves
     * and lets onCloseDialog skip the dialog.
     */
    private boolean isMessageSending;
    /**
     * Passed to prepareMessageForSending; it becomes true for mode 50 and after any successful
     * draft save.
     */
    private boolean fromDrafts;
    // The fragment makes its views in the same pass as it calls onInit, before the account comes
    // back from the IO thread; whichever of the two comes second sets up the views.
    private boolean viewsInitialized;
    /**
     * Set on the main thread after initMessage, so onInitViews does nothing until the account
     * callback has run.
     */
    private boolean accountInitialized;
    /**
     * When set, fillOnNew puts this address in To in preference to the mailto recipient.
     */
    private String newComposeRecipientAddress;
    private final IComposeContractor.IAccountComposeInteractor accountComposeInteractor;
    private final AnalyticsInteractor analyticsInteractor;
    private final IComposeContractor.ILoadMessageComposeInteractor loadMessageComposeInteractor;
    private final IComposeContractor.IFillComposeInteractor fillComposeInteractor;
    private final IComposeContractor.ISignatureComposeInteractor signatureComposeInteractor;
    private final IComposeContractor.IMainComposeInteractor mainComposeInteractor;
    private final IComposeContractor.IAttachmentComposeInteractor attachmentComposeInteractor;
    private IContactSuggestionInteractor contactSuggestionInteractor;
    private final DraftInteractor draftInteractor;
    private final IComposeContractor.IPermissionsInteractor permissionsInteractor;
    private final IDBMessageRepository dbMessageRepository;
    private ICurrentMailboxInfoRepository currentMailboxInfoRepository;
    private final IRxScheduler rxScheduler;
    private final IRx2Scheduler rx2Scheduler;

    /**
     * Only the latest contact search is kept; starting a new one disposes the previous one.
     */
    private io.reactivex.disposables.Disposable contactSuggestionDisposable;
    private MessageViewModelInteractor messageViewModelInteractor;

    /**
     * Only stores the collaborators; no work starts until setComposeMode and onInit are called.
     */
    public ComposePresenter(IComposeContractor.IComposeView composeView, IComposeContractor.IAccountComposeInteractor accountComposeInteractor, IComposeContractor.ILoadMessageComposeInteractor loadMessageComposeInteractor, IComposeContractor.IFillComposeInteractor fillComposeInteractor, IComposeContractor.ISignatureComposeInteractor signatureComposeInteractor, IComposeContractor.IMainComposeInteractor mainComposeInteractor, IComposeContractor.IAttachmentComposeInteractor attachmentComposeInteractor, IContactSuggestionInteractor contactSuggestionInteractor,
                            MessageViewModelInteractor messageViewModelInteractor, DraftInteractor draftInteractor, AnalyticsInteractor analyticsInteractor, IComposeContractor.IPermissionsInteractor permissionsInteractor, IDBMessageRepository dbMessageRepository, ICurrentMailboxInfoRepository currentMailboxInfoRepository, IRxScheduler rxScheduler, IRx2Scheduler rx2Scheduler) {
        this.composeView = composeView;
        this.accountComposeInteractor = accountComposeInteractor;
        this.loadMessageComposeInteractor = loadMessageComposeInteractor;
        this.fillComposeInteractor = fillComposeInteractor;
        this.signatureComposeInteractor = signatureComposeInteractor;
        this.mainComposeInteractor = mainComposeInteractor;
        this.attachmentComposeInteractor = attachmentComposeInteractor;
        this.contactSuggestionInteractor = contactSuggestionInteractor;
        this.draftInteractor = draftInteractor;
        this.permissionsInteractor = permissionsInteractor;
        this.dbMessageRepository = dbMessageRepository;
        this.currentMailboxInfoRepository = currentMailboxInfoRepository;
        this.rxScheduler = rxScheduler;
        this.rx2Scheduler = rx2Scheduler;
        this.messageViewModelInteractor = messageViewModelInteractor;
        this.analyticsInteractor = analyticsInteractor;
    }

    @Override
    public void setComposeMode(@ComposeMode int mode) {
        // Must be called before onInit, because the account mapping, initMessage and every fill
        // switch read mode.
        this.mode = mode;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onInit(long messageId, String mailToString) {
        // For a SMART account the sender is the message's account, except in modes 10 and 60,
        // where it is the first available account; any other account type is used as is. The
        // result is stored and reported to analytics on the IO thread.
        accountComposeInteractor.getCurrentAccount()
                .map(account ->
                        account.getAccountType() == AccountType.SMART && mode != 10 && mode != 60
                        ? accountComposeInteractor.getAccountForMessage(messageId)
                        : (account.getAccountType() == AccountType.SMART)
                        ? accountComposeInteractor.getAllAvailableAccounts().peekFirst()
                        : account)
                .doOnSuccess(account -> currentAccount = account)
                .doOnSuccess(account -> {
                    analyticsInteractor.sendAnalyticsMessage(mode, account);
                })
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(account -> {
                            // Runs on the main thread: start loading or parsing, mark the account
                            // ready, then set up the views now if they were created first.
                            initMessage(mode, messageId, mailToString);
                            accountInitialized = true;
                            if (viewsInitialized) onInitViews();
                        },
                        throwable -> Log.e(throwable));
    }

    private void initMessage(@ComposeMode int mode, long messageId, String mailToString) {
        switch (mode) {
            case 10:
            case 60:
                // Modes 10 and 60 only parse the mailto string here; onInitViews fills the view
                // from it.
                mailTo = fillComposeInteractor.parseMailTo(mailToString);
                break;

            case 20:
            case 30:
            case 40:
                // Modes 20, 30 and 40 need the stored message, and fillMessage fills the view once
                // it arrives.
                loadMessageForView(messageId);
                break;

            case 50:
                // Mode 50 also marks the message as coming from drafts before loading it, so a
                // later send passes fromDrafts true.
                fromDrafts = true;
                loadMessageForView(messageId);
                break;
            default:
        }
    }


    private void loadMessageForView(long messageId) {
        final io.reactivex.disposables.Disposable loadMessageForViewDisposable =
                loadMessageComposeInteractor.getMessageById(messageId)
                        .doOnSuccess(loadedMessage -> message = loadedMessage)
                        .map(msg -> msg == LoadMessageComposeInteractor.NULL_MSG ? NOT_EXECUTED_MSG : EXECUTED_MSG)
                        .subscribeOn(rx2Scheduler.getIOScheduler())
                        .observeOn(rx2Scheduler.getMainThreadScheduler())
                        .subscribe(result -> fillMessage(result));
        // Tracked so onViewDestroyed cancels a load that is still running.
        compositeDisposable.add(loadMessageForViewDisposable);
    }

    @Override
    public void onInitViews() {
        // Set before the check so that, if the account is still pending, onInit's callback sees
        // the views as ready and calls back in.
        viewsInitialized = true;
        // Setup happens only once the account from onInit has arrived; onInit calls this again
        // then.
        if (currentAccount != null && accountInitialized) {
            selectedSenderAccount = currentAccount;
            permissionsInteractor.checkPermissions();
            composeView.setTextToPopupFrom(currentAccount.getEmail());
            // Adds the sender's address as a contact, using it for both the name and the address.
            composeView.addContactFromChip(new Contact(currentAccount.getEmail(), currentAccount.getEmail()));
            // Only modes 10 and 60 fill here; the loaded modes fill from fillMessage after their
            // message arrives.
            if (mode == 10) {
                fillOnNew();
            } else if (mode == 60 && mailTo != null) {
                fillOnMailTo(mailTo);
            }
        }
    }

    /**
     * Builds the model for a blank message: the seeded text, an optional single To recipient, and
     * the current signature.
     */
    private void fillOnNew() {
        composeView.setComposeWebVisibility(false);
        composeView.expandContactSection(false);
        messageUI.setFocusPlace(0);
        messageUI.setMessageText(textForNewCompose);

        if (!isEmpty(newComposeRecipientAddress)) {
            // An explicit recipient address wins over the mailto address; the mailto branch is
            // used only when no address was given.
            RecipientEntry recipient = mainComposeInteractor.constructFakeRecipientEntry(newComposeRecipientAddress, true);
            List<RecipientEntry> recipientList = new ArrayList<>();
            recipientList.add(recipient);
            messageUI.setToList(recipientList);
        } else if (mailTo != null) {
            RecipientEntry toRecipient = mainComposeInteractor.constructFakeRecipientEntry(mailTo.getTo());
            messageUI.setToList(Collections.singletonList(toRecipient));
        }

        messageUI.setSignature(getCurrentSignature());

        // The layout argument depends on whether shared files have already marked the model as
        // having attachments.
        if (messageUI.isHasAttachment()) {
            composeView.showMessageUI(messageUI, 0);
        } else {
            composeView.showMessageUI(messageUI, 1);
        }
    }

    @Override
    public void onPopupComposeFromClick() {
        // Removes every entry equal to the selected sender, then puts the sender back first, e.g.
        // [A, B, C] with B selected gives [B, A, C]; with only [B] the list is empty and no popup
        // is shown.
        LinkedList<Account> accountList = accountComposeInteractor.getAllAvailableAccounts();
        ListIterator<Account> accountListIterator = accountList.listIterator();
        while (accountListIterator.hasNext()) {
            final Account listItem = accountListIterator.next();
            if (listItem.equals(selectedSenderAccount)) {
                accountListIterator.remove();
            }
        }

        if (accountList.size() != 0) {
            accountList.addFirst(selectedSenderAccount);
            composeView.showAccountsSelectorPopup(accountList);
        }
    }

    void setSelectedSenderAccount(Account selectedSenderAccount) {
        this.selectedSenderAccount = selectedSenderAccount;
    }

    public void setCurrentAccount(Account currentAccount) {
        this.currentAccount = currentAccount;
    }

    @Override
    public void onAccountSelect(Account account) {
        selectedSenderAccount = account;
        composeView.addContactFromChip(new Contact(account.getEmail(), account.getEmail()));
        composeView.setTextToPopupFrom(account.getEmail());
        // Requires a non-null signature on the account; an empty one falls back to the default
        // signature.
        String signature = !account.getSignature().isEmpty()
                ? account.getSignature()
                : signatureComposeInteractor.getDefaultSignature();
        composeView.setSignature(signature);
    }

    @Override
    public void setTextForNewCompose(String text) {
        textForNewCompose = text;
    }

    @Override
    public void setSubject(String appliedFileName) {
        // Sets the subject without marking the message modified, unlike onSubjectChanged.
        messageUI.setSubjectText(appliedFileName);
    }

    @Override
    public void setNewComposeRecipientAddress(String address) {
        newComposeRecipientAddress = address;
    }

    @Override
    public void onViewDestroyed(boolean needToClose) {
        // Closes the parent before the view reference is dropped, because after this line only the
        // empty view remains.
        if (needToClose) {
            composeView.closeParentScreen();
        }
        composeView = new EmptyComposeView();
        compositeSubscription.clear();
        compositeDisposable.clear();
    }


    @Override
    public void setSharedFiles(List<File> sharedFiles) {
        // A null list is ignored; otherwise the stored copy is replaced and each file is added to
        // the model as an attachment.
        if (sharedFiles != null) {
            this.sharedFiles.clear();
            this.sharedFiles.addAll(sharedFiles);
            setSharedFileAttachments(sharedFiles);
        }
    }

    void setMessageUI(MessageUI messageUI) {
        this.messageUI = messageUI;
    }

    void setMessageSending(boolean messageSending) {
        isMessageSending = messageSending;
    }

    @Override
    public void onSaveDraftMessage(boolean finishCompose, Map<String, File> attachmentsFiles) {
        // A draft is written only when something changed, an account is known and no send or save
        // is running. isMessageSending stays true until the save completes or fails.
        if (messageUI.isModified() && currentAccount != null && !isMessageSending) {
            // Set before subscribing so the next autosave tick cannot start a second save while
            // this one is running.
            setMessageSending(true);
            // Builds the draft wrapper, caches it through the transport, then deletes the linked
            // draft for each cached message. On the main thread it posts ResetListDataEvent and
            // stores the cached message.
            final Subscription compositeSubscription =
                    messageViewModelInteractor.prepareMessageForDraft(messageUI, currentAccount, attachmentsFiles, message, true)
                            .flatMap(cw -> transport.cacheMessage(cw)
                                    .doOnNext(msg -> deleteDraft(cw)))
                            .subscribeOn(rxScheduler.getIOScheduler())
                            .observeOn(rxScheduler.getMainThreadScheduler())
                            .doOnNext(msg -> EventBus.getDefault().post(new ResetListDataEvent()))
                            // A saved draft is then sent as a draft is, so the send removes it.
                            .subscribe(msg -> { message = msg; fromDrafts = true; },
                                    throwable -> {
                                        Log.e(throwable);
                                        setMessageSending(false);
                                    },
                                    () -> setMessageSending(false));
            // Adds the local subscription to the field of the same name, so onViewDestroyed
            // cancels a save that is still running.
            this.compositeSubscription.add(compositeSubscription);
        }
        // The screen is closed whether or not a save started.
        if (finishCompose) {
            composeView.closeScreen();
        }
    }

    @Override
    public void onToChanged(List<RecipientEntry> to, String text) {
        // Every field edit marks the model modified, which makes autosave and the draft dialog
        // react.
        messageUI.setModified(true);
        messageUI.setToList(to);
        // The returned disposable is also held in contactSuggestionDisposable; adding it here lets
        // onViewDestroyed dispose it.
        compositeDisposable.add(searchContactsByQuery(text, 0));
    }

    @Override
    public void onBccChanged(List<RecipientEntry> bcc, String text) {
        messageUI.setModified(true);
        messageUI.setBccList(bcc);
        compositeDisposable.add(searchContactsByQuery(text, 2));
    }

    @Override
    public void onCcChanged(List<RecipientEntry> cc, String text) {
        messageUI.setModified(true);
        messageUI.setCcList(cc);
        compositeDisposable.add(searchContactsByQuery(text, 1));
    }

    @Override
    public void onEditorChanged(Editable editable) {
        // Linkify adds URL spans to the editable in place before its plain text is copied into the
        // model.
        Linkify.addLinks(editable, Linkify.WEB_URLS);
        messageUI.setModified(true);
        messageUI.setMessageText(editable.toString());
    }

    @Override
    public void onSubjectChanged(String newText) {
        messageUI.setModified(true);
        messageUI.setSubjectText(newText);
    }

    @Override
    public void onSignatureChanged(String signature) {
        messageUI.setModified(true);
        messageUI.setSignature(signature);
    }

    /**
     * Shows the draft dialog if the message was modified and is not being sent.
     * <p>
     * Otherwise the screen is simply closed.
     *
     * @see ComposePresenter#onDraftDialogDismiss()
     */
    @Override
    public void onCloseDialog() {
        if (messageUI.isModified()) {
            if (isMessageSending) {
                composeView.closeScreen();
            } else {
                composeView.showDraftDialog();
            }
        } else {
            composeView.closeScreen();
        }
    }

    /**
     * It's used when the draft dialog is dismissed to close the dialog and delete the draft.
     *
     * @see ComposePresenter#onCloseDialog()
     */
    @Override
    public void onDraftDialogDismiss() {
        // Closes first, then removes the draft on the IO thread without tracking it, so
        // onViewDestroyed does not cancel it.
        composeView.closeScreen();
        draftInteractor.removeDraft(message)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .subscribe();
    }

    @Override
    public void onSendMessageClicked(final List<Attachment> attachments, final Map<String, File> attachmentFiles) {

        // Attachments are copied into the model before preparation, so the sent message includes
        // them.
        messageUI.setAttachments(attachments);
        // Modes 40 and 50 send from currentAccount and all others from the chosen sender; if the
        // account is null, nothing happens and no progress is shown.
        Account fromAccount = ((mode == 40 || mode == 50)
                ? currentAccount
                : selectedSenderAccount);

        if (fromAccount != null) {
            setMessageSending(true);
            composeView.completeRecipientsInput();
            composeView.showProgress(true);

            // Prepares the message, sends it through the transport with start and success
            // analytics events, and deletes the linked draft for each result. On the main thread
            // it notifies MSG_SENT per result, and on completion hides progress, clears the
            // sending flag and closes. Errors go to handleMessageError.
            final Subscription compositeSubscription =
                    messageViewModelInteractor
                            .prepareMessageForSending(messageUI, fromAccount, attachmentFiles, message, fromDrafts)
                            .flatMap(cw -> transport.sendMessage(cw, attachments)
                                    .doOnSubscribe(() -> analyticsInteractor.sendMessageEvent(currentAccount, "mess_send"))
                                    .doOnCompleted(() -> analyticsInteractor.sendMessageEvent(currentAccount, "mess_send_success")))
                            .subscribeOn(rxScheduler.getComputationScheduler())
                            .doOnNext(cw -> deleteDraft(cw))
                            .observeOn(rxScheduler.getMainThreadScheduler())
                            .doOnCompleted(() -> composeView.showProgress(false))
                            .subscribe(res -> composeView.showNotification(IComposeContractor.IComposeView.Notification.MSG_SENT),
                                    error -> handleMessageError(error),
                                    () -> {
                                        setMessageSending(false);
                                        composeView.closeScreen();
                                    });
            this.compositeSubscription.add(compositeSubscription);
        }
    }

    /**
     * Reads the current folder once. Only when its type is 3, and the wrapper both flags a draft
     * link and carries the linked message, that message is deleted from the local database.
     */
    final void deleteDraft(final CoreSendWrapper cw) {
        final io.reactivex.disposables.Disposable deleteDraftDisposable = currentMailboxInfoRepository.getCurrentFolderFlowable()
                .firstElement()
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(folder -> {
                    // Delete message if it was opened from Drafts folder
                    if (folder.getFolderType() == 3)
                        if (cw.isLinkIsDraft() && cw.getLinkedMsg() != null) {
                            dbMessageRepository.delete(cw.getLinkedMsg());
                        }
                });

        compositeDisposable.add(deleteDraftDisposable);
    }

    /**
     * A transport failure reports the message as saved and closes. A validation failure reopens
     * editing with an invalid or empty recipients notice. Any other error only hides the progress
     * and leaves isMessageSending as it was.
     */
    final void handleMessageError(final Throwable error) {
        if (error instanceof MessageTransport.TransportException) {
            composeView.showNotification(IComposeContractor.IComposeView.Notification.MSG_SAVED);
            setMessageSending(false);
            composeView.closeScreen();
        } else if (error instanceof MessageViewModelInteractor.InvalidViewModelException) {
            final MessageViewModelInteractor.InvalidViewModelException exception = (MessageViewModelInteractor.InvalidViewModelException) error;
            final MessageViewModelInteractor.InvalidViewModelException.Type type = exception.getType();
            setMessageSending(false);
            composeView.showNotification((type == MessageViewModelInteractor.InvalidViewModelException.Type.INVALID_RECIPIENTS) ?
                    IComposeContractor.IComposeView.Notification.MSG_ERROR_INVALID_RECIPIENT :
                    IComposeContractor.IComposeView.Notification.MSG_ERROR_EMPTY_RECIPIENTS);
        }
        composeView.showProgress(false);
    }

    @Override
    public void onMessageTransportBound(MessageTransport messageTransport) {
        // Replacing the transport affects only sends and saves that start later.
        transport = messageTransport;
    }

    @Override
    public void onMessageTransportUnbound() {
        transport = MessageTransport.EMPTY;
    }

    @Override
    public void onViewActiveStateChanged(boolean active, Map<String, File> attachmentsFiles) {
        if (active) {
            // Each tick calls onSaveDraftMessage without closing, and that call does nothing
            // unless the model is modified, an account is set and no send is running.
            saveDraftSubscription = rx.Observable.interval(INTERVAL_SEC, TimeUnit.SECONDS, rxScheduler.getTimerScheduler())
                    .observeOn(rxScheduler.getMainThreadScheduler())
                    .subscribe(tick -> onSaveDraftMessage(false, attachmentsFiles));
        } else {
            // Null check covers going inactive before ever being active.
            if (saveDraftSubscription != null) saveDraftSubscription.unsubscribe();
        }
    }

    private void fillOnMailTo(MailTo mailTo) {
        // Takes the recipients and other fields from the mailto and adds the signature; the model
        // is stored only after it has been shown.
        final MessageUI messageUI = mainComposeInteractor.getMessageUIToFillOnMailTo(mailTo);
        messageUI.setSignature(getCurrentSignature());
        messageUI.setTextHtmlMimeType(TEXT_HTML_MIME_TYPE);
        messageUI.setFocusPlace(3);
        composeView.showMessageUI(messageUI, 1);
        this.messageUI = messageUI;
    }

    final void fillMessage(String result) {
        // Closing does not return; if message was set, the switch below still runs.
        if (NOT_EXECUTED_MSG.equals(result)) {
            composeView.closeScreen();
        }

        if (message != null) {
            // Mode 30 fills a reply to all and 20 a plain reply, 40 a forward and 50 a draft;
            // other modes fill nothing here.
            switch (mode) {
                case 30:
                    fillOnReply(message, true);
                    break;
                case 20:
                    fillOnReply(message, false);
                    break;
                case 40:
                    fillOnForward(message);
                    break;

                case 50:
                    fillOnDraft(message);
                    break;
                default:
            }
        }
    }

    private void fillOnForward(Message message) {
        // The forward model gets the current signature, and its focus place is 0 rather than the 3
        // used for replies.
        final MessageUI messageUI = mainComposeInteractor.getMessageUIToFillOnForward(message);
        messageUI.setSignature(getCurrentSignature());
        messageUI.setTextHtmlMimeType(TEXT_HTML_MIME_TYPE);
        messageUI.setFocusPlace(0);
        composeView.showMessageUI(messageUI, 2);
        this.messageUI = messageUI;
    }

    @Override
    public void onAttachmentAdded(
            final Uri uri,
            final List<Attachment> attachments,
            final Map<String, File> attachmentFiles) {

        // Builds the attachment for the chosen sender on the IO thread. On the main thread it
        // marks the model modified, adds the attachment and shows it; errors are only logged.
        final Subscription compositeSubscription = attachmentComposeInteractor
                .createAttachmentByUri(selectedSenderAccount, attachmentFiles, attachments, uri)
                .subscribeOn(rxScheduler.getIOScheduler())
                .observeOn(rxScheduler.getMainThreadScheduler())
                .subscribe(attachmentInfo -> {
                            final Attachment attachment = attachmentInfo.getAttachment();
                            messageUI.setModified(true);
                            messageUI.addAttachment(attachment);
                            composeView.addAttachmentInfo(attachmentInfo);
                            composeView.setAttachmentsVisibility(true);
                            composeView.invalidateFields();
                        },
                        error -> {
                            Log.e("Error getting send limit: %s %s", error.getMessage(), error.toString());
                            error.printStackTrace();
                        });

        this.compositeSubscription.add(compositeSubscription);
        // The analytics event is sent right away, before the attachment is created, and only when
        // an account is known.
        if (currentAccount != null)
            analyticsInteractor.sendAnalyticsAttachmentData(currentAccount);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionsInteractor.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onFieldsInvalidated() {
        messageUI.setModified(false);
    }

    @Override
    public void onContactSuggestionPick(List<RecipientEntry> recipientEntries, String query, int field) {
        addNewRecipientToField(recipientEntries, query, field);
    }

    private void addNewRecipientToField(
            List<RecipientEntry> recipientEntries,
            String query,
            int field
    ) {
        // An empty query adds nothing, but the given entries are still sent to the view. Otherwise
        // a recipient built from the query goes into the model field 0, 1 or 2 and is appended to
        // the list.
        if (!isEmpty(query)) {
            final RecipientEntry newEntry = mainComposeInteractor.constructFakeRecipientEntry(query);

            // 0 - To, 1 - Cc, 2 - Bcc
            switch (field) {
                case 0:
                    messageUI.addTo(newEntry);
                    break;
                case 1:
                    messageUI.addCc(newEntry);
                    break;
                case 2:
                    messageUI.addBcc(newEntry);
                    break;
            }

            // Changes the caller's list; onFieldChangeFocus passes a copy, while
            // onContactSuggestionPick passes the caller's list itself.
            recipientEntries.add(newEntry);
        }

        composeView.appendRecipientEntries(recipientEntries, field);
    }

    @Override
    public void onFieldChangeFocus(int field, List<RecipientEntry> recipientEntries, String query) {
        composeView.hideContactsSuggestions();
        // Removes the chip text of recipients that are already entered, so only the typed
        // remainder becomes a new recipient.
        final String removeRecipientAdditionalData = query.replaceAll(RECIPIENT_REGEX, "");
        addNewRecipientToField(new ArrayList<>(recipientEntries), removeRecipientAdditionalData, field);
    }

    private io.reactivex.disposables.Disposable searchContactsByQuery(String text, int query) {
        // Cancels the previous search and hides its suggestions, so results from older text are
        // not shown.
        if (contactSuggestionDisposable != null)
            contactSuggestionDisposable.dispose();
        composeView.hideContactsSuggestions();

        // The query is stripped and lower-cased, and only text of two or more characters is
        // searched: "a" yields an empty list and "an" queries the interactor.
        contactSuggestionDisposable =
                Observable.just(text.replaceAll(RECIPIENT_REGEX, "").toLowerCase())
                        .debounce(SEARCH_CONTACTS_DELAY, TimeUnit.MILLISECONDS)
                        .flatMap(searchText -> !isEmpty(searchText) && searchText.length() > 1
                                ? contactSuggestionInteractor.getContactSuggestionList(searchText)
                                : Observable.just(new ArrayList<com.bravenix.mail.contacts.model.entity.ContactSuggestion>()))
                        .subscribeOn(rx2Scheduler.getIOScheduler())
                        .observeOn(rx2Scheduler.getMainThreadScheduler(), true)
                        .subscribe(contacts -> {
                            // An empty result shows nothing, and the suggestions stay hidden from
                            // the call above.
                            if (contacts.size() > 0) {
                                composeView.showContactsSuggestions(query, contacts);
                            }
                        }, throwable -> Log.e(throwable));
        return contactSuggestionDisposable;
    }

    private void fillOnReply(Message msg, boolean isReplyToAll) {
        // Without an account an empty address is passed as the user's own address.
        final MessageUI messageUI = mainComposeInteractor.getMessageUIToFillOnReply(
                msg,
                currentAccount != null ? currentAccount.getEmail() : "",
                isReplyToAll);
        messageUI.setSignature(getCurrentSignature());
        messageUI.setTextHtmlMimeType(TEXT_HTML_MIME_TYPE);
        messageUI.setFocusPlace(3);
        // Reply to all uses layout 2 and a plain reply uses 1; reply analytics are sent before the
        // model is stored.
        composeView.showMessageUI(messageUI, isReplyToAll ? 2 : 1);

        analyticsInteractor.sendAnalyticsReplyData(msg, currentAccount, isReplyToAll);
        this.messageUI = messageUI;
    }

    private void fillOnDraft(Message msg) {
        final MessageUI messageUI = mainComposeInteractor.getMessageUIToFillOnDraft(msg);

        // Focus place is 3 when the draft already has To recipients and 0 otherwise; the draft's
        // signature is not replaced.
        int focusRecipientPosition = 3;
        if (messageUI.getTo().isEmpty()) focusRecipientPosition = 0;
        messageUI.setFocusPlace(focusRecipientPosition);

        messageUI.setTextHtmlMimeType(TEXT_HTML_MIME_TYPE);
        composeView.showMessageUI(messageUI, 0);
        this.messageUI = messageUI;
    }

    /**
     * Returns the account's signature unless there is no account or its signature is empty, in
     * which case it returns the default.
     */
    private String getCurrentSignature() {
        String defaultSignature = signatureComposeInteractor.getDefaultSignature();
        String signature = defaultSignature;
        if (currentAccount != null) {
            signature = currentAccount.getSignature();
            if (signature.isEmpty()) {
                signature = defaultSignature;
            }
        }
        return signature;
    }

    private void setSharedFileAttachments(List<File> sharedFiles) {
        // Files for which the interactor returns no info are skipped, but a non-empty list still
        // marks the model as having attachments.
        if (sharedFiles != null && !sharedFiles.isEmpty()) {
            for (File sharedFile : sharedFiles) {
                final AttachmentInfo fileInfo = attachmentComposeInteractor.getAttachmentInfoFromSharedFile(sharedFile);
                if (fileInfo != null) {
                    messageUI.addAttachment(fileInfo.getAttachment());
                    composeView.addAttachmentInfo(fileInfo);
                }
            }
            messageUI.setHasAttachment(true);
        }
    }

    /**
     * Treats both null and zero length as empty; used for queries, search text and the preset
     * recipient.
     */
    public boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
