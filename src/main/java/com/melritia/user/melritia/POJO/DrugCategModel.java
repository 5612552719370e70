package com.melritia.user.melritia.POJO;

import com.google.gson.JsonArray;

/**
 * One drug category with its drugs ("drug_set") as raw JSON. Two models are equal when their ids
 * are, so CategoryFragment's contains() skips a category it already lists.
 */
public class DrugCategModel {
    private String categoryName;
    private int id;
    private JsonArray drugSet;

    public DrugCategModel(String categoryName, int id, JsonArray drugSet) {
        this.categoryName = categoryName;
        this.id = id;
        this.drugSet = drugSet;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getId() {
        return id;
    }

    public JsonArray getDrugSet() {
        return drugSet;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DrugCategModel && ((DrugCategModel) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
