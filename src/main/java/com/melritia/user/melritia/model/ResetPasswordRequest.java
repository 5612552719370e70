package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of api/reset_password/, under the same keys as model.ResetPassword.
 */
public class ResetPasswordRequest {
    @SerializedName("username")
    private String username;
    @SerializedName("new_password")
    private String new_password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
}
