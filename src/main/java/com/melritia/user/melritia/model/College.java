package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One contact of the php/index.php/api/college/... lists. Gson's String fields also take JSON
 * numbers, so a numeric id arrives as its text.
 */
public class College {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("designation")
    private String designation;
    @SerializedName("category")
    private String category;
    @SerializedName("college")
    private String college;
    @SerializedName("department")
    private String department;
    @SerializedName("phone")
    private String phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getCategory() {
        return category;
    }

    public String getCollege() {
        return college;
    }

    public String getDepartment() {
        return department;
    }

    public String getPhone() {
        return phone;
    }
}
