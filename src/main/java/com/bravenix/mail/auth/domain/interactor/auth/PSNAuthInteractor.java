/*
 * Signs a user into a mail account whose settings come from an auto-configuration service, then
 * stores that account. authorise chains the steps as one reactive pipeline: a network check, a
 * duplicate-account check, host resolution, fetching configuration from each host in turn, picking
 * the first valid response and saving it. Failures reach onErrorReturn, where mappingError logs
 * them and PSNAuthErrorHandler turns them into a failed AuthResult. Default auth parameters are
 * passed through from their repository unchanged.
 */
package com.bravenix.mail.auth.domain.interactor.auth;

import com.bravenix.mail.auth.model.entity.autoconfig.AutoConfigResponse;
import com.bravenix.mail.auth.model.entity.autoconfig.Ldap;
import com.bravenix.mail.auth.model.entity.autoconfig.Mail;
import com.bravenix.mail.auth.model.gateway.autoconfig.IAutoConfigGateway;
import com.bravenix.mail.auth.model.repo.account.IPSNAccountRepository;
import com.bravenix.mail.auth.model.repo.security.ISecurityTypeRepository;
import com.bravenix.mail.auth.utils.AuthCode;
import com.bravenix.mail.auth.utils.AuthException;
import com.bravenix.mail.gateways.network.INetworkStateGateway;
import com.bravenix.mail.model.AccountStatus;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.account.LdapInfo;
import com.bravenix.mail.repositories.receiver.IDefaultAuthParamsReceiverRepository;
import com.bravenix.mail.utils.Log;
import com.bravenix.myofficeauth.model.AuthResult;
import com.bravenix.myofficeauth.model.DefaultAuthParams;
import com.bravenix.myofficeauth.model.IAuthInteractor;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

public class PSNAuthInteractor implements IAuthInteractor {

    private static final String TAG = PSNAuthInteractor.class.getName();

    private final IAutoConfigGateway autoConfigGateway;
    private final IPSNAccountRepository psnAccountRepository;
    private final ISecurityTypeRepository securityTypeRepository;
    private final PSNAuthErrorHandler authErrorHandler;
    private final IDefaultAuthParamsReceiverRepository authParamsReceiverRepository;
    private INetworkStateGateway networkStateGateway;

    public PSNAuthInteractor(IAutoConfigGateway autoConfigGateway,
                             IPSNAccountRepository psnAccountRepository,
                             ISecurityTypeRepository securityTypeRepository,
                             INetworkStateGateway networkStateGateway,
                             PSNAuthErrorHandler authErrorHandler,
                             IDefaultAuthParamsReceiverRepository authParamsReceiverRepository) {

        this.autoConfigGateway = autoConfigGateway;
        this.psnAccountRepository = psnAccountRepository;
        this.securityTypeRepository = securityTypeRepository;
        this.networkStateGateway = networkStateGateway;
        this.authErrorHandler = authErrorHandler;
        this.authParamsReceiverRepository = authParamsReceiverRepository;
    }

