/*
 * Stand-in for the Facebook ads SDK's ad listener: onAdLoaded when an ad loaded, onError when the
 * load failed.
 */
package com.facebook.ads;

/**
 * This lacks the SDK listener's onAdClicked and onLoggingImpression callbacks.
 */
public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);
}
