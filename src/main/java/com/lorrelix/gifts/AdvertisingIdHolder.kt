/*
 * Reads the Google Play services advertising ID and keeps the last value read in a companion-level
 * field that every caller shares through advertisingIdValue. getAdvertisingIdInfo blocks, so
 * fetchAdvertisingId belongs off the main thread.
 */
package com.lorrelix.gifts

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdHolder private constructor() {

    companion object {
        private var advertisingId: String? = ""

        @JvmStatic
        var advertisingIdValue: String?
            get() = advertisingId
            set(value) {
                advertisingId = value
            }

        private var instance: AdvertisingIdHolder? = null

        @JvmStatic
        fun getInstance(): AdvertisingIdHolder {
            if (instance == null) {
                instance = AdvertisingIdHolder()
            }
            return instance!!
        }
    }

    fun fetchAdvertisingId(context: Context): String {
        var result: String? = ""
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            advertisingId = adInfo.id
            result = adInfo.id
        } catch (ignored: Exception) {
        }
        // An exception leaves result as "", and null, empty or spelled-null IDs also return "",
        // though advertisingId still keeps whatever adInfo.id held.
        return if (result.isNullOrEmpty() || "null" == result || "NULL" == result || "Null" == result) "" else result
    }
}
