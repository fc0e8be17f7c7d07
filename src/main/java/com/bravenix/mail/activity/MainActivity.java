/*
 * Runs the main mail screen. On creation it checks the welcome, EULA and authorization gates in
 * order, then shows the letter list and side panel fragments and handles a launch intent that
 * names an account or a message. A nested StateMachine tracks LIST, VIEW, SELECT and SEARCH, and
 * on each change it sets the toolbar mode, the drawer lock and the list's selection mode. When
 * landscapeContainerLayout is bound, opening a message slides the container left by the side panel
 * width, narrows the list to 400dp and adds the viewer in the viewer frame; back reverses this.
 * Without it, the viewer is added over the content frame. Rx subscriptions from onStart and intent
 * handling go into one CompositeDisposable, which onStop clears. Each current-account emission
 * asks the presenter for folders, and a COMPLETE result comes back through
 * onPresenterFolderReceive, which loads new remote messages.
 */
package com.bravenix.mail.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.about.view.AboutActivity;
import com.bravenix.mail.activity.toolbars.MainToolbarManager;
import com.bravenix.mail.analytics.model.AnalyticProp;
import com.bravenix.mail.compose.ComposeWindows;
import com.bravenix.mail.compose.view.ComposeFragment;
import com.bravenix.mail.controller.ExecutorHandler;
import com.bravenix.mail.di.HasComponent;
import com.bravenix.mail.di.main.MainAcComponent;
import com.bravenix.mail.domain.accounts.IRemoveAccountInteractor;
import com.bravenix.mail.domain.letters.ILettersInteractor;
import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.drawer.view.MainSidePanelFragment;
import com.bravenix.mail.letters.view.ILettersInteractionListener;
import com.bravenix.mail.letters.view.LettersFragment;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.MessageReference;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.presenters.IMainPresenter;
import com.bravenix.mail.presenters.MainPresenter;
import com.bravenix.mail.presenters.PresenterCallback;
import com.bravenix.mail.protocol.ImapResponseType;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.service.utils.MessagesServiceThread;
import com.bravenix.mail.utils.IntentUtil;
import com.bravenix.mail.utils.LaunchUtil;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.mail.utils.email.FolderUtil;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.viewer.IMailViewerInteractionListener;
import com.bravenix.mail.viewer.view.MailViewerFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Serves as the listener for the toolbar manager, the side panel, the letter list, the viewer, the
 * compose fragment and the presenter. Every one of those callbacks ends up changing stateMachine
 * or the fragments here.
 */
