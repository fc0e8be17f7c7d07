package com.bravenix.myofficeauth.model;

import io.reactivex.g;
import io.reactivex.z;

public interface IAuthInteractor {

    /**
     * Fallback that ignores its arguments and builds only success results.
     */
    IAuthInteractor EMPTY = new IAuthInteractor() {
        @Override
        public z<AuthResult> authorise(final String login, final String password, final String server) {
            return z.a(new AuthResult());
        }

        @Override
        public g<DefaultAuthParams> getAuthParamsObservable() {
            return g.b();
        }
    };

    /**
     * The server is null when manual setup is off.
     */
    z<AuthResult> authorise(String login, String password, String server);

    g<DefaultAuthParams> getAuthParamsObservable();
}
