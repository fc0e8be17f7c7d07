package com.bravenix.mail.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bravenix.mail.R;

/**
 * Small view helpers shared by activities and fragments.
 */
public class UiUtils {

    private UiUtils() {
    }

    /**
     * Hides the soft keyboard from the focused view of the activity, or from its window when no
     * view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows a back arrow on the toolbar that acts as the back key of the activity, so a detail
     * fragment on the back stack is popped first.
     */
    public static void setupBackButton(Activity activity, Toolbar toolbar) {
        if (activity == null || toolbar == null) {
            return;
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    /**
     * Tells the user the operation could not be done (no connection, or the server refused).
     */
    public static void showToastOperationPerformed(Activity activity) {
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, R.string.error_connection, Toast.LENGTH_SHORT).show();
    }
}
