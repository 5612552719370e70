package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/change_password/. A missing "err" reads as false.
 */
public class ChangePasswordResponse {
    @SerializedName("err")
    private boolean err;
    @SerializedName("msg")
    private String msg;

    public boolean isErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
