/*
 * Stand-in for the Facebook ads SDK's video event "completed (playback reached the end)",
 * published on the video view's bus.
 */
package com.facebook.ads.internal.view.e.b;

public class b_2 extends com.facebook.ads.internal.j.d {
}
