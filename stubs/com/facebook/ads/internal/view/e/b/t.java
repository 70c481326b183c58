/*
 * Stand-in for the Facebook ads SDK's video event "touched": b() is the touch the video view got.
 */
package com.facebook.ads.internal.view.e.b;

import android.view.MotionEvent;

public class t extends com.facebook.ads.internal.j.d {
    private final MotionEvent event;

    public t(MotionEvent event) {
        this.event = event;
    }

    public MotionEvent b() {
        return event;
    }
}
