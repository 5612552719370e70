/*
 * Holds one top-recommended brand as fixed values set once by the constructor, with no setters;
 * like DrugBrandModel it is Serializable and keeps its details object out of serialized form.
 */
package com.melritia.user.melritia.POJO;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One brand of the top recommended list. recommend is the "recommend_count" text.
 */
public class DrugTopRecommended implements Serializable {
    private String brandName, composition, category, companyName, availability;
    /**
     * id is an int here, while DrugBrandModel keeps its id as a String, so code moving values
     * between the two must convert.
     */
    private int id;
    // Not serializable: a model restored from saved state comes without it, which only the hidden
    // drug-name row of its details reads.
    private transient JSONObject drugDetailsObject;
    /**
     * recommend is text, so comparing it as it stands orders by characters: "9" comes after "10".
     */
    private String contents, price, indication, dosage, recommend;
    private boolean state;

    /**
     * Arguments are positional and mostly Strings, so a swap compiles silently; the order matches
     * DrugBrandModel's constructor except that id is an int and the twelfth value is recommend
     * instead of count.
     */
    public DrugTopRecommended(String brandName, String composition, String category, String companyName, String availability, int id, JSONObject drugDetailsObject, String contents, String price, String indication, String dosage, String recommend, boolean state) {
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
        this.recommend = recommend;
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

    public int getId() {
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

    public String getRecommend() {
        return recommend;
    }
}
