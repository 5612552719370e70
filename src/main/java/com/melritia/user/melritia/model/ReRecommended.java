/*
 * Gson model with the same two keys as Recommended, brand and recommended_by, each mapped to a
 * String field with plain accessors. It differs from Recommended only in member order.
 */
package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

public class ReRecommended {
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

    @SerializedName("brand")
    private String brand;

    @SerializedName("recommended_by")
    private String recommended_by;
}
