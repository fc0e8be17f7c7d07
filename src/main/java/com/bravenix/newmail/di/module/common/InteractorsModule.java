/*
 * Binds NotificationActionInteractor to its implementation as a single shared instance.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.domain.newmessage.NotificationActionInteractor;
import com.bravenix.newmail.domain.newmessage.NotificationActionInteractorImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class InteractorsModule {

    /**
     * This is a pass-through: the implementation arrives fully built, so the method only sets the
     * interface type.
     */
    @Provides
    @Singleton
    NotificationActionInteractor proviceNotificationActionInteractor(NotificationActionInteractorImpl interactor) {
        return interactor;
    }

}
