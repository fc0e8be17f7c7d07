/*
 * Schedules background mail synchronisation with the Evernote Android Job library. The constructor
 * registers the job creator, then calls startPeriodicJob on a new-thread scheduler each time the
 * network-state stream emits, which refreshes the periodic schedule after connectivity changes.
 * startPeriodicJob books two connected-only periodic jobs tagged idle and sync, each replacing any
 * earlier request with the same tag. startIdleJobImmediately queues a one-off idle job that starts
 * at once.
 */
package com.bravenix.mail.repositories.idle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.bravenix.mail.data.idle.ImapMessagesSyncJobCreator;
import com.bravenix.mail.gateways.network.INetworkStateGateway;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import java.util.concurrent.TimeUnit;

public class ImapMessagesSyncGateway implements IImapMessagesSyncGateway {

    private static final int START_IDLE_MINUTES = 30;

    private static final int SYNC_INTERVAL_M = 15;
    private static final int SYNC_INTERVAL_LEGACY = 5;


    /**
     * JobManager.create has to run before any JobRequest is scheduled, so it comes first; the
     * returned Disposable is dropped, which the CheckResult suppression allows.
     */
    @SuppressLint("CheckResult")
    public ImapMessagesSyncGateway(Context context, INetworkStateGateway networkStateGateway,
                                   IRx2Scheduler schedulerProvider) {
        JobManager.create(context)
                .addJobCreator(new ImapMessagesSyncJobCreator(context));

        networkStateGateway.getNetworkStateFlowable()
                .subscribeOn(schedulerProvider.getNewThreadScheduler())
                .subscribe(networkState -> startPeriodicJob());
    }

    @Override
    public void startPeriodicJob() {

        // The idle job repeats every 30 minutes (1,800,000 ms) and only while a network is
        // connected.
        new JobRequest.Builder("idle_tag")
                .setPeriodic(TimeUnit.MINUTES.toMillis(START_IDLE_MINUTES))
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setUpdateCurrent(true)
                .build()
                .schedule();

        // Sync runs every 15 minutes (900,000 ms) on newer systems; on API 23 and below it drops
        // to 5 minutes (300,000 ms), which the library accepts only after smaller intervals are
        // allowed.
        long intervalMin = SYNC_INTERVAL_M;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // support frequent sync for older versions of Android
            JobConfig.setAllowSmallerIntervalsForMarshmallow(true);
            intervalMin = SYNC_INTERVAL_LEGACY;
        }

        new JobRequest.Builder("sync_tag")
                .setPeriodic(TimeUnit.MINUTES.toMillis(intervalMin))
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    @Override
    public void startIdleJobImmediately() {
        // No network requirement or period is set here, so this one-off run is not tied to
        // connectivity.
        new JobRequest.Builder("idle_tag")
                .startNow()
                .build()
                .schedule();
    }

}
