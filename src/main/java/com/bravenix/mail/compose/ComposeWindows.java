/*
 * Opens the mail compose screen either as a fragment dialog or as ComposeActivity, choosing by the
 * isTablet boolean resource on every call. The public entry points cover a blank message, a mailto
 * URI and an existing message. On phones they either call or mirror the package-level
 * openNewComposeActivity methods, which build the ComposeActivity intent with an ARG_MODE extra.
 * The message-based opens first load the message's attachments from the database on the I/O
 * scheduler, and only show the screen in the main-thread callback, so the screen appears after the
 * call has already returned.
 */
package com.bravenix.mail.compose;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.compose.activity.view.ComposeActivity;
import com.bravenix.mail.compose.view.ComposeFragment;
import com.bravenix.mail.compose.view.ComposeFragmentBuilder;
import com.bravenix.mail.database.SQLSelector;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.Single;

public class ComposeWindows {

    /**
     * Shared-element transition name given to the scene animation; the view in the opened layout
     * has to carry the same name for the animation to link the two.
     */
    private static final String FAB_TRANSITION_NAME = "FAB";

    public static void openNewCompose(
            FragmentActivity activity,
            String recipientEmail,
            View hostView
    ) {
        boolean isTablet = activity.getResources().getBoolean(R.bool.isTablet);

        // Tablets get mode 10 in the fragment builder, the same value openNewComposeActivity puts
        // in ARG_MODE on phones, so both paths open a blank compose in one mode.
        if (isTablet) {
            ComposeFragmentBuilder builder = new ComposeFragmentBuilder(
                    10
            ).setRecipient(recipientEmail);
            ComposeFragment.show(activity.getSupportFragmentManager(), builder);
        } else {
            openNewComposeActivity(activity, recipientEmail, hostView);
        }
    }

    public static void openCustomCompose(
            FragmentActivity activity,
            int mode,
            String mailToUri
    ) {
        boolean isTablet = activity.getResources().getBoolean(R.bool.isTablet);

        // Tablets receive the raw URI string unparsed. Only the phone branch parses it, with
        // MailTo.parse, which throws an unchecked ParseException when the string is not a mailto
        // URI.
        if (isTablet) {
            ComposeFragmentBuilder builder = new ComposeFragmentBuilder(mode)
                    .setMailToUri(mailToUri);
            ComposeFragment.show(activity.getSupportFragmentManager(), builder);
        } else {
            Intent i = new Intent(activity.getApplicationContext(), ComposeActivity.class);
            MailTo mailTo = MailTo.parse(mailToUri);
            i.setAction(Intent.ACTION_SENDTO);
            i.setData(Uri.parse(mailToUri));
            i.putExtra(Intent.EXTRA_EMAIL, mailTo.getTo());
            i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
            i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
            i.putExtra(Intent.EXTRA_CC, mailTo.getCc());
            // MailTo has no bcc getter, so bcc is read from its header map; when the URI has no
            // bcc field, the extra is null.
            i.putExtra(Intent.EXTRA_BCC, mailTo.getHeaders().get("bcc"));
            i.putExtra("ARG_MODE", mode);
            activity.startActivity(i);
        }
    }

    public static void openCustomCompose(
            FragmentActivity activity,
            int mode,
            Message message
    ) {
        boolean isTablet = activity.getResources().getBoolean(R.bool.isTablet);

        if (isTablet) {
            IRx2Scheduler rx2Scheduler = App.getInstance()
                    .getAppComponent()
                    .getRx2Scheduler();

            // The query runs on the I/O scheduler and the fragment is shown on the main thread.
            // The callback receives either data or a throwable. On failure, data is null,
            // setAttachments receives null, and the fragment is still shown.
            Single.fromCallable(() -> SQLSelector.getInstance()
                    .getAttachments(message.getId()))
                    .subscribeOn(rx2Scheduler.getIOScheduler())
                    .observeOn(rx2Scheduler.getMainThreadScheduler())
                    .subscribe((data, throwable) -> {
                        ComposeFragmentBuilder builder = new ComposeFragmentBuilder(mode)
                                .setMessageUid(message.getUid())
                                .setMessageId(message.getId())
                                .setAttachments(data);
                        ComposeFragment.show(activity.getSupportFragmentManager(), builder);
                    });
        } else {
            // Passes a null host view, so this path never runs the shared-element animation.
            openNewComposeActivity(activity, mode, message, null);
        }
    }

    static void openNewComposeActivity(Activity activity, String recipient, View hostView) {
        Intent intent = new Intent(activity.getApplicationContext(), ComposeActivity.class);
        intent.putExtra("ARG_MODE", 10);
        // When no address is given, the extra is left out rather than stored as null.
        if (recipient != null) {
            intent.putExtra("RECIPIENT", recipient);
        }

        // Scene transitions need API 21 and a view to animate from; without either, the activity
        // starts plainly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hostView != null) {
            Bundle bundle = ActivityOptions
                    .makeSceneTransitionAnimation(activity, hostView, FAB_TRANSITION_NAME)
                    .toBundle();
            ActivityCompat.startActivity(activity, intent, bundle);
        } else {
            activity.startActivity(intent);
        }
    }

    static void openNewComposeActivity(
            Activity activity,
            int mode,
            Message message,
            View hostView
    ) {
        Intent intent = new Intent(activity.getApplicationContext(), ComposeActivity.class);
        intent.putExtra("ARG_MODE", mode);
        intent.putExtra("ARG_MESSAGE_UID", message.getUid());
        intent.putExtra("ARG_MESSAGE_ID", message.getId());

        IRx2Scheduler rx2Scheduler = App.getInstance()
                .getAppComponent()
                .getRx2Scheduler();

        // The intent is built now but started only in the callback, after the attachment query
        // finishes either way. On failure, data is null, ATTACHMENTS_EXTRA is left out, and the
        // activity still opens.
        Single.fromCallable(() -> SQLSelector.getInstance()
                .getAttachments(message.getId()))
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe((data, throwable) -> {
                    if (data != null) {
                        intent.putExtra("ATTACHMENTS_EXTRA", data);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                            hostView != null) {
                        Bundle bundle = ActivityOptions
                                .makeSceneTransitionAnimation(
                                        activity,
                                        hostView,
                                        FAB_TRANSITION_NAME
                                )
                                .toBundle();
                        ActivityCompat.startActivity(activity, intent, bundle);
                    } else {
                        activity.startActivity(intent);
                    }
                });
    }

}
