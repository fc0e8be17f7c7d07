/*
 * Connects a letters view to the letters interactor. Attaching subscribes to the letter stream and
 * delivers each list on the main thread. Scrolling to the bottom starts a download of older
 * messages and shows a footer while it runs. Each stream sits in its own CompositeDisposable, so
 * onDetach can cancel both and swap the view for ILettersView.STUB. Two onAttach calls without an
 * onDetach between them leave two letter subscriptions running.
 */
package com.bravenix.mail.presentation.letters.presenter;

import com.bravenix.mail.domain.letters.ILettersInteractor;
import com.bravenix.mail.presentation.letters.view.ILettersView;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LettersPresenter {

    private ILettersView lettersView = ILettersView.STUB;
    private ILettersInteractor lettersInteractor;
    private IRx2Scheduler rx2Scheduler;


    private final CompositeDisposable lettersDisposable = new CompositeDisposable();
    // avoid several downloading streams of old messages
    private final CompositeDisposable oldMessagesDisposable = new CompositeDisposable();


    public LettersPresenter(ILettersInteractor lettersInteractor, IRx2Scheduler rx2Scheduler) {
        this.lettersInteractor = lettersInteractor;
        this.rx2Scheduler = rx2Scheduler;
    }

    public void onAttach(ILettersView lettersView) {
        this.lettersView = lettersView;
        lettersDisposable.add(getCurrentLettersDisposable());
    }

    public void onDetach() {
        lettersView = ILettersView.STUB;
        // clear disposes the current subscriptions but, unlike dispose, leaves the composite
        // usable for the next onAttach.
        lettersDisposable.clear();
        oldMessagesDisposable.clear();
    }

    public void onListScrolledToBottom() {

        // Cancels any running download first, so repeated scrolls to the bottom keep at most one
        // download of old messages.
        oldMessagesDisposable.clear();
        oldMessagesDisposable.add(getMoreLettersDownloadDisposable());
    }

    private Disposable getCurrentLettersDisposable() {
        // lettersView::showLetterList captures the view attached when this subscription is made,
        // while the footer lambdas below read the field only when they run; errors are only
        // logged.
        return lettersInteractor.getLettersFlowable()
            .subscribeOn(rx2Scheduler.getNewThreadScheduler())
            .observeOn(rx2Scheduler.getMainThreadScheduler())
            .subscribe(
                lettersView::showLetterList,
                t -> Log.e(t)
            );
    }

    private Disposable getMoreLettersDownloadDisposable() {

        // doFinally hides the footer on completion, error or disposal, so clearing a running
        // download hides its footer before the next download shows it again.
        return lettersInteractor.downloadOldMessages()
            .subscribeOn(rx2Scheduler.getIOScheduler())
            .observeOn(rx2Scheduler.getMainThreadScheduler())
            .doOnSubscribe(disposable -> lettersView.showFooter())
            .doFinally(() -> lettersView.hideFooter())
            .subscribe(
                () -> {},
                t -> Log.e(t)
            );
    }
}
