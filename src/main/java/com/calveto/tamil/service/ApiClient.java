/*
 * Builds one shared Retrofit instance the first time it is requested and returns that same
 * instance on every later call.
 */
package com.calveto.tamil.service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class ApiClient {

    private static Retrofit retrofit = null;
    public ApiClient() {
    }
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            // Lenient Gson accepts slightly malformed JSON in responses.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            // The base URL is read from the railway.api.base system property only on this first
            // call, so changing it afterwards does not affect the cached instance.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("railway.api.base", "http://203.0.113.10/base/api/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
