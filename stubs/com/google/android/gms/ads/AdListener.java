/*
 * Stand-in for Google Mobile Ads' AdListener. The stand-in ads report through a(int) (failed),
 * b() (loaded) and c() (closed); each calls its named twin, so an override of either spelling is
 * reached.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public static final int ERROR_CODE_NO_FILL = 3;

    public void a(int errorCode) {
        onAdFailedToLoad(errorCode);
    }

    public void b() {
        onAdLoaded();
    }

    public void c() {
        onAdClosed();
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
