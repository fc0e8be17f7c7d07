/*
 * Creates an AboutDetailFragment whose argument bundle carries one about-detail type, stored under
 * the key that the fragment's onViewCreated reads back.
 */
package com.bravenix.mail.about.view.fragment;

import android.os.Bundle;

import com.bravenix.mail.about.IAboutContractor;

public class AboutDetailFragmentBuilder {

    /**
     * Package-visible so AboutDetailFragment can read its arguments with the same key.
     */
    static String ARGUMENT_ABOUT_DETAIL_TYPE = "argument_about_detail_type";

    private IAboutContractor.IAboutPresenter.AboutDetailType aboutDetailType;

    public AboutDetailFragmentBuilder(IAboutContractor.IAboutPresenter.AboutDetailType aboutDetailType) {
        this.aboutDetailType = aboutDetailType;
    }

    public AboutDetailFragment create() {
        AboutDetailFragment result = new AboutDetailFragment();

        Bundle arguments = new Bundle();
        // A null type is stored as given, and the fragment then skips loading title and content.
        arguments.putSerializable(ARGUMENT_ABOUT_DETAIL_TYPE, aboutDetailType);
        result.setArguments(arguments);

        return result;
    }
}
