package com.bravenix.mail.auth.model.gateway.autoconfig;

import com.bravenix.mail.auth.model.entity.autoconfig.AutoConfigResponse;

import io.reactivex.q;

public interface IAutoConfigGateway {

    q<String> getAutoConfigHostByLogin(String login);

    q<String> getAutoConfigHost(String fullHost, String login);

    q<AutoConfigResponse> getAutoConfigParameters(String host, String login, String password);
}
