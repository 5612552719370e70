/*
 * Gson sends all five fields under their annotated keys; each is set separately, so a caller must
 * set otp, username, email, password and gmail_flag before the call, since with a default Gson an
 * unset one is left out.
 */
package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of api/seconds/. gmail_flag is the text "0" (registration) or "1" (Google).
 */
public class OTP {
    @SerializedName("otp")
    private String otp;
    @SerializedName("username")
    private String username;
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;
    @SerializedName("gmail_flag")
    private String gmail_flag;

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * password can be set but has no getter, so once stored it is only read when Gson writes the
     * body.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getGmail_flag() {
        return gmail_flag;
    }

    public void setGmail_flag(String gmail_flag) {
        this.gmail_flag = gmail_flag;
    }
}
