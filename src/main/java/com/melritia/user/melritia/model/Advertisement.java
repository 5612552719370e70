/*
 * Gson model that fills adsArray from the ads JSON key and keeps it as a raw JsonArray with no
 * per-item typing.
 */
package com.melritia.user.melritia.model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class Advertisement {
    public JsonArray getAdsArray() {
        return adsArray;
    }

    public void setAdsArray(JsonArray adsArray) {
        this.adsArray = adsArray;
    }

    @SerializedName("ads")
    private JsonArray adsArray;
}
