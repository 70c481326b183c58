/*
 * Stand-in for the Facebook ads SDK's subscriber base for the video event "playing" (j).
 */
package com.facebook.ads.internal.view.e.b;

public abstract class k extends com.facebook.ads.internal.j.f<j> {
    @Override
    public final Class<j> a() {
        return j.class;
    }
}
