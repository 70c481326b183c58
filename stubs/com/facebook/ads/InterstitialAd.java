/*
 * Stand-in for the Facebook ads SDK's InterstitialAd, with no ad server: a load reports failure
 * (no fill) on the main looper, so show() has no ad to show.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void a(InterstitialAdListener adListener) {
        setAdListener(adListener);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(AdError.NO_FILL);
                }
            }
        });
    }

    public void a() {
        loadAd();
    }

    public boolean show() {
        return false;
    }

    public boolean c() {
        return show();
    }

    public void destroy() {
        listener = null;
    }

    public void b() {
        destroy();
    }
}
