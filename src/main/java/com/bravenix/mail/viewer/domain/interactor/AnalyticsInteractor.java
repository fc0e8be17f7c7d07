/*
 * Reports an event to the analytics gateway when a message is moved to spam for an account.
 */
package com.bravenix.mail.viewer.domain.interactor;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.analytics.model.AnalyticProp;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.mail.viewer.IMailViewerContract;

public class AnalyticsInteractor implements IMailViewerContract.IAnalyticsInteractor {

    private AnalyticsGateway analyticsGateway;

    public AnalyticsInteractor(AnalyticsGateway analyticsGateway) {
        this.analyticsGateway = analyticsGateway;
    }

    @Override
    public void sendMessageMovedToSpamEvent(Account account) {
        // The service property is the domain taken from the account's email address.
        String serviceName = MailUtility.getDomain(account.getEmail(), false);
        // Each call counts as exactly one move, so the count property is fixed at 1.
        AnalyticProp numberProp = new AnalyticProp("nmbr", 1);
        AnalyticProp serviceProp = new AnalyticProp("service", serviceName);
        // The source property is a fixed text label, not derived from the account.
        AnalyticProp fromProp = new AnalyticProp("from", "форма просмотра сообщения");
        analyticsGateway.sendEvent("mess_transfer_to_spam", numberProp, serviceProp, fromProp);
    }
}
