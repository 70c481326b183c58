/*
 * Stand-in for the Facebook ads SDK's subscriber base for the video event "paused" (h).
 */
package com.facebook.ads.internal.view.e.b;

public abstract class i extends com.facebook.ads.internal.j.f<h> {
    @Override
    public final Class<h> a() {
        return h.class;
    }
}
