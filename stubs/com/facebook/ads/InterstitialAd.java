/*
 * Stand-in for the Facebook ads SDK's InterstitialAd, with no ad server. A load reports, on the main
 * looper: failure (no fill) by default, or loaded when a test called setTestFill(true); show() of a
 * loaded ad reports it dismissed at once.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    static boolean fill;

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    /** For tests only: true makes this SDK's loads (interstitial and native) report loaded. */
    public static void setTestFill(boolean testFill) {
        fill = testFill;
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
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.a();
                } else {
                    listener.a(AdError.NO_FILL);
                }
            }
        });
    }

    public void a() {
        loadAd();
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            listener.b();
        }
        return true;
    }

    public boolean c() {
        return show();
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    public void b() {
        destroy();
    }
}
