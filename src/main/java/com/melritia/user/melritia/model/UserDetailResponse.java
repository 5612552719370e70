/*
 * error is text, so a JSON true or false reaches code as "true" or "false"; token and errMsg stay
 * null when the reply leaves them out.
 */
package com.melritia.user.melritia.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/update/. "error" is text for Boolean.parseBoolean; "response" is only logged.
 */
public class UserDetailResponse {
    @SerializedName("error")
    private String error;
    @SerializedName("errMsg")
    private String errMsg;
    /**
     * The token is returned as it came; nothing here checks or stores it.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("response")
    private JsonElement response;

    public String getError() {
        return error;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getToken() {
        return token;
    }

    public JsonElement getResponse() {
        return response;
    }
}
