package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/vet-login/. "err" is text for Boolean.parseBoolean, like the other replies that
 * use that key.
 */
public class LoginResponse {
    @SerializedName("err")
    private String err;
    @SerializedName("msg")
    private String msg;
    @SerializedName("token")
    private String token;
    @SerializedName("username")
    private String username;
    @SerializedName("email")
    private String email;

    public String getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }
}
