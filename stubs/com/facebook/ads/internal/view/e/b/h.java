/*
 * Stand-in for the Facebook ads SDK's video event "paused",
 * published on the video view's bus.
 */
package com.facebook.ads.internal.view.e.b;

public class h extends com.facebook.ads.internal.j.d {
}
