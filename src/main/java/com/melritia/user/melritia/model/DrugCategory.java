/*
 * Gson model that keeps the category JSON key as a raw JsonArray, leaving each entry untyped for
 * callers to read.
 */
package com.melritia.user.melritia.model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class DrugCategory {
    public JsonArray getCategArray() {
        return categArray;
    }

    public void setCategArray(JsonArray categArray) {
        this.categArray = categArray;
    }

    @SerializedName("category")
    private JsonArray categArray;

}
