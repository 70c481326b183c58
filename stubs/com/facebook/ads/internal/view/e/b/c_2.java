/*
 * Stand-in for the Facebook ads SDK's subscriber base for the video event "completed" (b_2).
 */
package com.facebook.ads.internal.view.e.b;

public abstract class c_2 extends com.facebook.ads.internal.j.f<b_2> {
    @Override
    public final Class<b_2> a() {
        return b_2.class;
    }
}
