/*
 * Gson writes the profile under the snake_case keys in the annotations; each field is set through
 * its own setter, and only gmail_flag can be read back.
 */
package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of api/update/, the profile step of registration. gmail_flag is a JSON boolean.
 */
public class UserDetail {
    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String first_name;
    @SerializedName("last_name")
    private String last_name;
    @SerializedName("designation")
    private String designation;
    @SerializedName("college")
    private String college;
    @SerializedName("batch")
    private String batch;
    /**
     * The field is named regNo but is sent as "reg_no"; renaming the field keeps the body the
     * same, while changing the annotation changes the key the server receives.
     */
    @SerializedName("reg_no")
    private String regNo;
    @SerializedName("phone")
    private String phone;
    @SerializedName("country")
    private String country;
    @SerializedName("place")
    private String place;
    /**
     * A primitive boolean is always present in the body: left unset it is sent as false, so a
     * caller wanting true must set it rather than rely on omission.
     */
    @SerializedName("gmail_flag")
    private boolean gmail_flag;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public boolean getGmail_flag() {
        return gmail_flag;
    }

    public void setGmail_flag(boolean gmail_flag) {
        this.gmail_flag = gmail_flag;
    }
}
