/*
 * Chooses the data cryptographer by the device's API level and wires it, together with the system
 * accounts repository, into the private data store. Both bindings are @Singleton, so the store and
 * any other consumer share one cryptographer instance.
 */
package com.bravenix.mail.di;

import android.content.Context;
import android.os.Build;

import com.bravenix.mail.database.crypt.cryptographer.DataCryptographerJBM2;
import com.bravenix.mail.database.crypt.cryptographer.DataCryptographerLegacy;
import com.bravenix.mail.database.crypt.cryptographer.DataCryptographerM;
import com.bravenix.mail.database.crypt.cryptographer.IDataCryptographer;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.database.crypt.store.PrivateDataStore;
import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
class CryptographerModule {
    @Provides
    @Singleton
    IDataCryptographer provideDataCryptographer(Context context) {
        // Checks run from newest to oldest: API 23 (M) and up gets DataCryptographerM, 18
        // (JELLY_BEAN_MR2) to 22 gets DataCryptographerJBM2, and anything older gets
        // DataCryptographerLegacy, which takes no Context. For example, API 21 fails the first
        // test, passes the second and gets JBM2.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new DataCryptographerM(context)
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                ? new DataCryptographerJBM2(context) : new DataCryptographerLegacy();
    }

    @Provides
    @Singleton
    IPrivateDataStore providePrivateDataStore(
            IDataCryptographer cryptographer, ISystemAccountsRepository accountManagerRepository) {
        return new PrivateDataStore(cryptographer, accountManagerRepository);
    }
}
