/*
 * Stand-in for the Facebook ads SDK's link opener: a(opener, context, uri, referrer) opens the link
 * with ACTION_VIEW, naming the referrer.
 */
package com.facebook.ads.internal.q.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class g {
    public static void a(g opener, Context context, Uri uri, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (referrer != null) {
            intent.putExtra(Intent.EXTRA_REFERRER_NAME, referrer);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
