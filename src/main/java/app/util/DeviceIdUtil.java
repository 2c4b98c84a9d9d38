/*
 * Reads device identifiers and derives a UUID from them, returning empty strings instead of
 * failing. Each getter first requires UsageStatistics.hasConsent(), then swallows any exception.
 * getDeviceUuid hashes the three results into one UUID, so the same inputs always give the same
 * string.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.google.analytics.UsageStatistics;

import java.util.UUID;

public class DeviceIdUtil {
    /**
     * Returns the telephony device id, or "" when UsageStatistics.hasConsent() is false,
     * READ_PHONE_STATE is not granted, the value is null or any exception is thrown.
     */
    public static String getDeviceId2(Context context) {
        if (!UsageStatistics.hasConsent() ) {
            return "";
        }
        String res = "";
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // The service is fetched from the application context. If it is null, the
                // resulting exception is caught and res stays "".
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                String s = telephonyManager.getDeviceId();
                if (s != null) {
                    res = s;
                }
            }
        } catch (Exception ignore) {

        }
        return res;
    }

    /**
     * Returns the SIM serial number under the same rules as getDeviceId2: consent, a
     * READ_PHONE_STATE grant and a non-null value are required, and any exception gives "".
     */
    public static String getSimSerialNumber2(Context context) {
        if (!UsageStatistics.hasConsent() ) {
            return "";
        }
        String res = "";
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                String s = telephonyManager.getSimSerialNumber();
                if (s != null) {
                    res = s;
                }
            }
        } catch (Exception ignore) {

        }
        return res;
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, or "" when UsageStatistics.hasConsent() is false, the
     * value is null or the lookup throws.
     */
    public static String getAndroidId(Context context) {
        if (!UsageStatistics.hasConsent() ) {
            return "";
        }
        String r = "";
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null) r = androidId;
        } catch (Exception ignore) {

        }
        return r;
    }


    public static String getDeviceUuid(Context context) {
        String deviceId = "" + getDeviceId2(context);
        String imsi = "" + getSimSerialNumber2(context);
        String androidId = "" + getAndroidId(context);

        // The most significant 64 bits are the ANDROID_ID hash. The least significant bits combine
        // the device id hash, shifted into the upper half, with the SIM serial hash. Changing any
        // input, or the order of the inputs, changes the UUID, so stored ids would stop matching.
        UUID uuid = new UUID(androidId.hashCode(),
                ((long) deviceId.hashCode() << 32) | imsi.hashCode());
        return uuid.toString();
    }
}
