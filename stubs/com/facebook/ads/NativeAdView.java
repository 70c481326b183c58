/*
 * Stand-in for the Facebook ads SDK's NativeAdView: render() gives a plain placeholder view of the
 * asked height, as no ad server is asked.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class NativeAdView {
    /**
     * Only HEIGHT_300 exists here; the SDK's Type also offers HEIGHT_100, HEIGHT_120 and
     * HEIGHT_400.
     */
    public enum Type {
        HEIGHT_300(300);

        private final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        View view = new View(context);
        int height = (int) (type.heightDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