    /**
     * The returned Single emits a failed AuthResult instead of an error, because onErrorReturn
     * maps each failure through mappingError. When server is null, the hosts come from a lookup by
     * login, which may emit several. Otherwise the given server is the only host.
     */
    @Override
    public Single<AuthResult> authorise(String email, String password, String server) {

        // concatMapDelayError queries hosts one after another and holds back their errors, so a
        // failing host does not stop the next one being tried. firstElement after the filter stops
        // at the first valid response, and later hosts are not queried. With no valid response,
        // held errors surface at the end, and several arrive as one CompositeException. If there
        // were no errors, switchIfEmpty signals AuthException CANCELLED.
        return networkStateGateway.getNetworkStateFlowable()
                .firstElement()
                .doOnSuccess(networkState -> {
                    // The first state is cast to boolean. False throws here, and the exception
                    // becomes the stream's error, so every later step is skipped.
                    if (!((boolean) networkState)) {
                        throw new NetworkConnectionException("Network connection error");
                    }
                })
                .flatMapObservable((Object unused) -> checkAccountExist(email))
                .flatMap((Object unused) -> server == null ?
                        autoConfigGateway.getAutoConfigHostByLogin(email) :
                        Observable.just(server))
                .concatMapDelayError(server1 -> autoConfigGateway.getAutoConfigParameters(server1, email, password))
                .filter(o -> isAutoConfigValid((AutoConfigResponse) o)).firstElement()
                .switchIfEmpty(Maybe.error(new AuthException(AuthCode.CANCELLED)))
                .flatMap(autoConfigResponse -> saveAccount((AutoConfigResponse) autoConfigResponse, password))
                .onErrorReturn(o -> mappingError((Throwable) o))
                .flatMapSingle(objectAuthResult -> Single.just((AuthResult) objectAuthResult));
    }

    @Override
    public Flowable<DefaultAuthParams> getAuthParamsObservable() {

        return authParamsReceiverRepository.getAuthParameters();
    }


    /**
     * hasAccount runs on subscription. True becomes an AuthException with DUPLICATE, which the
     * error handler reports as type 4, while false is emitted and lets the chain continue.
     */
    private Observable<Boolean> checkAccountExist(String email) {
        return Observable.fromCallable(() -> psnAccountRepository.hasAccount(email))
                .doOnNext(o -> {
                    if (o) {
                        throw new AuthException(AuthCode.DUPLICATE);
                    }
                });
    }

    /**
     * Logs the error before delegating, so the cause stays visible after it is reduced to a
     * message and a type code.
     */
    final AuthResult mappingError(Throwable o) {
        Throwable throwable = o;
        Log.e(TAG, "throwable = ", throwable);
        return authErrorHandler.transform(throwable);
    }

    /**
     * The callable runs on subscription, only for a response that passed isAutoConfigValid, so its
     * mail entry has already been read there.
     */
    private Maybe<AuthResult> saveAccount(final AutoConfigResponse autoConfigResponse, final String password) {
        return Maybe.fromCallable(() -> {
            Log.d(TAG, autoConfigResponse.toString());

            Mail mail = autoConfigResponse.getMail();
            Ldap ldap = autoConfigResponse.getLdap();

            // The mail login fills the account name and both the IMAP and SMTP logins. The
            // response's SSL values become security types through securityTypeRepository.
            Account account = new Account();
            account.setEmail(mail.getEmail());
            account.setName(mail.getLogin());
            account.setImapLogin(mail.getLogin());
            account.setImapHost(mail.getImapUri());
            account.setImapPort(mail.getImapPort());
            account.setImapSecurityType(securityTypeRepository.getSecurityTypeValue(mail.getImapSSL()));
            account.setSmtpLogin(mail.getLogin());
            account.setSmtpHost(mail.getSmtpUri());
            account.setSmtpPort(mail.getSmtpPort());
            account.setSmtpSecurityType(securityTypeRepository.getSecurityTypeValue(mail.getSmtpSSL()));
            account.setLdapInfo(new LdapInfo(
                    ldap.getUri(),
                    ldap.getBasedn(),
                    ldap.getBinddn(),
                    true));

            account.setAccountType(AccountType.PRIVATE_CLOUD);
            account.setStatus(AccountStatus.NORMAL);

            // The password and the Ldap entry are handed to the repository together with the
            // account. The default AuthResult that follows is the pipeline's success value.
            psnAccountRepository.saveAccount(account, password, ldap);

            return new AuthResult();
        });
    }

    /**
     * Accepts a response only when both its success flag and its mail entry's exists flag are
     * true. The filter in authorise skips rejected responses.
     */
    final boolean isAutoConfigValid(AutoConfigResponse o) {
        return o.getSuccess() && o.getMail().getExists();
    }
}
