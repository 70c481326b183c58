/*
 * Stand-in for Google Play services' error dialog helper under its shrunken name: a plain dialog
 * saying the services need updating.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class d {
    private d() {
    }

    public static Dialog a(int errorCode, Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services need updating.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
