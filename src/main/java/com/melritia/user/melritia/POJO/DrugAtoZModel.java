/*
 * Mutable holder for one drug entry: an integer id, a name, categories kept as a Gson JsonArray,
 * and five text fields for action, indications, dose, contraindications and available brands. It
 * has no serialization annotations, so values arrive only through the constructor or the setters.
 */
package com.melritia.user.melritia.POJO;

import com.google.gson.JsonArray;

public class DrugAtoZModel {
    private String drugName;
    private int id;
    private JsonArray drugCateg;
    private String drugAction,indications,dose,contraindications,availableBrands;

    /**
     * Argument order differs from field order: id comes first, then name, then categories, then
     * the five text fields. Swapping two adjacent String arguments still compiles, so callers must
     * match this order exactly.
     */
    public DrugAtoZModel(int id,String drugName, JsonArray drugCateg, String drugAction, String indications, String dose, String contraindications, String availableBrands) {
        this.drugName = drugName;
        this.id=id;
        this.drugCateg = drugCateg;
        this.drugAction = drugAction;
        this.indications = indications;
        this.dose = dose;
        this.contraindications = contraindications;
        this.availableBrands = availableBrands;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugAction() {
        return drugAction;
    }

    public void setDrugAction(String drugAction) {
        this.drugAction = drugAction;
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

    public String getAvailableBrands() {
        return availableBrands;
    }

    public void setAvailableBrands(String availableBrands) {
        this.availableBrands = availableBrands;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored array itself, so any change made through the returned JsonArray shows up
     * in this object.
     */
    public JsonArray getDrugCateg() {
        return drugCateg;
    }

    public void setDrugCateg(JsonArray drugCateg) {
        this.drugCateg = drugCateg;
    }
}
