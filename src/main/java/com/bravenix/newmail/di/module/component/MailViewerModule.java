/*
 * Declares how the mail viewer presenter is built. A single provide method collects the message,
 * attachment-download and analytics interactors, the message database repository and both
 * scheduler interfaces, and constructs a MailViewerPresenter from them.
 */
package com.bravenix.newmail.di.module.component;

import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.viewer.IMailViewerContract;
import com.bravenix.mail.viewer.domain.presenter.MailViewerPresenter;
import com.bravenix.newmail.di.scopes.MailViewerScope;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractor;

import dagger.Provides;

@dagger.Module
public class MailViewerModule {

    /**
     * MailViewerScope makes a component carrying that scope reuse one presenter per component
     * instance. The constructor takes the analytics interactor before the download interactor,
     * unlike this method's parameter list, so edits must follow the constructor's own order.
     */
    @MailViewerScope
    @Provides
    MailViewerPresenter provideMailViewerPresenter(IMailViewerContract.IMessageInteractor messageInteractor,
                                                   DownloadAttachmentInteractor downloadInteractor,
                                                   IMailViewerContract.IAnalyticsInteractor analyticsInteractor,
                                                   IDBMessageRepository dbMessageRepository,
                                                   IRx2Scheduler rx2Scheduler,
                                                   IRxScheduler rxScheduler) {
        return new MailViewerPresenter(
                messageInteractor,
                analyticsInteractor,
                downloadInteractor,
                dbMessageRepository,
                rx2Scheduler,
                rxScheduler
        );
    }
}
