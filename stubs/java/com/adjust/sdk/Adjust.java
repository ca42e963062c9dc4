/*
 * Stand-in for the Adjust SDK's Adjust entry point (an ad/attribution service that no registry
 * here serves). It behaves as on a device without Google Play services: no ad id can be read,
 * so the callback is handed null.
 */
package com.adjust.sdk;

import android.content.Context;

public class Adjust {

    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        onDeviceIdsRead.onGoogleAdIdRead(null);
    }
}
