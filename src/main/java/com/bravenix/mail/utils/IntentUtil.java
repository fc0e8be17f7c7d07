/*
 * Starts MessagesService with the boolean extra "send_outcoming" set, and opens SearchActivity
 * with the search text passed as the "query" extra.
 */
package com.bravenix.mail.utils;

import android.app.Activity;
import android.content.Intent;

import com.bravenix.mail.search.activity.view.SearchActivity;
import com.bravenix.mail.service.MessagesService;

public class IntentUtil {

    public static void cmdSendOutcoming(Activity activity) {
        Intent intent = new Intent(activity, MessagesService.class);
        intent.putExtra("send_outcoming", true);
        activity.startService(intent);
    }

    /**
     * The query is put into the extra as given, null included.
     */
    public static void startSearchActivity(Activity currentActivity, String query) {
        Intent searchIntent = new Intent(currentActivity, SearchActivity.class);
        searchIntent.putExtra("query", query);
        currentActivity.startActivity(searchIntent);
    }
}
