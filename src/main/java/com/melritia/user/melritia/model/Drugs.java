/*
 * Gson model for one drug record that maps each snake_case JSON key to a String field of the same
 * name, with plain getters and setters.
 */
package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

public class Drugs {
    /**
     * The id is a String here, unlike the int id in DrugAtoZModel, so it must be converted to an
     * int before building that model.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("drug_name")
    private String drug_name;
    /**
     * Category is a single String here, while DrugAtoZModel keeps categories as a JsonArray. A
     * JSON array under this key would make Gson fail to parse the record.
     */
    @SerializedName("drug_category")
    private String drug_category;
    @SerializedName("drug_action")
    private String drug_action;
    @SerializedName("indications")
    private String indications;
    @SerializedName("dose")
    private String dose;
    @SerializedName("contraindications")
    private String contraindications;
    /**
     * Any key missing from the JSON leaves its field null, so every getter may return null.
     */
    @SerializedName("available_brands")
    private String available_brands;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getDrug_category() {
        return drug_category;
    }

    public void setDrug_category(String drug_category) {
        this.drug_category = drug_category;
    }

    public String getDrug_action() {
        return drug_action;
    }

    public void setDrug_action(String drug_action) {
        this.drug_action = drug_action;
    }

    public String getIndications() {
        return indications;
    }

    public void setIndications(String indications) {
        this.indications = indications;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getContraindications() {
        return contraindications;
    }

    public void setContraindications(String contraindications) {
        this.contraindications = contraindications;
    }

    public String getAvailable_brands() {
        return available_brands;
    }

    public void setAvailable_brands(String available_brands) {
        this.available_brands = available_brands;
    }
}
