package com.melritia.user.melritia.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/resend-otp/. The decision is read from the nested "response" object, which must
 * be a JSON object.
 */
public class ResendOTPResponse {
    @SerializedName("err")
    private String err;
    @SerializedName("msg")
    private String msg;
    @SerializedName("response")
    private JsonObject response;

    public String getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public JsonObject getResponse() {
        return response;
    }
}
