/*
 * Defines the authorisation backend the presenter calls: a one-shot authorise and a stream of
 * default form parameters. EMPTY is a no-op implementation.
 */
package com.bravenix.myofficeauth.model;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface IAuthInteractor {

    /**
     * Ignores its arguments and always reports success; its parameter stream completes without
     * emitting.
     */
    IAuthInteractor EMPTY = new IAuthInteractor() {
        @Override
        public Single<AuthResult> authorise(final String login, final String password, final String server) {
            return Single.just(new AuthResult());
        }

        @Override
        public Flowable<DefaultAuthParams> getAuthParamsObservable() {
            return Flowable.empty();
        }
    };

    /**
     * The presenter passes null for server when manual server setup is off.
     */
    Single<AuthResult> authorise(String login, String password, String server);

    Flowable<DefaultAuthParams> getAuthParamsObservable();
}
