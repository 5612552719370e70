/*
 * Builds request URLs and cookie-keeping loopj async HTTP clients against the same configurable
 * base URL as the Retrofit client.
 */
package com.melritia.user.melritia.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

public class API {
    // The server; the system property "api.baseURL" points the app at another one.
    public static String baseURL= System.getProperty("api.baseURL", "https://api.example/");


    public static String url(String extendedURL)
    {
        return baseURL+extendedURL+"?format=json";

    }
    public static AsyncHttpClient getClient(Context context)
    {
        // The cookie store keeps the application context rather than an Activity.
        context=context.getApplicationContext();
        AsyncHttpClient client=new AsyncHttpClient(80,443);
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        return client;


    }


}
