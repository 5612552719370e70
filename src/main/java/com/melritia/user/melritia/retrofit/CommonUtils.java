/*
 * Creates a spinner-style progress dialog with the given message, shows it at once and returns it,
 * so the caller owns it and must dismiss it when its work ends.
 */
package com.melritia.user.melritia.retrofit;

import android.app.ProgressDialog;
import android.content.Context;

public class CommonUtils {
    //    Progress bar start
    public static ProgressDialog showProgrssBar(Context context, String message) {
        ProgressDialog mProgressDialog;
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(message);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.show();
        return mProgressDialog;

    }

}
