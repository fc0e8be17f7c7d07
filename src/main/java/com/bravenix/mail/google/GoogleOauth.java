/*
 * Refreshes Google OAuth access tokens and builds Gmail OAuth accounts. refreshGoogleOauthToken
 * passes the account to getNewAccessToken, which picks a token request by account type. That
 * request posts the refresh token to the Google token endpoint through the Retrofit client built
 * in the constructor. The access token is then taken from the response and saved for the account's
 * email in the private data store. createGoogleAccount builds a new Account of the IMAP Gmail
 * OAuth type with status NO_APPROVED.
 */
package com.bravenix.mail.google;

import com.bravenix.mail.R;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.model.AccountStatus;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.mail.utils.email.MailBoxType;

import io.reactivex.Single;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoogleOauth {
    private static final String HOST = "https://www.googleapis.com";
    /**
     * Sent as grant_type in every token request, so the endpoint treats each call as a
     * refresh-token exchange.
     */
    private static final String REFRESH_TOKEN = "refresh_token";
    private final GoogleOauthApi googleOauthApi;
    private final IPrivateDataStore privateDataStore;
    private final IResourceInteractor resourceInteractor;

    public GoogleOauth(IPrivateDataStore privateDataStore,
                       IResourceInteractor resourceInteractor){
        this.privateDataStore = privateDataStore;
        this.resourceInteractor = resourceInteractor;
        this.googleOauthApi = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GoogleOauthApi.class);
    }

    public Single<String> refreshGoogleOauthToken(Account account){
        // An empty refresh token short-circuits to an empty string, with no request made and
        // nothing stored.
        if (account.getRefreshToken().isEmpty()){
            return Single.just("");
        }
        return getNewAccessToken(account)
                .map(googleOauthResponse -> googleOauthResponse.getAccessToken())
                .doOnSuccess(newToken -> privateDataStore.storeGoogleToken(account.getEmail(), newToken));
    }

    private Single<GoogleOauthResponse> getNewAccessToken(Account account){
        // IMAP_GMAIL_OAUTH accounts use the app client id alone; every other type uses the web
        // client id together with a client secret.
        return account.getAccountType() == AccountType.IMAP_GMAIL_OAUTH?
                getAccessTokenGMail(account.getRefreshToken()):
                getAccessTokenWeb(account.getRefreshToken());
    }

    private Single<GoogleOauthResponse> getAccessTokenGMail(String refreshToken) {
        String clientId = resourceInteractor.getString(R.string.gmail_client_id);
        return googleOauthApi.getNewAccessToken(refreshToken, clientId, REFRESH_TOKEN);
    }

    private Single<GoogleOauthResponse> getAccessTokenWeb(String refreshToken) {
        String clientId = resourceInteractor.getString(R.string.gmail_client_id_web);
        String clientSecret = resourceInteractor.getString(R.string.gmail_client_secret_web);
        return googleOauthApi.getNewAccessTokenByWeb(refreshToken, clientId, clientSecret, REFRESH_TOKEN);
    }

    public Account createGoogleAccount(String email, String accessToken,String refreshToken){
        Account account = new Account();
        account.setEmail(email);
        account.setName(email.substring(0, email.lastIndexOf("@")));
        account.setImapLogin(email);
        account.setAccessToken(accessToken);
        account.setSmtpLogin(email);
        account.setRefreshToken(refreshToken);
        account.setAccountType(AccountType.IMAP_GMAIL_OAUTH);
        account.setStatus(AccountStatus.NO_APPROVED);
        MailUtility.fillAccount(account, MailBoxType.GMAIL);
        return account;
    }
}
