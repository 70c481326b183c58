/*
 * Stand-in for Google Mobile Ads' AdListener: the stand-in ads report a failed load, a loaded ad and
 * a closed ad here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * The real SDK defines this code, also 3, on AdRequest rather than on AdListener.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
