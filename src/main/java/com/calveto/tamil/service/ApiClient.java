package com.calveto.tamil.service;

import c.m;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class ApiClient {

    private static m retrofit = null;
    public ApiClient() {
    }
    public static m getRetrofit() {
        if (retrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            retrofit = new m.a_2()
                    .a(System.getProperty("railway.api.base", "http://203.0.113.10/base/api/"))
                    .a(c.a.a.a_2.a(gson))
                    .a();
        }
        return retrofit;
    }
}
