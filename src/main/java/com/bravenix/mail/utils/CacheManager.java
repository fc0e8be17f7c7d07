package com.bravenix.mail.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bravenix.mail.App;

import java.io.File;

/**
 * Local copies of files the app was given to attach (content shared by other apps, files picked
 * by content uri). The copies live in one folder of the app cache, named as the original file, so
 * a file that is no longer readable at its own path can still be attached from its copy.
 */
public class CacheManager {

    /**
     * Folder under the app cache directory holding the copies.
     */
    public static final String CACHE_FOLDER = "attachments";

    private static volatile CacheManager instance;

    private final Context context;

    private CacheManager(Context context) {
        this.context = context;
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(App.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * The cached copy of the file at this path, or null when there is none.
     */
    public File get(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String name = new File(path).getName();
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File cached = new File(new File(context.getCacheDir(), CACHE_FOLDER), name);
        return cached.isFile() ? cached : null;
    }
}
