/*
 * Stand-in for the Facebook ads SDK's video event "playing (playback started or resumed)",
 * published on the video view's bus.
 */
package com.facebook.ads.internal.view.e.b;

public class j extends com.facebook.ads.internal.j.d {
}
