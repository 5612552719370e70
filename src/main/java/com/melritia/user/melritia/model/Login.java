/*
 * Gson writes username and password under those exact keys; with no getters the object only
 * travels outward as a request body.
 */
package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of api/vet-login/.
 */
public class Login {
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
