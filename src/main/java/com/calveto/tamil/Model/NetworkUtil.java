/*
 * Reports whether the device's active network exists and is connected, using the system
 * ConnectivityManager.
 */
package com.calveto.tamil.Model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, checked before every online action.
 */
public final class NetworkUtil {
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
