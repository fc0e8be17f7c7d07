/*
 * Drives the about-detail screen by turning a detail type into a title string and HTML content,
 * both fetched through the interactor, and pushing them to the view. Content loads on the IO
 * scheduler and arrives on the main thread, and the subscription is kept so onViewDestroyed can
 * cancel a load still in flight. After destruction the view is swapped for IAboutDetailView.EMPTY,
 * so late calls reach no real screen.
 */
package com.bravenix.mail.about.presenter;

import com.bravenix.mail.about.IAboutContractor.IAboutDetailInteractor;
import com.bravenix.mail.about.IAboutContractor.IAboutDetailPresenter;
import com.bravenix.mail.about.IAboutContractor.IAboutDetailView;
import com.bravenix.mail.about.IAboutContractor.IAboutPresenter.AboutDetailType;
import com.bravenix.mail.utils.rx.IRxScheduler;

import rx.functions.Action1;
import rx.Subscription;

public class AboutDetailPresenter implements IAboutDetailPresenter {
    private IAboutDetailView aboutDetailView;
    private IAboutDetailInteractor aboutDetailInteractor;

    private Subscription loadAboutDetailSubscription;
    private final IRxScheduler rxScheduler;

    public AboutDetailPresenter(IAboutDetailView aboutDetailView, IAboutDetailInteractor aboutDetailInteractor,
                                IRxScheduler rxScheduler) {
        this.aboutDetailView = aboutDetailView;
        this.aboutDetailInteractor = aboutDetailInteractor;
        this.rxScheduler = rxScheduler;
    }

    @Override
    public void onSetupTitle(AboutDetailType aboutDetailType) {
        String testTitle = aboutDetailInteractor.getString(aboutDetailType.getDetailNameResourceId());
        aboutDetailView.setupTitle(testTitle);
    }

    @Override
    public void onShowContent(AboutDetailType aboutDetailType) {
        // When the repository returns an empty Observable because there is no file name, it
        // completes at once and showWebViewContent is never called.
        loadAboutDetailSubscription = aboutDetailInteractor.getAboutDetailHtmlContent(aboutDetailType)
                .subscribeOn(rxScheduler.getIOScheduler())
                .observeOn(rxScheduler.getMainThreadScheduler())
                .subscribe((Action1<? super String>) html -> aboutDetailView.showWebViewContent(html));
    }

    @Override
    public void onViewDestroyed() {
        // The null check covers onViewDestroyed arriving before any onShowContent call.
        if (loadAboutDetailSubscription != null && !loadAboutDetailSubscription.isUnsubscribed()) {
            loadAboutDetailSubscription.unsubscribe();
        }
        aboutDetailView = IAboutDetailView.EMPTY;
    }
}
