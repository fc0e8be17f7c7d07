/*
 * Hosts the about screen: it binds its views, creates an AboutPresenter with itself as the view,
 * and wires each of three buttons to request one detail type. The presenter calls back into
 * showAboutDetail, which adds a detail fragment to the container and records it on the back stack.
 * Back then removes the top fragment before it leaves the activity.
 */
package com.bravenix.mail.about.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.about.IAboutContractor.IAboutPresenter;
import com.bravenix.mail.about.IAboutContractor.IAboutPresenter.AboutDetailType;
import com.bravenix.mail.about.IAboutContractor.IAboutView;
import com.bravenix.mail.about.presenter.AboutPresenter;
import com.bravenix.mail.about.view.fragment.AboutDetailFragmentBuilder;
import com.bravenix.mail.utils.UiUtils;

public class AboutActivity extends AppCompatActivity implements IAboutView {

    @BindView(R.id.about_version_text_view)
    AppCompatTextView aboutVersionTextView;

    @BindView(R.id.about_button_license)
    AppCompatButton aboutButtonLicense;

    @BindView(R.id.about_button_privacy)
    AppCompatButton aboutButtonPrivacy;

    @BindView(R.id.about_button_legal_notices)
    AppCompatButton aboutButtonLegalNotices;

    @BindView(R.id.about_toolbar)
    Toolbar toolbar;

    private IAboutPresenter aboutPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // Views must be bound first because onInitViews reaches setupVersionLabel, which writes to
        // aboutVersionTextView.
        aboutPresenter = new AboutPresenter(this);
        aboutPresenter.onInitViews();
        aboutButtonLicense.setOnClickListener(v -> aboutPresenter.onAboutDetailShow(AboutDetailType.LICENSE_AGREEMENT));
        aboutButtonPrivacy.setOnClickListener(v -> aboutPresenter.onAboutDetailShow(AboutDetailType.PRIVACY_POLICY));
        aboutButtonLegalNotices.setOnClickListener(v -> aboutPresenter.onAboutDetailShow(AboutDetailType.LEGAL_NOTICES));
        UiUtils.setupBackButton(this, toolbar);
    }

    @Override
    public void setupVersionLabel(String version) {
        // The about_version string serves as a format pattern, with the version as its argument.
        aboutVersionTextView.setText(String.format(getString(R.string.about_version), version));
    }

    @Override
    public void showAboutDetail(AboutDetailType aboutDetailType) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.about_fragment_container,new AboutDetailFragmentBuilder(aboutDetailType).create())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // With one detail open, back pops it and stays in the activity; with zero entries the
        // activity closes as usual.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
