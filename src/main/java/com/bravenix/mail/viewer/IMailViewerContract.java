/*
 * Declares the contract between the mail viewer's view, its message actions and its analytics. The
 * view interface carries callbacks for toasts, opening attachments with progress, contact
 * visibility and closing. The message interactor deletes messages, marks them and moves them to
 * spam. The IMAP repository adds a spam move to the generic repository, and the analytics
 * interactor reports spam moves per account.
 */
package com.bravenix.mail.viewer;

import com.bravenix.mail.model.IRepository;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;
import com.bravenix.newmail.models.attachment.AttachmentIntent;

import java.sql.SQLException;

import javax.mail.MessagingException;

import rx.Completable;

public interface IMailViewerContract {

    interface IMailViewerView {

        /**
         * Every method of this instance does nothing, so code can call it in place of a real view
         * without null checks.
         */
        IMailViewerView STUB = new IMailViewerView() {
            @Override
            public void showToast(int stringId) {
                // empty.
            }

            @Override
            public void openAttachment(AttachmentIntent attachmentIntent) {
                // empty.
            }

            @Override
            public void showProgressOpenAttach(boolean enabled) {
                // empty.
            }

            @Override
            public void updateProgressOpenAttach(float progress) {
                // empty.
            }

            @Override
            public void showHiddenContacts() {
                // empty.
            }

            @Override
            public void hideContacts() {
                // empty.
            }

            @Override
            public void close() {
                // empty.
            }
        };

        /**
         * Displays a toast message.
         *
         * @param stringId string resource id that is shown.
         */
        void showToast(int stringId);

        void openAttachment(AttachmentIntent attachmentIntent);

        void showProgressOpenAttach(boolean show);

        void updateProgressOpenAttach(float progress);

        void showHiddenContacts();

        void hideContacts();

        void close();
    }

    /**
     * Delete and move-to-spam hand back a Completable instead of returning nothing, unlike markMessage.
     */
    interface IMessageInteractor {

        Completable deleteMessage(Message message);

        void markMessage(Message message, boolean isSeen);

        Completable moveMessageToSpam(Message message);
    }

    /**
     * Its moveToSpam reports failure through the checked MessagingException or SQLException, which
     * MessageInteractor turns into Completable errors.
     */
    interface IImapMessageRepository extends IRepository<Message> {

        void moveToSpam(Message message) throws MessagingException, SQLException;
    }

    interface IAnalyticsInteractor {

        /**
         * Takes the account so the event can name the mail service domain of its address.
         */
        void sendMessageMovedToSpamEvent(Account account);
    }

}
