/*
 * Reports whether the device has an active network that is connected or connecting.
 */
package com.belmerix.utilities.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starts as true, so a missing connectivity service counts as online, while no active
        // network gives false.
        boolean isAvailable = true;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            isAvailable = networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
        return isAvailable;
    }
}
