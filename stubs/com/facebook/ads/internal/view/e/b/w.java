/*
 * Stand-in for the Facebook ads SDK's subscriber base for the video event "volume changed" (v).
 */
package com.facebook.ads.internal.view.e.b;

public abstract class w extends com.facebook.ads.internal.j.f<v> {
    @Override
    public final Class<v> a() {
        return v.class;
    }
}
