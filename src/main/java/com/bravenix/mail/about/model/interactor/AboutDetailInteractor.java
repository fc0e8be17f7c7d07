package com.bravenix.mail.about.model.interactor;

import com.bravenix.mail.about.IAboutContractor.IAboutDetailInteractor;
import com.bravenix.mail.about.IAboutContractor.IAboutPresenter.AboutDetailType;
import com.bravenix.mail.about.model.repo.AboutDetailRepository;

import rx.Observable;

/**
 * Gives the About document page its title and HTML from the repository.
 */
public class AboutDetailInteractor implements IAboutDetailInteractor {

    private final AboutDetailRepository aboutDetailRepository;

    public AboutDetailInteractor(AboutDetailRepository aboutDetailRepository) {
        this.aboutDetailRepository = aboutDetailRepository;
    }

    @Override
    public String getString(int resId) {
        return aboutDetailRepository.getString(resId);
    }

    @Override
    public Observable<String> getAboutDetailHtmlContent(AboutDetailType aboutDetailType) {
        return aboutDetailRepository.getAboutDetailHtmlContent(aboutDetailType);
    }
}
