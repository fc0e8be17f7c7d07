package com.bravenix.mail.about;

import android.support.annotation.StringRes;

import com.bravenix.mail.R;

import rx.Observable;

/**
 * Contracts of the About screen (version and document buttons) and of its document page.
 */
public interface IAboutContractor {

    interface IAboutView {

        /**
         * No-op view for a presenter whose activity is gone.
         */
        IAboutView EMPTY = new IAboutView() {
            @Override
            public void setupVersionLabel(String version) {
            }

            @Override
            public void showAboutDetail(IAboutPresenter.AboutDetailType aboutDetailType) {
            }
        };

        void setupVersionLabel(String version);

        void showAboutDetail(IAboutPresenter.AboutDetailType aboutDetailType);
    }

    interface IAboutPresenter {

        void onInitViews();

        void onViewDestroyed();

        void onAboutDetailShow(AboutDetailType aboutDetailType);

        /**
         * The documents the About screen offers. Each is an HTML page stored as a raw resource
         * under its file name, shown under its title.
         */
        enum AboutDetailType {
            LICENSE_AGREEMENT("license_agreement", R.string.about_license_agreement),
            PRIVACY_POLICY("privacy_policy", R.string.about_privacy_policy),
            LEGAL_NOTICES("legal_notices", R.string.about_legal_notices);

            private final String fileName;
            @StringRes
            private final int detailNameResourceId;

            AboutDetailType(String fileName, @StringRes int detailNameResourceId) {
                this.fileName = fileName;
                this.detailNameResourceId = detailNameResourceId;
            }

            public String getFileName() {
                return fileName;
            }

            @StringRes
            public int getDetailNameResourceId() {
                return detailNameResourceId;
            }
        }
    }

    interface IAboutDetailView {

        /**
         * No-op view for a presenter whose fragment is gone.
         */
        IAboutDetailView EMPTY = new IAboutDetailView() {
            @Override
            public void setupTitle(String title) {
            }

            @Override
            public void showWebViewContent(String content) {
            }
        };

        void setupTitle(String title);

        void showWebViewContent(String content);
    }

    interface IAboutDetailPresenter {

        void onSetupTitle(IAboutPresenter.AboutDetailType aboutDetailType);

        void onShowContent(IAboutPresenter.AboutDetailType aboutDetailType);

        void onViewDestroyed();
    }

    interface IAboutDetailInteractor {

        String getString(@StringRes int resId);

        Observable<String> getAboutDetailHtmlContent(IAboutPresenter.AboutDetailType aboutDetailType);
    }

    interface IAboutDetailRepository {

        String getString(@StringRes int resId);

        /**
         * Emits the page's HTML, or nothing for a type without a file.
         */
        Observable<String> getAboutDetailHtmlContent(IAboutPresenter.AboutDetailType aboutDetailType);

        void finish();
    }
}
