/*
 * Dagger module that binds IDefaultAuthParamsReceiverRepository to
 * DefaultAuthParamsReceiverRepository, with the result held once per @PerActivity scope.
 */
package com.bravenix.mail.di.auth;

import com.bravenix.mail.di.scope.PerActivity;
import com.bravenix.mail.repositories.receiver.DefaultAuthParamsReceiverRepository;
import com.bravenix.mail.repositories.receiver.IDefaultAuthParamsReceiverRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class AuthActModule {

    @Provides
    @PerActivity
    public IDefaultAuthParamsReceiverRepository provideParamsReceiverRepository(
            DefaultAuthParamsReceiverRepository defaultAuthParamsReceiverRepository) {
        // Returns the concrete object unchanged; Dagger must be able to supply the
        // DefaultAuthParamsReceiverRepository argument from some binding of its own.
        return defaultAuthParamsReceiverRepository;
    }
}
