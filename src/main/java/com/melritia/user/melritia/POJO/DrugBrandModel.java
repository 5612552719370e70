/*
 * Carries one brand's fields from construction to display as fixed values, with no setters;
 * because it implements Serializable it can be written out whole by Java serialization, which
 * drops the transient details object.
 */
package com.melritia.user.melritia.POJO;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One brand of the brand index. state is whether the user recommends it; count is the
 * "recommend_count" text.
 */
public class DrugBrandModel implements Serializable {
    /**
     * id is kept as text here, unlike the int id of DrugTopRecommended, so comparing it with a
     * numeric id needs a conversion.
     */
    private String brandName, composition, category, companyName, availability, id;
    // Not serializable: a model restored from saved state comes without it, which only the hidden
    // drug-name row of its details reads.
    private transient JSONObject drugDetailsObject;
    private String contents, price, indication, dosage, count;
    /**
     * state is fixed at construction; with no setter, a changed recommendation needs a new model.
     */
    private boolean state;

    /**
     * Thirteen positional arguments, eleven of them Strings; passing two Strings in swapped order
     * still compiles, so callers must follow this exact order, e.g. brandName, composition,
     * category, companyName, availability, id.
     */
    public DrugBrandModel(String brandName, String composition, String category, String companyName, String availability, String id, JSONObject drugDetailsObject, String contents, String price, String indication, String dosage, String count, boolean state) {
        this.brandName = brandName;
        this.composition = composition;
        this.category = category;
        this.companyName = companyName;
        this.availability = availability;
        this.id = id;
        this.drugDetailsObject = drugDetailsObject;
        this.contents = contents;
        this.price = price;
        this.indication = indication;
        this.dosage = dosage;
        this.count = count;
        this.state = state;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getComposition() {
        return composition;
    }

    public String getCategory() {
        return category;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAvailability() {
        return availability;
    }

    public String getId() {
        return id;
    }

    public JSONObject getDrugDetailsObject() {
        return drugDetailsObject;
    }

    public String getContents() {
        return contents;
    }

    public String getPrice() {
        return price;
    }

    public String getIndication() {
        return indication;
    }

    public String getDosage() {
        return dosage;
    }

    public String getCount() {
        return count;
    }

    public boolean getState() {
        return state;
    }
}
