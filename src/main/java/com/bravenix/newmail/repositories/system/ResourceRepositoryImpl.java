/*
 * Reads string resources through the Resources object taken once from the injected Context, at
 * construction.
 */
package com.bravenix.newmail.repositories.system;

import android.content.Context;
import android.content.res.Resources;

import javax.inject.Inject;

public class ResourceRepositoryImpl implements ResourceRepository {

    private final Resources resources;

    @Inject
    public ResourceRepositoryImpl(Context context) {
        this.resources = context.getResources();
    }

    @Override
    public String getString(int id) {
        // Android throws Resources.NotFoundException when the id has no string resource.
        return resources.getString(id);
    }
}