public class MainActivity extends DiReadyActivity
		implements MainToolbarManager.OnToolbarInteractionCallback, ComposeFragment.OnFragmentInteractionListener,
		HasComponent<MainAcComponent>, MainSidePanelFragment.OnSidePanelFragmentInteractionListener,
		ILettersInteractionListener,
		PresenterCallback, IMailViewerInteractionListener {
	/**
	 * Request code for AccountsActivity; onActivityResult starts account creation when the result
	 * carries an "add_account" extra.
	 */
	private static final int OPEN_SETTINGS_REQ_CODE = 48;
	/**
	 * Sent as the "from" property of the mess_open analytic event when a message is opened from a
	 * message-id intent.
	 */
	private static final String MESSAGE_FROM_NOTIFICATION = "\u043d\u043e\u0442\u0438\u0444\u0438\u043a\u0430\u0446\u0438\u044f";

	/**
	 * Read by handleIntentInternal; the account id is checked before the message id, so an intent
	 * carrying both only selects the account.
	 */
	private static final String EXTRA_ACCOUNT_ID = "EXTRA_ACCOUNT_ID";
	private static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";

	/**
	 * Both auth request codes share one branch in onActivityResult: a result with extras clears
	 * the list and shows the center progress bar.
	 */
	private static final int USER_AUTH_REQ_CODE = 43;
	private static final int AUTH_REQ_CODE = 42;
	/**
	 * Created in initDiComponent and handed out through getComponent to anything that asks this
	 * activity for it.
	 */
	private MainAcComponent component;

	@BindView(R.id.ac_main_toolbar)
	Toolbar toolbar;
	@BindView(R.id.ac_main_drawer)
	DrawerLayout drawer;
	@BindView(R.id.ac_main_content)
	FrameLayout content;
	@BindView(R.id.message_viewer)
	FrameLayout viewer;
	@BindView(R.id.ac_main_side_panel)
	FrameLayout sidePanel;
	/**
	 * Stays null when the inflated layout has no such view. Every check on it then takes the
	 * single-pane path, where the viewer fragment is stacked on the content frame instead of shown
	 * beside the list.
	 */
	@BindView(R.id.container_layout)
	public LinearLayout landscapeContainerLayout;

	@Inject
	ICurrentMailboxInfoRepository currentMailboxInfoRepository;
	@Inject
	IRemoveAccountInteractor removeAccountInteractor;
	@Inject
	IDBAccountRepository dbAccountRepository;
	@Inject
	IDBFolderRepository dbFolderRepository;
	@Inject
	IRx2Scheduler rx2Scheduler;

	@Inject
	ILettersInteractor lettersInteractor;
	@Inject
	INotificationInteractor notificationInteractor;
	@Inject
	IImapGateway imapGateway;
	/**
	 * toolbarManager and stateMachine are rebuilt on every myOnCreate run, including the one
	 * triggered by updatestate.
	 */
	MainToolbarManager toolbarManager;
	StateMachine stateMachine;

	/**
	 * Set in onDestroy; setViewer stops adding viewer fragments once it is true, which matters for
	 * the delayed call made when the open animation ends.
	 */
	private boolean isDestroyed = false;
	/**
	 * True from the start of a slide animation until its follow-up fade ends; onBackPressed
	 * ignores back while it is set.
	 */
	private boolean animationPerform = false;

	/**
	 * Cleared, not disposed, in onStop, so the same container can take the new subscriptions made
	 * in the next onStart.
	 */
	private final CompositeDisposable compositeDisposable = new CompositeDisposable();
	private IMainPresenter presenter;

	/**
	 * CLEAR_TOP with SINGLE_TOP means an existing instance on top receives the intent in
	 * onNewIntent instead of a new one being created; both paths end in handleIntentInternal.
	 */
	public static Intent makeIntentByMessageId(Context context, long messageId) {
		return new Intent(context, MainActivity.class).putExtra(EXTRA_MESSAGE_ID, messageId)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	public static Intent makeIntentByAccountId(Context context, long accountId) {
		return new Intent(context, MainActivity.class).putExtra(EXTRA_ACCOUNT_ID, accountId)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myOnCreate(true);
		analyticsGateway.sendEvent("launch_manual");
	}

	@Override
	public void onStop() {
		// The presenter is detached before the Rx subscriptions are cleared.
		presenter.onViewDetached();
		compositeDisposable.clear();
		super.onStop();
	}

	@Override
	protected void initDiComponent() {
		// Fills the @Inject fields; myOnCreate builds the presenter from them, so they must be set
		// by the time it runs.
		component = getAppComponent().plusMainAcComponent();
		component.inject(this);
	}

	/**
	 * doInitRes is true only from onCreate. The false run from updatestate skips inflation, the
	 * message service, view binding and intent handling. It still rebuilds the presenter, state
	 * machine and toolbar manager and repeats the launch gates.
	 */
	private void myOnCreate(boolean doInitRes) {
		Log.i("myOnCreate withInit:%b", doInitRes);
		if (doInitRes) {
			setContentView(R.layout.activity_temp_main);
			startMessageService();
			ButterKnife.bind(this);
		}

		// A new presenter is built on each run and replaces the previous one in the field.
		presenter = new MainPresenter(dbAccountRepository, imapGateway, dbFolderRepository, rx2Scheduler);
		presenter.registerCallback(this);

		if (toolbar != null) {
			toolbar.setBackground(prepareToolbarBackground());
			toolbar.setTitleTextColor(Color.WHITE);
			toolbar.setNavigationContentDescription(R.string.navigation_view);
		}
		stateMachine = new StateMachine();
		toolbarManager = new MainToolbarManager(this);
		toolbarManager.setCallback(this);
		if (drawer != null) {
			toolbarManager.initToggle(this, drawer);
		}


		// Gate order: an unaccepted welcome screen wipes all accounts and opens the welcome
		// screen. Otherwise an unaccepted EULA opens the EULA screen, then a needed authorization
		// opens the auth screen. Only when all three pass are the fragments shown.
		if (!LaunchUtil.isWelcomeScreenAccepted(this)) {
			// The removal runs on the IO scheduler and is not added to compositeDisposable, so
			// onStop does not cancel it.
			removeAccountInteractor.removeAllAccounts().subscribeOn(rx2Scheduler.getIOScheduler()).subscribe();
			LaunchUtil.callWelcomeActivity(this);
		} else {
			boolean isAuthNeeded = LaunchUtil.isAuthNeeded();
			if (!LaunchUtil.isEulaAccepted(this)) {
				LaunchUtil.callEulaActivity(this);
			} else if (isAuthNeeded) {
				LaunchUtil.callAuthorizationActivity(this);// sending user to authorization screen//
			} else {
				FragmentManager fragmentManager = getSupportFragmentManager();
				LettersFragment.showInstance(fragmentManager, content.getId());
				MainSidePanelFragment.showInstance(fragmentManager, sidePanel.getId());
				// The launch intent is handled only on the first run; later intents arrive through
				// onNewIntent.
				if (doInitRes)
					handleIntentInternal(getIntent());
			}
		}
	}

	/**
	 * This compose-fragment callback has no effect in this activity, and neither does
	 * blockBackButton.
	 */
	@Override
	public void blockSendButtons(boolean isBlocked) {
	}

	@Override
	public void blockBackButton(boolean isBlock) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntentInternal(intent);
	}

	/**
	 * Handles three extras in priority order: an account id loaded asynchronously, a message id
	 * opened from storage, and a legacy "account_id" looked up synchronously. A bundle with none
	 * of them is ignored.
	 */
	private void handleIntentInternal(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.containsKey(EXTRA_ACCOUNT_ID)) {
				long accountId = bundle.getLong(EXTRA_ACCOUNT_ID);

				// The account is loaded on the IO scheduler and applied on the main thread.
				// doFinally closes the side panel whether an account was found, none was found or
				// the load failed.
				Disposable disposable = dbAccountRepository.getAccountByIdMaybe(accountId)
						.subscribeOn(rx2Scheduler.getIOScheduler())
						.observeOn(rx2Scheduler.getMainThreadScheduler())
						.doFinally(this::closeSidePanel)
						.subscribe(account -> {
							currentMailboxInfoRepository.setCurrentAccount(account);
							onSidePanelSelectFolder();
						});
				compositeDisposable.add(disposable);
			} else if (bundle.containsKey(EXTRA_MESSAGE_ID)) {
				long messageId = bundle.getLong(EXTRA_MESSAGE_ID);
				openOneMessageNotification(messageId);
			} else {
				// Unlike the other two branches, this lookup runs synchronously on the calling
				// thread; a missing account does nothing.
				if (bundle.containsKey("account_id")) {
					long mAccountId = bundle.getLong("account_id");
					Account account = dbAccountRepository.getAccountById(mAccountId);
					if (account != null)
						onSidePanelSelectAccount(account);
				}
			}
		}
	}


	/**
	 * Both doOnSuccess steps run on the IO scheduler before the switch to the main thread. The
	 * current folder is therefore set before onOpenMessage runs, and setViewer reads that folder
	 * to build the message reference. Load errors are only logged.
	 */
	private void openOneMessageNotification(long msgId) {
		Disposable disposable = lettersInteractor.getLetter(msgId)
				.doOnSuccess(letter -> sendOpenAnalyticEvent(letter.getAccount()))
				.doOnSuccess(letter -> currentMailboxInfoRepository.setCurrentFolder(letter.getFolder()))
				.subscribeOn(rx2Scheduler.getIOScheduler())
				.observeOn(rx2Scheduler.getMainThreadScheduler())
				.doFinally(this::closeSidePanel)
				.subscribe(letter -> onOpenMessage(letter.getMessage(),
						letter.getFolder().getFolderType(), false),
						Log::e);
		compositeDisposable.add(disposable);
	}

	private void sendOpenAnalyticEvent(Account account) {
		// The "service" property is the domain taken from the account's email address.
		String mailServiceName = MailUtility.getDomain(account.getEmail(), false);
		AnalyticProp serviceProp = new AnalyticProp("service", mailServiceName);
		AnalyticProp mailPositionProp = new AnalyticProp("from", MESSAGE_FROM_NOTIFICATION);
		analyticsGateway.sendEvent("mess_open", serviceProp, mailPositionProp);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only tablet resources remove a restored viewer. It is removed with commitNow and its
		// back-stack entry is popped, so a restored viewer fragment does not reappear.
		boolean isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			MailViewerFragment mailViewerFragment = MailViewerFragment.findInstance(fragmentManager);
			if (mailViewerFragment != null) {
				fragmentTransaction.remove(mailViewerFragment).commitNow();
				fragmentManager.popBackStack();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LettersFragment lettersFragment = LettersFragment.findInstance(getSupportFragmentManager());

		// Smart mode on the list follows the current account's type on each resume.
		boolean isSmart = currentMailboxInfoRepository.getCurrentAccount()
				.getAccountType().equals(AccountType.SMART);
		lettersFragment.setSmartMode(isSmart);

		toolbarManager.setCallback(this);
		presenter.registerCallback(this);

		// The tag matches the one setViewer uses when it adds the viewer.
		MailViewerFragment fragment = (MailViewerFragment)
				getSupportFragmentManager().findFragmentByTag("viewerFragment");

		// With a viewer present, the first call moves to VIEW and stores the old state in prev;
		// the second call re-applies VIEW and leaves prev alone. For example, SELECT with a viewer
		// ends as VIEW with prev SELECT. Without a viewer, the current state, or LIST when none is
		// set, is re-applied.
		if (fragment != null) {
			stateMachine.changeState(ActivityState.VIEW, true);
		}
		stateMachine.changeState(stateMachine.currentState != null ?
				stateMachine.currentState : ActivityState.LIST, true);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The toolbar title follows every current-folder emission while the activity is started.
		Disposable folderFlowableLifeCycle = currentMailboxInfoRepository
				.getCurrentFolderFlowable()
				.subscribeOn(rx2Scheduler.getIOScheduler())
				.observeOn(rx2Scheduler.getMainThreadScheduler())
				.subscribe(folder -> toolbarManager.setTitle(FolderUtil.getFolderViewName(folder)));
		compositeDisposable.add(folderFlowableLifeCycle);

		// Each emitted account is re-read from the database by id; if no row is found the Maybe
		// completes empty and no folders are requested.
		Disposable currentAccountFlowable = currentMailboxInfoRepository.getCurrentAccountFlowable()
				.flatMapMaybe(account -> dbAccountRepository.getAccountByIdMaybe(account.getId()))
				.subscribeOn(rx2Scheduler.getIOScheduler())
				.observeOn(rx2Scheduler.getMainThreadScheduler())
				.subscribe(account -> presenter.requestFolders(account));
		compositeDisposable.add(currentAccountFlowable);

		notificationInteractor.clearAllNewMessages();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		toolbarManager.onCreateOptionsMenu(this, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items handled here return true; only unknown ids fall through to the superclass result.
		boolean result = true; //returnable parameter
		switch (item.getItemId()) {
			case R.id.main_action_previous:
				openPrevMsg();
				break;
			case R.id.main_action_next:
				openNextMsg();
				break;
			case R.id.main_action_new_message:
				// On a non-tablet, LIST is set first and closeMessageViewer then routes through
				// onBackPressed. There a visible viewer is popped off the back stack before
				// compose opens.
				if (!getResources().getBoolean(R.bool.isTablet)) {
					stateMachine.changeState(ActivityState.LIST, true);
					closeMessageViewer();
				}
				ComposeWindows.openNewCompose(this, null, item.getActionView());
				break;
			case R.id.main_action_search:
				IntentUtil.startSearchActivity(this, null);
				break;
			case R.id.main_action_select:
				stateMachine.changeState(ActivityState.SELECT, true);
				// The selection back button is set only in the two-pane layout.
				if (landscapeContainerLayout != null) {
					toolbarManager.setBackButtonForSelection(this);
				}
				break;

			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	/**
	 * The letter list picks the neighbour of the message the viewer shows; nothing happens when
	 * the viewer holds no message.
	 */
	private void openPrevMsg() {
		MailViewerFragment viewerFragment = MailViewerFragment.findInstance(getSupportFragmentManager());
		Message currentMessage = viewerFragment.getCurrentMessage();
		if (currentMessage != null) {
			LettersFragment lettersFragment = LettersFragment.findInstance(getSupportFragmentManager());
			lettersFragment.openPrev(currentMessage);
		}
	}

	private void openNextMsg() {
		MailViewerFragment viewerFragment = MailViewerFragment.findInstance(getSupportFragmentManager());
		Message currentMessage = viewerFragment.getCurrentMessage();
		if (currentMessage != null) {
			LettersFragment lettersFragment = LettersFragment.findInstance(getSupportFragmentManager());
			lettersFragment.openNext(currentMessage);
		}
	}

	/**
	 * Decision table. Two-pane VIEW runs updatestate and the slide-back animation. A non-LIST
	 * state with a hidden viewer, or with no viewer, returns to LIST. A visible viewer returns to
	 * LIST and pops it. Single-pane LIST without a viewer goes to the superclass. A null state, or
	 * LIST in the two-pane layout, goes to the superclass and finishes.
	 */
	@Override
	public void onBackPressed() {
		if (landscapeContainerLayout != null) {
			toolbarManager.hideNavigationIcon();
		}

		MailViewerFragment viewerFragment = MailViewerFragment.findInstance(getSupportFragmentManager());
		if (animationPerform)
			return;
		if (stateMachine.currentState != null
				&& (!stateMachine.currentState.equals(ActivityState.LIST) || landscapeContainerLayout == null)) {
			if (stateMachine.currentState.equals(ActivityState.VIEW) && landscapeContainerLayout != null) {
				updatestate();
			} else if (!stateMachine.currentState.equals(ActivityState.LIST) &&
					viewerFragment != null &&
					!viewerFragment.isVisible()) {
				stateMachine.changeState(ActivityState.LIST, true);
			} else if (viewerFragment != null && viewerFragment.isVisible()) {
				stateMachine.changeState(ActivityState.LIST, true);
				super.onBackPressed();
			} else if (!stateMachine.currentState.equals(ActivityState.LIST)) {
				stateMachine.changeState(ActivityState.LIST, true);
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
			finish();
		}
	}

	//side_panel callbacks
	@Override
	public void onSidePanelOpenAccountSettings() {//option to open accsetting screen
		// The viewer is closed before the state is forced to LIST, so the back-stack pop happens
		// while the viewer is still visible.
		closeMessageViewer();
		stateMachine.changeState(ActivityState.LIST, true);
		closeSidePanel();
		startActivityForResult(new Intent(getApplicationContext(), AccountsActivity.class), OPEN_SETTINGS_REQ_CODE);
	}

	@Override
	public void onSidePanelOpenFolderSettings() {// option to open folder acc settings
		// Stops the list's refresh indicator before the folder management screen opens.
		switchOffPtr();
		resetStateToList();
		stateMachine.changeState(ActivityState.LIST, true);
		closeSidePanel();
		startActivity(new Intent(getApplicationContext(), FolderMngActivity.class));
	}

	@Override
	public void onSidePanelOpenAboutScreen() {
		closeSidePanel();
		startActivity(new Intent(getApplicationContext(), AboutActivity.class));
	}

	/**
	 * The drawer is null when the layout has no drawer view.
	 */
	final void closeSidePanel() {
		if (drawer != null)
			drawer.closeDrawers();
	}

	/**
	 * Cancels running operations, returns to LIST, then resets the list for the new account. Smart
	 * accounts also get the center progress bar, which stays up until the list loads again.
	 */
	@Override
	public void onSidePanelSelectAccount(Account account) {
		resetOperations();
		resetStateToList();
		stateMachine.changeState(ActivityState.LIST, true);
		LettersFragment lettersFragment = LettersFragment.findInstance(getSupportFragmentManager());
		if (lettersFragment != null) {
			boolean isSmart = account.getAccountType().equals(AccountType.SMART);
			lettersFragment.setSmartMode(isSmart);
			lettersFragment.resetPosition();

			if (isSmart) {
				lettersFragment.showCenterProgressBar();
			}
			lettersFragment.resetOrClearList();
			lettersFragment.resetLoadingState();
		}
		closeSidePanel();
	}

	private void switchOffPtr() {
		LettersFragment.findInstance(getSupportFragmentManager()).stopRefreshing();
	}

	@Override
	public void onSidePanelSelectFolder() {
		resetOperations();
		closeSidePanel();
	}

	/**
	 * The work on ExecutorHandler.sqlExec is dropped before the list's refresh is stopped.
	 */
	private void resetOperations() {
		Log.d("resetOperations");
		ExecutorHandler.sqlExec.drop();
		LettersFragment lettersFragment = LettersFragment.findInstance(getSupportFragmentManager());
		if (lettersFragment != null) {
			lettersFragment.stopRefreshing();
		}
	}

	/**
	 * fromSettings is passed through to the authorization intent; its result returns under
	 * USER_AUTH_REQ_CODE.
	 */
	@Override
	public void onSidePanelCreateAccount(boolean fromSettings) {
		resetStateToList();
		stateMachine.changeState(ActivityState.LIST, true);
		startActivityForResult(AuthorizationActivity.getNavToOtherIntent(this, true, true, fromSettings), USER_AUTH_REQ_CODE);
	}

	@Override
	public void onOpenMessage(Message message, int folderType, boolean isInbox) {
		// Leaving SEARCH first restores the state saved before search, so the later change to VIEW
		// records that state as prev.
		if (ActivityState.SEARCH.equals(stateMachine.currentState)) {
			stateMachine.backPressed();
		}
		// messages of folder types 3 and 5 are opened in the compose screen
		if (folderType == 3 || folderType == 5) {
			ComposeWindows.openCustomCompose(this, 50, message);
		} else {
			LettersFragment lettersFragment = LettersFragment.findInstance(getSupportFragmentManager());
			if (landscapeContainerLayout != null) {
				if (stateMachine.currentState != null && stateMachine.currentState.equals(ActivityState.VIEW)) {
					if (!sameMessage(message))
						setViewer(message, null);
					else {
						MailViewerFragment viewerFragment = MailViewerFragment.findInstance(getSupportFragmentManager());
						viewerFragment.resetAttachmentsSection();
					}
				} else {
					executeTabletViewerScaleAnimation(message);
				}

				lettersFragment.hideFloatButton();

			} else {
				setViewer(message, content);
			}
			// The state becomes VIEW at once, even while the two-pane animation is still running.
			stateMachine.changeState(ActivityState.VIEW, true);
		}
	}

	private boolean sameMessage(Message message) {
		MailViewerFragment viewerFragment = MailViewerFragment.findInstance(getSupportFragmentManager());
		// Equality goes through Message.equals on the message the viewer currently holds.
		return viewerFragment != null && viewerFragment.getCurrentMessage() != null && viewerFragment.getCurrentMessage().equals(message);
	}

	//message viewer callbacks
	public void setViewer(Message message, View content) {
		MailViewerFragment viewerFragment = MailViewerFragment.findInstance(getSupportFragmentManager());
		Log.i("setViewer message:%s", message);
		MessageReference reference = new MessageReference();
		reference.setId(message.getId());
		Account account = currentMailboxInfoRepository.getCurrentAccount();
		Folder folder = currentMailboxInfoRepository.getCurrentFolder();
		reference.setAccountUuid(String.valueOf(account.getId()));
		reference.setFolderName(folder.getFullName());
		if (viewerFragment != null && viewerFragment.isVisible()) {
			viewerFragment.displayMessageContent(reference);
		} else {
			boolean isInbox = folder.getFolderType() == 0;
			if (!isDestroyed) {
				MailViewerFragment mViewerFragment = MailViewerFragment.newInstance(message, reference, isInbox);
				if (landscapeContainerLayout == null) {
					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					// Single-pane: the viewer is added on top of the content frame with a
					// back-stack entry, so back pops it off.
					transaction.add(content.getId(), mViewerFragment, "viewerFragment");
					transaction.addToBackStack("viewerFragment");
					transaction.commitAllowingStateLoss();
				} else if (viewer != null) {
					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.add(viewer.getId(), mViewerFragment, "viewerFragment");
					transaction.addToBackStack("viewerFragment");
					transaction.commitAllowingStateLoss();
					// Pending transactions are run at once, so findInstance calls made right after
					// this one already see the new viewer.
					getSupportFragmentManager().executePendingTransactions();
				}
			}
		}
	}

	/**
	 * Reverses the open animation. The container slides from minus the side panel width back to 0
	 * while fading out. At the end the list is restored to full width, the adapter leaves tablet
	 * mode and the container fades back in over 30 ms. Then the navigation icon is hidden, the
	 * float button comes back and the animation flag clears.
	 */
	private void executeTabletViewerScaleBackAnimation() {
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(landscapeContainerLayout, "alpha", 1f, 0f);
		alphaAnim.setDuration(250);
		// The width is read when the animation starts. With a 300px side panel the container moves
		// from -300 to 0.
		int distance = sidePanel.getWidth();
		ObjectAnimator animator = ObjectAnimator.ofFloat(landscapeContainerLayout, "translationX", -distance, 0);
		animator.setDuration(250);

		content.setPivotX(0);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				animationPerform = true;
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				content.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				content.invalidate();
				content.requestLayout();

				LettersFragment.findInstance(getSupportFragmentManager()).newAdapterForTablet(false);

				ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(landscapeContainerLayout, "alpha", 0f, 1f);
				alphaAnim.setDuration(30);
				alphaAnim.start();
				// The listener is attached after start(), but the 30 ms fade has not ended yet, so
				// onAnimationEnd still fires.
				alphaAnim.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {
					}

					@Override
					public void onAnimationEnd(Animator animator) {
						toolbarManager.hideNavigationIcon();
						LettersFragment.findInstance(getSupportFragmentManager()).showFloatButton();
						animationPerform = false;
					}

					@Override
					public void onAnimationCancel(Animator animator) {

					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});

			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});

		AnimatorSet set = new AnimatorSet();
		set.play(animator).with(alphaAnim);
		set.start();
	}

	/**
	 * Forward slide: the container moves from 0 to minus the side panel width while fading out,
	 * then the list is resized and the adapter switched to tablet mode.
	 */
	private void executeTabletViewerScaleAnimation(final Message message) {
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(landscapeContainerLayout, "alpha", 1f, 0f);
		alphaAnim.setDuration(250);
		int distance = sidePanel.getWidth();

		ObjectAnimator animator = ObjectAnimator.ofFloat(landscapeContainerLayout, "translationX", 0f, -distance);

		animator.setDuration(250);

		content.setPivotX(0);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				animationPerform = true;
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Converts 400dp to pixels with rounding: at density 2.0 this is 800.5, truncated
				// to 800px; at 1.5 it is 600px.
				int dpWidth = (int) (400 * getResources().getDisplayMetrics().density + 0.5f);

				content.setLayoutParams(new LinearLayout.LayoutParams(dpWidth, ViewGroup.LayoutParams.MATCH_PARENT));
				content.invalidate();
				content.requestLayout();

				LettersFragment.findInstance(getSupportFragmentManager()).newAdapterForTablet(true);

				ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(landscapeContainerLayout, "alpha", 0f, 1f);
				alphaAnim.setDuration(30);
				alphaAnim.start();
				alphaAnim.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {
					}

					@Override
					public void onAnimationEnd(Animator animator) {
						// The viewer is added only after the fade-in ends, so it appears in the
						// already resized layout.
						setViewer(message, null);
						toolbarManager.setBackButton(MainActivity.this);
						animationPerform = false;
					}

					@Override
					public void onAnimationCancel(Animator animator) {

					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});

			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});

		AnimatorSet set = new AnimatorSet();
		set.play(animator).with(alphaAnim);
		set.start();
	}

	void resetStateToList() {//main toolbar callback
		// reset changes to LIST with savePrev, so the state left behind is kept in prev.
		stateMachine.reset();
	}

	public void closeMessageViewer() {
		MailViewerFragment viewerFragment = MailViewerFragment.findInstance(getSupportFragmentManager());
		// Closing goes through onBackPressed, so state and back stack change together; nothing
		// happens when no viewer is visible.
		if (viewerFragment != null && viewerFragment.isVisible())
			onBackPressed();
	}

	//override callbacks//
	@Override
	public void onRefreshList() {
		onSidePanelSelectFolder();
	}

	@Override
	public void onPresenterFolderReceive(Account account, ImapResponseType resultType) {// hide progressbar after fetch folder
		Log.i("onPresenterFolderReceive account:[%s] resultType:[%s]", account, resultType);
		// Results for any account other than the current one are dropped.
		if (callbackNotForMe(account))
			return;

		// Only COMPLETE is acted on; it loads new remote messages and hides the side panel's
		// progress bar, and every other result type is ignored.
		switch (resultType) {
			case COMPLETE:
				smartLoadNewMsgs();
				MainSidePanelFragment sidePanelFragment = MainSidePanelFragment.findInstance(getSupportFragmentManager());
				if (sidePanelFragment != null) {
					sidePanelFragment.hideProgressBar();
				}
				break;
		}
	}

	private void smartLoadNewMsgs() {
		Folder folderToRefresh = currentMailboxInfoRepository.getCurrentFolder();
		LettersFragment lettersFragment = LettersFragment.findInstance(getSupportFragmentManager());
		// New remote messages are fetched for the folder that is current at the moment the
		// callback arrives.
		lettersFragment.loadNewRemoteMessages(folderToRefresh);
	}

	@Override
	public void showCenterProgressBar() {
		LettersFragment.findInstance(getSupportFragmentManager()).showCenterProgressBar();
	}

	@Deprecated
	private boolean callbackNotForMe(Account account) {
		return currentMailboxInfoRepository.getCurrentAccount().getId() != account.getId();
	}

	@Override
	public void onMessageNotFound() {
		// A missing message is handled like a back press, which leaves the viewer.
		onBackPressed();
	}

	@Override
	public void onReply(Message message, boolean isAll) {
		// isAll chooses between the two reply modes passed to openCustomCompose.
		ComposeWindows.openCustomCompose(this, isAll ? 30 : 20, message);
	}

	@Override
	public void onNewComposeWithRecipient(String email) {
		// Compose is opened before the viewer is closed.
		ComposeWindows.openNewCompose(this, email, null);
		closeMessageViewer();
	}

	@Override
	public void onMessageForward(Message message) {
		ComposeWindows.openCustomCompose(this, 40, message);
	}

	@Override
	public void onClose() {
		closeMessageViewer();
	}

	@Override
	public void onDestroy() {
		// Callbacks are cleared before super.onDestroy, and isDestroyed is set after it.
		presenter.registerCallback(null);
		toolbarManager.setCallback(null);
		super.onDestroy();
		isDestroyed = true;
	}


	public void cancelSelectionMode() {
		// Only the list and toolbar change; stateMachine keeps its current state.
		LettersFragment.findInstance(getSupportFragmentManager()).setSelectionMode(false, false);
		toolbarManager.hideNavigationIcon();
	}

	@Override
	public void onMessageListSelected(int count) {
		// The stored count is put back on the toolbar when backPressed leaves SELECT.
		stateMachine.setCount(count);
		toolbarManager.setSelectCount(count);
	}

	@Override
	public void onMessageListStartSelection(boolean isIconClick, int position) {
		// An icon click enters SELECT; any other start of selection returns to LIST.
		stateMachine.changeState(isIconClick ? ActivityState.SELECT : ActivityState.LIST, true);
	}

	@Override
	public void onMessageListOpenCompose(View view) {
		ComposeWindows.openNewCompose(this, null, view);
	}

	//service
	private void startMessageService() {
		// Started once per onCreate, from the first myOnCreate run.
		new MessagesServiceThread(getApplicationContext()).start();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for request code 14 with data adds the returned data URI as an attachment to
		// the open compose fragment, if there is one.
		if (requestCode == 14 && data != null) {
			ComposeFragment composeFragment = ComposeFragment.findInstance(getSupportFragmentManager());
			if (composeFragment != null) {
				composeFragment.addAttachment(data.getData());
			}
		} else {
			LettersFragment lettersFragment = LettersFragment.findInstance(getSupportFragmentManager());
			switch (requestCode) {
				case OPEN_SETTINGS_REQ_CODE:// back from system settings
					Log.i("back from sys settings");
					// An "add_account" extra starts account creation. Otherwise, if authorization
					// is now needed, the list is cleared, the auth screen opens and this activity
					// finishes.
					if (data != null && data.getBooleanExtra("add_account", false)) {
						onSidePanelCreateAccount(false);
					} else if (LaunchUtil.isAuthNeeded()) {
						if (lettersFragment != null) {
							lettersFragment.clearList();
						}
						startActivity(AuthorizationActivity.getNavToOtherIntent(this, false, false, false));
						finish();
					}
					break;
				case AUTH_REQ_CODE:
				case USER_AUTH_REQ_CODE:
					if (data != null && data.getExtras() != null) {
						lettersFragment.clearList();
						lettersFragment.showCenterProgressBar();
					}
					break;
			}
		}
	}

	/**
	 * Re-runs myOnCreate without inflating, binding or starting the service, so the welcome, EULA
	 * and auth checks run again; the launching intent is not handled again.
	 */
	public void updatestate() {
		myOnCreate(false);
		// myOnCreate has just replaced stateMachine with a fresh one whose currentState is null,
		// so getCurrentState returns null until the next state change.
		executeTabletViewerScaleBackAnimation();
	}

	@Override
	public MainAcComponent getComponent() {
		return component;
	}

	/**
	 * Screen modes that StateMachine switches between; each maps to one toolbar mode.
	 */
	public static enum ActivityState {
		LIST, VIEW, SELECT, SEARCH;
	}

	/**
	 * Holds the current state and one previous state. changeState applies the UI side effects, and
	 * backPressed returns to the previous state once.
	 */
	private class StateMachine {
		ActivityState currentState, prev;
		private int count = 0;

		void changeState(ActivityState state, boolean savePrev) {
			Log.i("StateMachine change to:%s", state.toString());
			// prev is updated only for a real change with savePrev set and an existing state. LIST
			// to VIEW stores LIST; VIEW to VIEW leaves prev untouched.
			if ((!state.equals(currentState)) && savePrev && currentState != null) {
				prev = currentState;

			}
			LettersFragment lettersFragment = LettersFragment.findInstance(getSupportFragmentManager());
			// With no letters fragment, the method returns before currentState is set, although
			// prev may already have been updated.
			if (lettersFragment == null)
				return;
			currentState = state;
			switch (state) {
				case LIST:
					lettersFragment.getAdapter().setTabletViewerMode(false);
					lettersFragment.setSelectionMode(false, false);
					toolbarManager.changeToolbarMode(MainToolbarManager.ToolbarMode.LIST_MODE);
					if (drawer != null)
						drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
					break;
				case VIEW:
					toolbarManager.changeToolbarMode(MainToolbarManager.ToolbarMode.VIEWER_MODE);
					if (drawer != null) {
						drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					}
					break;
				case SELECT:
					lettersFragment.setSelectionMode(true, false);
					toolbarManager.changeToolbarMode(MainToolbarManager.ToolbarMode.SELECTION_MESSAGE_MODE);
					if (drawer != null) {
						drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
					}
					break;
				case SEARCH:
					toolbarManager.changeToolbarMode(MainToolbarManager.ToolbarMode.SEARCH_MODE);
					if (drawer != null) {
						drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					}
					break;
			}
		}


		/**
		 * Returns true only after restoring prev from SEARCH, SELECT or VIEW. prev is then cleared
		 * and the restore passes savePrev false, so a second call returns false. From LIST, prev
		 * is just cleared.
		 */
		boolean backPressed() {//main toolbar callback
			if ((currentState == null) || (prev == null))
				return false;
			if (ActivityState.SEARCH.equals(currentState)) {
				changeState(prev, false);
				prev = null;
			} else if (ActivityState.SELECT.equals(currentState)) {
				// The stored selection count is pushed back to the toolbar before SELECT is left.
				toolbarManager.setSelectCount(count);
				changeState(prev, false);
				prev = null;
			} else if (ActivityState.VIEW.equals(currentState)) {
				changeState(prev, false);
				prev = null;
			} else {
				prev = null;
				return false;
			}
			return true;

		}


		public void reset() {
			changeState(ActivityState.LIST, true);
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	public ActivityState getCurrentState() {
		// Reads the live state machine, which myOnCreate may have replaced since the last call.
		return stateMachine.currentState;

	}


}
