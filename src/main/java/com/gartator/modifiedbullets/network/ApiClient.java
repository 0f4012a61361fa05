/*
 * Builds the Retrofit instance on the first getClient call and returns that same instance
 * afterwards, with Gson converting reply bodies. Relative paths resolve against BASE_URL, and its
 * trailing slash makes them append to it.
 */
package com.gartator.modifiedbullets.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance for the app's backend.
 */
public class ApiClient {
    public static final String BASE_URL = "http://backend.example/";
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
