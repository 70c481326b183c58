/*
 * Stand-in for the Facebook ads SDK's interstitial listener: an ad listener that is also told when
 * the shown interstitial is dismissed.
 */
package com.facebook.ads;

/**
 * This lacks the SDK's onInterstitialDisplayed callback.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDismissed(Ad ad);
}
