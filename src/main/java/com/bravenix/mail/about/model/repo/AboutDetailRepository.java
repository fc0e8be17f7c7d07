package com.bravenix.mail.about.model.repo;

import android.app.Activity;
import android.text.TextUtils;

import com.bravenix.mail.about.IAboutContractor;
import com.bravenix.mail.about.IAboutContractor.IAboutPresenter.AboutDetailType;
import com.bravenix.mail.protocol.utils.StorageUtil;

import rx.d_2;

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
    public d_2<String> getAboutDetailHtmlContent(AboutDetailType aboutDetailType) {
        // An empty or null file name never reaches readRawFile; d_2.c() is returned instead of
        // reading a raw resource.
        String fileName = aboutDetailType.getFileName();
        return !TextUtils.isEmpty(fileName) ? d_2.a(() -> StorageUtil.readRawFile(activity, fileName)) : d_2.c();
    }

    @Override
    public void finish() {
        activity.finish();
    }
}
