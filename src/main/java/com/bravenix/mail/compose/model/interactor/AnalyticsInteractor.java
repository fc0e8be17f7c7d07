/*
 * Forwards compose-screen analytics to the analytics gateway and send helpers, adding small
 * derived values on the way. One is the account's mail domain, sent as a "service" property. The
 * other is the total recipient count of a replied message. The class holds no state beyond the two
 * collaborators.
 */
package com.bravenix.mail.compose.model.interactor;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.analytics.model.AnalyticProp;
import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.utils.MailUtility;

public class AnalyticsInteractor {
    private AnalyticsGateway analyticsGateway;
    private AnalyticsSendUtils analyticsSendUtils;

    public AnalyticsInteractor(AnalyticsGateway analyticsGateway,
                               AnalyticsSendUtils analyticsSendUtils) {
        this.analyticsGateway = analyticsGateway;
        this.analyticsSendUtils = analyticsSendUtils;
    }

    public void sendMessageEvent(Account currentAccount, String messageEventAction) {
        // With no account the event is still sent, and its "service" property carries a null
        // domain.
        String domain = null;
        if(currentAccount != null)
            domain = MailUtility.getDomain(currentAccount.getEmail(),false);

        AnalyticProp serviceProp = new AnalyticProp("service", domain);
        analyticsGateway.sendEvent(messageEventAction, serviceProp);
    }

    public void sendAnalyticsAttachmentData(Account currentAccount) {
        analyticsSendUtils.sendAnalyticsAttachmentData(currentAccount);
    }

    public void sendAnalyticsMessage(int messageSizeInKb, Account currentAccount) {
        analyticsSendUtils.sendAnalyticsMessageCreate(currentAccount, messageSizeInKb);
    }

    public void sendAnalyticsReplyData(Message message, Account currentAccount, boolean isReplyAll) {
        // Sums all three recipient lists, so 1 bcc, 2 cc and 3 to give 6. Each list must be
        // non-null or size() throws.
        int countOfRecipients = message.getBcc().size() + message.getCc().size() + message.getTo().size();
        analyticsSendUtils.sendAnalyticsReplyData(currentAccount, isReplyAll, message, countOfRecipients);
    }
}
