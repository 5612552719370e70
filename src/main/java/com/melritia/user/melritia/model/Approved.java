package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of api/approved/: the account whose approval state is asked for.
 */
public class Approved {
    @SerializedName("username")
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }
}
