/*
 * Retrofit interface for the autoconfig request: a GET on the server's root path, with the login
 * and password sent as query parameters.
 */
package com.bravenix.mail.auth.model.net;

import com.bravenix.mail.auth.model.entity.autoconfig.AutoConfigResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AutoConfigService {
    @GET("/")
    Observable<AutoConfigResponse> getAutoConfigParameters(@Query("login") String login,
                                                             @Query("password") String password);
}
