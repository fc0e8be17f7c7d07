/*
 * Starts ImapIdleService from the stored context each time the job runs and reports SUCCESS right
 * away, without waiting for the service to do any work.
 */
package com.bravenix.mail.data.idle.job;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.bravenix.mail.data.idle.service.ImapIdleService;

public class ImapIdleJob extends Job {

    private final Context context;

    public ImapIdleJob(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {
        context.startService(new Intent(context, ImapIdleService.class));
        return Result.SUCCESS;
    }
}
