package com.bravenix.mail.google;

import com.google.gson.annotations.SerializedName;

/**
 * Body of Google's answer to a refresh-token request, read by Gson.
 */
class GoogleOauthResponse {
    @SerializedName("access_token")
    String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
