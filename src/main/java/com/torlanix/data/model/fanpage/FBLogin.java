/*
 * Gson fills the token from the access_token key. It is null when that key is absent.
 */
package com.torlanix.data.model.fanpage;

import com.google.gson.annotations.SerializedName;

/**
 * The Graph API's answer to an app access token request.
 */
public class FBLogin {
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
