/*
 * Stand-in for Google Mobile Ads' MobileAds. There is no ad server: every load answers "no fill"
 * unless a test's own call switches the stand-ins to fill with setTestFill(true).
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    static boolean fill;

    private MobileAds() {
    }

    /**
     * Does nothing here; the real call starts the ads SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }

    /** For tests only: true makes loads report loaded and show() report closed at once. */
    public static void setTestFill(boolean testFill) {
        fill = testFill;
    }
}
