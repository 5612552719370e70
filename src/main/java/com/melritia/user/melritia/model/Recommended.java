/*
 * Gson model that maps the brand and recommended_by JSON keys to two String fields with plain
 * getters and setters. A missing key leaves its field null.
 */
package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

public class Recommended {
    @SerializedName("brand")
    private String brand;

    @SerializedName("recommended_by")
    private String recommended_by;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getRecommended_by() {
        return recommended_by;
    }

    public void setRecommended_by(String recommended_by) {
        this.recommended_by = recommended_by;
    }
}
