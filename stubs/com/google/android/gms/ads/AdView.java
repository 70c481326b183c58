/*
 * Stand-in for Google Mobile Ads' banner AdView: a plain empty view, as no ad server is asked.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    /**
     * The attributes only reach View here; the real AdView also reads its ad size and unit id from
     * them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
