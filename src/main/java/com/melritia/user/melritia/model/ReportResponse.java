package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/report/. "err" is text for Boolean.parseBoolean.
 */
public class ReportResponse {
    @SerializedName("err")
    private String err;
    @SerializedName("msg")
    private String msg;

    public String getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
