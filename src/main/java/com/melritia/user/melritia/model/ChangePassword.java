/*
 * Gson writes the three fields under the keys given in their annotations; there are only setters,
 * and with a default Gson a field left unset is left out of the body.
 */
package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of api/change_password/.
 */
public class ChangePassword {
    @SerializedName("username")
    private String username;
    @SerializedName("old_password")
    private String old_password;
    @SerializedName("new_password")
    private String new_password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
}
