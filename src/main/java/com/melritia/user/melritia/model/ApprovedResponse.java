package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/approved/. Both flags are kept as text for Boolean.parseBoolean, so JSON booleans
 * and the strings "true"/"false" both fit.
 */
public class ApprovedResponse {
    @SerializedName("err")
    private String err;
    @SerializedName("ban")
    private String ban;

    public String getErr() {
        return err;
    }

    public String getBan() {
        return ban;
    }
}
