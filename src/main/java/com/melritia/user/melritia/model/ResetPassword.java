/*
 * Gson model whose two private fields serialize under the username and new_password JSON keys.
 */
package com.melritia.user.melritia.model;

import com.google.gson.annotations.SerializedName;

public class ResetPassword {
    @SerializedName("username")
    private String username;

    @SerializedName("new_password")
    private String new_password;
}
