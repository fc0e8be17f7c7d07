package com.bravenix.mail.repositories.receiver;

import com.bravenix.myofficeauth.model.DefaultAuthParams;

import io.reactivex.g;

public interface IDefaultAuthParamsReceiverRepository {

    g<DefaultAuthParams> getAuthParameters();

}
