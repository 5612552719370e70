package com.melritia.user.melritia.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/first/. "error" is text for Boolean.parseBoolean; "response" is only logged.
 */
public class RegisterResponse {
    @SerializedName("error")
    private String error;
    @SerializedName("response")
    private JsonElement response;
    @SerializedName("errMsg")
    private String errMsg;

    public String getError() {
        return error;
    }

    public JsonElement getResponse() {
        return response;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
