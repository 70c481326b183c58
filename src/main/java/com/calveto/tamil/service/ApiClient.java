package com.calveto.tamil.service;

import c.m;

import com.google.a.f;
import com.google.a.g;

public final class ApiClient {

    private static m retrofit = null;
    public ApiClient() {
    }
    public static m getRetrofit() {
        if (retrofit == null) {
            f gson = new g()
                    .a()
                    .b();
            retrofit = new m.a_2()
                    .a("http://203.0.113.10/base/api/")
                    .a(c.a.a.a_2.a(gson))
                    .a();
        }
        return retrofit;
    }
}
