/*
 * Stand-in for the Facebook ads SDK's video event "progress (the position moved)",
 * published on the video view's bus.
 */
package com.facebook.ads.internal.view.e.b;

public class n extends com.facebook.ads.internal.j.d {
}
