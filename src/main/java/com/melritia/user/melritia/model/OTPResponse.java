/*
 * Gson's String fields take a JSON boolean as its text, so err may be "true" or "false" whichever
 * way the server writes it; email and username come back as strings.
 */
package com.melritia.user.melritia.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/seconds/. "response" is only logged, so it takes any JSON value.
 */
public class OTPResponse {
    @SerializedName("err")
    private String err;
    @SerializedName("msg")
    private String msg;
    /**
     * A JsonElement accepts an object, array, string or number alike, so the shape of this value
     * does not stop parsing.
     */
    @SerializedName("response")
    private JsonElement response;
    @SerializedName("email")
    private String email;
    @SerializedName("username")
    private String username;

    public String getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getResponse() {
        return response;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }
}
