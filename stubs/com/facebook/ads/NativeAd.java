/*
 * Stand-in for the Facebook ads SDK's NativeAd, with no ad server: a load reports failure (no fill)
 * on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class NativeAd {
    private b_2 listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(b_2 adListener) {
        listener = adListener;
    }

    public void a(b_2 adListener) {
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

    public void c() {
        loadAd();
    }
}
