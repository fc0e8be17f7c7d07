/*
 * Removes a fragment with a commit that tolerates state loss, so it can run after the state is
 * saved; a null fragment does nothing and returns false.
 */
package com.bravenix.mail.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentHelper {

    public static boolean remove(FragmentManager fm, Fragment fragment) {
        boolean result = false;
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            result = true;
        }
        return result;
    }

}
