/*
 * Keeps the about screen's logic thin: it sets the version label on init and forwards a chosen
 * detail type to the view. After onViewDestroyed the view becomes IAboutView.EMPTY, so later calls
 * do not touch the destroyed screen.
 */
package com.bravenix.mail.about.presenter;

import com.bravenix.mail.about.IAboutContractor.IAboutPresenter;
import com.bravenix.mail.about.IAboutContractor.IAboutView;
import com.bravenix.mail.about.IAboutContractor.IAboutPresenter.AboutDetailType;

public class AboutPresenter implements IAboutPresenter {

    private IAboutView aboutView;

    public AboutPresenter(IAboutView aboutView) {
        this.aboutView = aboutView;
    }

    @Override
    public void onInitViews() {
        aboutView.setupVersionLabel("2018.02.01");
    }

    @Override
    public void onViewDestroyed() {
        aboutView = IAboutView.EMPTY;
    }

    @Override
    public void onAboutDetailShow(AboutDetailType aboutDetailType) {
        aboutView.showAboutDetail(aboutDetailType);
    }
}
