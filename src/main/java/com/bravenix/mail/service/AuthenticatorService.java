package com.bravenix.mail.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bravenix.mail.auth.utils.system.Authenticator;
import com.bravenix.mail.utils.Log;

/**
 * Service to handle Account authentication. It instantiates the authenticator
 * and returns its IBinder.
 * */
public class AuthenticatorService extends Service {

    private Authenticator mAuthenticator;

    @Override
    public void onCreate() {
        Log.d("onCreate");
            // onCreate always runs before onBind, so onBind can return this authenticator's binder
            // without a null check.
            mAuthenticator = new Authenticator(this);
    }

    /**
     * Returns the authenticator's binder.
     * */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("query");
        return mAuthenticator.getIBinder();
    }
}
