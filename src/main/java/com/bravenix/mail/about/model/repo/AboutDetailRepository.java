/*
 * Supplies the about-detail screen's data through the hosting Activity: string resources, the HTML
 * text of a raw resource file chosen by the detail type, and closing the screen. The HTML read is
 * wrapped in a deferred Observable, so nothing is read until someone subscribes.
 */
package com.bravenix.mail.about.model.repo;

import android.app.Activity;
import android.text.TextUtils;

import com.bravenix.mail.about.IAboutContractor;
import com.bravenix.mail.about.IAboutContractor.IAboutPresenter.AboutDetailType;
import com.bravenix.mail.protocol.utils.StorageUtil;

import rx.Observable;

public class AboutDetailRepository implements IAboutContractor.IAboutDetailRepository {

    private Activity activity;

    public AboutDetailRepository(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getString(int resId) {
        return activity.getString(resId);
    }

    @Override
    public Observable<String> getAboutDetailHtmlContent(AboutDetailType aboutDetailType) {
        // An empty or null file name never reaches readRawFile; Observable.empty() is returned instead of
        // reading a raw resource.
        String fileName = aboutDetailType.getFileName();
        // fromCallable runs readRawFile only at subscription, on whatever scheduler subscribeOn
        // picks, and an exception it throws is delivered as onError.
        return !TextUtils.isEmpty(fileName) ? Observable.fromCallable(() -> StorageUtil.readRawFile(activity, fileName)) : Observable.empty();
    }

    @Override
    public void finish() {
        activity.finish();
    }
}
