/*
 * Shows one about-page entry, with a toolbar title and an HTML body in a web view, both pushed in
 * by a presenter through setupTitle and showWebViewContent. onCreate builds the presenter over an
 * interactor and repository and fetches the current-mailbox repository from the app component.
 * onCreateView inflates the layout and binds the views. onViewCreated reads the detail type placed
 * in the arguments by AboutDetailFragmentBuilder and asks the presenter for title and content.
 * onDestroyView informs the presenter before the view is torn down.
 */
package com.bravenix.mail.about.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.about.IAboutContractor;
import com.bravenix.mail.about.model.interactor.AboutDetailInteractor;
import com.bravenix.mail.about.model.repo.AboutDetailRepository;
import com.bravenix.mail.about.presenter.AboutDetailPresenter;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.utils.ExternalWebViewClient;
import com.bravenix.mail.utils.UiUtils;
import com.bravenix.mail.utils.rx.RxScheduler;
import com.bravenix.mail.views.MyWebView;

public class AboutDetailFragment extends Fragment implements IAboutContractor.IAboutDetailView {

    /**
     * Percentage passed to the web view's text zoom, so 90 renders page text at nine tenths of the
     * default size.
     */
    public static final int TEXT_ZOOM = 90;
    @BindView(R.id.about_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.about_detail_webview)
    MyWebView webView;
    private ICurrentMailboxInfoRepository currentMailboxInfoRepository;

    private IAboutContractor.IAboutDetailPresenter aboutDetailPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view, so its title and content results come back
        // through setupTitle and showWebViewContent below.
        aboutDetailPresenter = new AboutDetailPresenter(
                this, new AboutDetailInteractor(new AboutDetailRepository(getActivity())),
                new RxScheduler());
        currentMailboxInfoRepository = App.getInstance().getAppComponent().getCurrentMailboxInfoRepository();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_about_detail, container, false);
        ButterKnife.bind(this, result);
        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.setupBackButton(getActivity(), toolbar);

        webView.getSettings().setTextZoom(TEXT_ZOOM);

        Bundle arguments = getArguments();
        // With no arguments, or no stored type, neither request is made and the toolbar title and
        // web view stay empty.
        if (arguments != null) {
            IAboutContractor.IAboutPresenter.AboutDetailType aboutDetailType = (IAboutContractor.IAboutPresenter.AboutDetailType)
                    arguments.getSerializable(AboutDetailFragmentBuilder.ARGUMENT_ABOUT_DETAIL_TYPE);
            if (aboutDetailType != null) {
                aboutDetailPresenter.onSetupTitle(aboutDetailType);
                aboutDetailPresenter.onShowContent(aboutDetailType);
            }
        }

        // The client is attached after the content request; navigation from the loaded page goes
        // through ExternalWebViewClient, which also receives the mailbox repository.
        webView.setWebViewClient(new ExternalWebViewClient(getActivity(),currentMailboxInfoRepository));
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, while toolbar and webView are still bound, and only then
        // does the superclass tear the view down.
        aboutDetailPresenter.onViewDestroyed();
        super.onDestroyView();
    }

    @Override
    public void setupTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void showWebViewContent(String content) {
        // The HTML string is loaded directly as data with a text/html MIME type and the UTF-8
        // encoding name.
        webView.loadData(content, "text/html", Xml.Encoding.UTF_8.name());
    }
}
