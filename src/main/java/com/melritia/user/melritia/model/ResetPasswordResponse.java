package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/reset_password/. A missing "error" reads as false.
 */
public class ResetPasswordResponse {
    @SerializedName("error")
    private boolean error;
    @SerializedName("msg")
    private String msg;

    public boolean isError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
