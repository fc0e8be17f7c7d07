/*
 * Maps a job tag to the job it runs: IDLE_TAG builds an ImapIdleJob with the stored context,
 * SYNC_TAG builds an ImapSyncJob. Any other tag is logged as an error and yields null, so no job
 * is created for it. Tag strings must match those used when the jobs are scheduled.
 */
package com.bravenix.mail.data.idle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.bravenix.mail.data.idle.job.ImapIdleJob;
import com.bravenix.mail.data.idle.job.ImapSyncJob;
import com.bravenix.mail.utils.Log;

public class ImapMessagesSyncJobCreator implements JobCreator {

    public static final String IDLE_TAG = "idle_tag";
    public static final String SYNC_TAG = "sync_tag";

    private Context context;

    public ImapMessagesSyncJobCreator(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        Job job = null;
        switch (tag) {
            case IDLE_TAG:
                job = new ImapIdleJob(context);
                break;
            case SYNC_TAG:
                job = new ImapSyncJob();
                break;
            default:
                Log.e(String.format("No tag for the job found: %s", tag));
        }
        return job;
    }
}
