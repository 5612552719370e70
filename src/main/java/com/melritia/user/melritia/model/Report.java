package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of api/report/: who reports, which drug or brand (section and id) and the text.
 */
public class Report {
    @SerializedName("username")
    private String username;
    @SerializedName("id")
    private String id;
    @SerializedName("section")
    private String section;
    @SerializedName("message")
    private String message;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
