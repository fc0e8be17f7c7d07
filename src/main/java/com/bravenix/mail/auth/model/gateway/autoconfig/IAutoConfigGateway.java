/*
 * Contract for finding autoconfig URLs from a login and then fetching the autoconfig reply from a
 * chosen URL.
 */
package com.bravenix.mail.auth.model.gateway.autoconfig;

import com.bravenix.mail.auth.model.entity.autoconfig.AutoConfigResponse;

import io.reactivex.Observable;

public interface IAutoConfigGateway {

    Observable<String> getAutoConfigHostByLogin(String login);

    Observable<String> getAutoConfigHost(String fullHost, String login);

    Observable<AutoConfigResponse> getAutoConfigParameters(String host, String login, String password);
}
