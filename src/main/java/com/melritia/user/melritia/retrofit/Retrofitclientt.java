/*
 * Builds the Retrofit implementation of ApiService, using 60-second connect, read and write
 * timeouts and Gson conversion.
 */
package com.melritia.user.melritia.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofitclientt {
    /**
     * Read once when the class loads; Retrofit's builder rejects a base URL whose path does not
     * end with a slash.
     */
    private static final String ROOT_URL = System.getProperty("api.baseURL", "https://api.example/");

    private static Retrofit getRetrofitInstance() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(ROOT_URL)
                .addConverterFactory(GsonConverterFactory.create());

        retrofitBuilder.client(clientBuilder.build());

        return retrofitBuilder.build();
    }

    /**
     * Every call builds a new OkHttpClient and Retrofit, so callers should keep the returned
     * ApiService instead of calling this per request.
     */
    public static ApiService getApiService() {
        return getRetrofitInstance().create(ApiService.class);
    }
}
