/*
 * Stand-in for the Facebook ads SDK's subscriber base for the video event "touched" (t).
 */
package com.facebook.ads.internal.view.e.b;

public abstract class u extends com.facebook.ads.internal.j.f<t> {
    @Override
    public final Class<t> a() {
        return t.class;
    }
}
