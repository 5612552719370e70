/*
 * Gson sends the one field under the key "email"; setEmail is the only way to fill it.
 */
package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of api/reset_password_request/.
 */
public class EmailForgotPsw {
    @SerializedName("email")
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
