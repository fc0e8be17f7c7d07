/*
 * Connects a Gmail account over IMAP with an OAuth2 access token. The first attempt uses the
 * account's own token, or the stored Google token when that is empty. Any MessagingException
 * triggers a token refresh and exactly one reconnect with the stored token, and a failure of that
 * reconnect reaches the caller.
 */
package com.bravenix.mail.protocol.repo.entities.store;

import android.text.TextUtils;

import com.bravenix.mail.App;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.google.GoogleOauth;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.protocol.oauth2.GMailOAuth2Authenticator;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.ResourceInteractor;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.Store;

/**
 * Factory for creation connected imap store, special for gmail
 */
public class GmailConnectionProvider implements IConnectionProvider {
    /**
     * Passed to retry, so a failing refresh is attempted at most four times in all.
     */
    private static final int REPEAT_COUNT_TO_GET_NEW_TOKEN = 3;
    private IPrivateDataStore privateDataStore = App.getInstance().getAppComponent().privateDataStore();
    private GoogleOauth googleOauth = new GoogleOauth(privateDataStore, new ResourceInteractor(App.getContext()));

    GmailConnectionProvider() {
    }

    @Override
    public Store connect(Account account) throws MessagingException {
        try {
            Store store;
            String email = account.getEmail();
            String oauthToken = account.getAccessToken().isEmpty()
                    ? getOauthAccessToken(account)
                    : account.getAccessToken();
            // A missing token is raised as a MessagingException, so it also leads into the refresh
            // path below.
            if (TextUtils.isEmpty(oauthToken)) {
                throw new AuthenticationFailedException("oauthToken is empty");
            }
            store = GMailOAuth2Authenticator.connectToImap(email, oauthToken);

            return store;
        } catch (MessagingException ex) {
            Log.e(ex);
            String email;
            // refresh the token (retrying on failure) and reconnect with the new one
            googleOauth.refreshGoogleOauthToken(account)
                    .retry(REPEAT_COUNT_TO_GET_NEW_TOKEN)
                    .onErrorReturnItem("")
                    .subscribe();

            email = account.getEmail();
            // Refresh errors end as an empty item rather than an exception. The reconnect always
            // reads the token from the private data store, never from account.getAccessToken().
            String oauthToken = getOauthAccessToken(account);
            if (TextUtils.isEmpty(oauthToken)) {
                throw new AuthenticationFailedException("oauthToken is empty");
            }

            // There is no further refresh, so an error from this second connect propagates.
            return GMailOAuth2Authenticator.connectToImap(email, oauthToken);
        }
    }

    private String getOauthAccessToken(Account account) {
        return privateDataStore.getGoogleToken(account.getEmail());
    }


}
