/*
 * Gson model that keeps the flash JSON key as a raw JsonObject, leaving its inner fields untyped.
 */
package com.melritia.user.melritia.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class FlashData {
    @SerializedName("flash")
    private JsonObject flash;

    public JsonObject getFlash() {
        return flash;
    }

    public void setFlash(JsonObject flash) {
        this.flash = flash;
    }
}
