package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/reset_password_confirm/. The token authorises the following api/reset_password/.
 * A missing "error" reads as false.
 */
public class RestPswOtpResponse {
    @SerializedName("token")
    private String token;
    @SerializedName("error")
    private boolean error;
    @SerializedName("msg")
    private String msg;

    public String getToken() {
        return token;
    }

    public boolean isError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
