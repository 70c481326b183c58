/*
 * Stand-in for Google Play services' Task under its shrunken name: a finished task whose completion
 * listeners are called on the main looper. b() tells whether it succeeded.
 */
package com.google.android.gms.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class e<T> {
    private final boolean successful;

    public e(boolean successful) {
        this.successful = successful;
    }

    public boolean b() {
        return successful;
    }

    public e<T> a(Activity activity, final a_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(e.this);
            }
        });
        return this;
    }
}
