/*
 * Gson writes otp and username under those keys; both are write-only from code, set through their
 * setters before the request.
 */
package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of api/reset_password_confirm/.
 */
public class ResetPswOtp {
    @SerializedName("otp")
    private String otp;
    @SerializedName("username")
    private String username;

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
