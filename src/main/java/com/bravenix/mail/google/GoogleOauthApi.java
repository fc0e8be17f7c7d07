/*
 * Describes the two form-encoded POSTs to the token endpoint. Both send the refresh token, client
 * id and grant type, and the web variant also sends a client secret. The Gson converter set up in
 * GoogleOauth maps each reply to GoogleOauthResponse.
 */
package com.bravenix.mail.google;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface GoogleOauthApi {
    @FormUrlEncoded
    @POST("/oauth2/v3/token")
    Single<GoogleOauthResponse> getNewAccessToken(
            @Field("refresh_token") String refreshToken,
            @Field("client_id") String clientId,
            @Field("grant_type") String grant_type
    );

    @FormUrlEncoded
    @POST("/oauth2/v3/token")
    Single<GoogleOauthResponse> getNewAccessTokenByWeb(
            @Field("refresh_token") String refreshToken,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("grant_type") String grant_type
    );

}
