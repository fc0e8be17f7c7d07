/*
 * Supplies default login parameters as a stream that emits each new set.
 */
package com.bravenix.mail.repositories.receiver;

import com.bravenix.myofficeauth.model.DefaultAuthParams;

import io.reactivex.Flowable;

public interface IDefaultAuthParamsReceiverRepository {

    Flowable<DefaultAuthParams> getAuthParameters();

}
