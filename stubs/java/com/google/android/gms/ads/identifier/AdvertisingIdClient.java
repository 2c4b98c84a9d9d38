/*
 * Stand-in for Play services' advertising id client (part of the ads service): no advertising id
 * is available here, so the call fails as it does on a device without Play services.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("No advertising id: Play services are a stand-in here");
    }

    public static class Info {
        public String getId() {
            return null;
        }
    }
}
