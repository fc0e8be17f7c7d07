/*
 * Builds analytics events for mail screens and sends them through an injected AnalyticsGateway.
 * Three helpers derive the service property from the account's email domain and add a from
 * property naming the screen the action started on; add-account events take the service name from
 * the caller or a string resource instead.
 */
package com.bravenix.mail.analytics.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bravenix.mail.R;
import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.analytics.Attributes;
import com.bravenix.mail.analytics.EventKeys;
import com.bravenix.mail.analytics.model.AnalyticProp;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.utils.MailUtility;

public class AnalyticsSendUtils {
    private AnalyticsGateway analyticsGateway;

    public AnalyticsSendUtils(AnalyticsGateway analyticsGateway) {
        this.analyticsGateway = analyticsGateway;
    }

    /**
     * Exposes the wrapped gateway so callers can reach flush and the activation calls, which this
     * class does not wrap.
     */
    public AnalyticsGateway analyticsModel() {
        return analyticsGateway;
    }

    /**
     * Отправляет событие на аналитику
     *
     * @param eventName имя события
     */
    public void sendEvent(final String eventName) {
        // Passes straight through to the gateway with no added properties.
        analyticsGateway.sendEvent(eventName);
    }

    /**
     * Отправляет событие на аналитику
     *
     * @param eventName имя события
     * @param props     свойства
     */
    public void sendEvent(final String eventName, final AnalyticProp... props) {
        analyticsGateway.sendEvent(eventName, props);
    }

    /**
     * Example: type 50 sends mess_create with service set to the account's domain and from set to
     * the folder-list label; any other type, including 0, gives the message-view label.
     */
    public void sendAnalyticsMessageCreate(@NonNull final Account account, int type) {
        final String serviceDomain =
                MailUtility.getDomain(account.getEmail(), false);
        final AnalyticProp service = new AnalyticProp(Attributes.SERVICE, serviceDomain);
        final AnalyticProp from;
        // types 10 and 50 come from the folder message list
        if (type == 10 || type == 50) {
            from = new AnalyticProp(Attributes.FROM, "список сообщений в папке");
        } else {
            from = new AnalyticProp(Attributes.FROM, "форма просмотра сообщения");
        }

        analyticsGateway.sendEvent(EventKeys.MESS_CREATE, service, from);
    }

    public void sendAnalyticsReplyData(@NonNull final Account account, boolean replyAll, @NonNull final Message message, int receipientsCount) {
        final String serviceDomain =
                MailUtility.getDomain(account.getEmail(), false);
        final AnalyticProp service = new AnalyticProp(Attributes.SERVICE, serviceDomain);
        final AnalyticProp from = new AnalyticProp(Attributes.FROM, "форма просмотра сообщения");

        // Reply-all adds the recipient count as recepient_nmbr, so 3 recipients give
        // recepient_nmbr 3; a plain reply sends mess_reply with only service and from.
        if (replyAll) {
            final AnalyticProp recipientNumber =
                    new AnalyticProp(Attributes.RECEPIENT_NUMBER, receipientsCount);
            analyticsGateway.sendEvent(EventKeys.MESS_REPLY_ALL, service, from, recipientNumber);
        } else {
            analyticsGateway.sendEvent(EventKeys.MESS_REPLY, service, from);
        }
    }

    public void sendAnalyticsAttachmentData(@NonNull final Account account) {
        final String serviceDomain =
                MailUtility.getDomain(account.getEmail(), false);
        final AnalyticProp service = new AnalyticProp(Attributes.SERVICE, serviceDomain);
        // The file count is the constant 1, so mess_attach always reports one file.
        final AnalyticProp countFiles =
                new AnalyticProp(Attributes.FILE_NUMBER, 1);
        analyticsGateway.sendEvent(EventKeys.MESS_ATTACH, service, countFiles);
    }

    public void sendAddAccountAnalyticsEvent(@NonNull final Context context, final boolean fromSidebar) {
        // The service value is the localized other_mailbox string, not an email domain.
        final String serviceName = context.getString(R.string.other_mailbox);
        sendAddAccountEventForServiceName(serviceName, fromSidebar);
    }

    public void sendAddAccountEventForServiceName(@NonNull final String serviceName, final boolean fromSidebar) {
        final AnalyticProp service = new AnalyticProp(Attributes.SERVICE, serviceName);

        final AnalyticProp from;
        // A true fromSidebar labels the source sidebar; false labels it with the
        // connected-accounts-list label.
        if (fromSidebar) {
            from = new AnalyticProp(Attributes.FROM, "sidebar");
        } else {
            from = new AnalyticProp(Attributes.FROM, "список подключенных аккаунтов");
        }
        analyticsGateway.sendEvent(EventKeys.ADD_ACC, service, from);
    }
}
