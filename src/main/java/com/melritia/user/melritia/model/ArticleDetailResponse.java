package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/c_article/. The status is text, read through Boolean.parseBoolean.
 */
public class ArticleDetailResponse {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
