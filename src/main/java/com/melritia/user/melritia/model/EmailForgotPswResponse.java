/*
 * Gson fills the fields from the reply by their keys; the getter getUserName returns the
 * "username" value, which stays null when the reply has none.
 */
package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/reset_password_request/. A missing "error" reads as false.
 */
public class EmailForgotPswResponse {
    @SerializedName("error")
    private boolean error;
    @SerializedName("username")
    private String username;
    @SerializedName("msg")
    private String msg;

    public boolean isError() {
        return error;
    }

    public String getUserName() {
        return username;
    }

    public String getMsg() {
        return msg;
    }
}
