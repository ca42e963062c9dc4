/*
 * Stand-in for the advertising id client that handler.Utility reads the Google ad id with (an ad
 * service). It behaves as on a device without Google Play services: the id cannot be read, so
 * getAdvertisingIdInfo fails and Utility falls back to an empty id.
 */
package com.taldatia.alldownloader.downloadmanger.handler;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static AdInfo getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services not available");
    }

    public static final class AdInfo {
        private String advertisingId;

        public String getId() {
            return advertisingId;
        }
    }
}
