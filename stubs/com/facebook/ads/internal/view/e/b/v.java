/*
 * Stand-in for the Facebook ads SDK's video event "volume changed",
 * published on the video view's bus.
 */
package com.facebook.ads.internal.view.e.b;

public class v extends com.facebook.ads.internal.j.d {
}
