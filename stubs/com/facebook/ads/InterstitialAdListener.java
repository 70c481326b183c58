/*
 * Stand-in for the Facebook ads SDK's interstitial listener: a() loaded, b() dismissed, a(AdError)
 * failed.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void a();

    void b();

    void a(AdError error);
}
