/*
 * Classifies the current connection as Wi-Fi or as a mobile generation for reporting.
 * getNetworkTypeName checks Wi-Fi through ConnectivityManager first. Only when Wi-Fi is not
 * connected does it ask TelephonyManager for the radio type, which getNetworkGeneration folds into
 * 2, 3 or 4. is3G and isUnknownNetwork test that same number. Every failure path, including a
 * missing READ_PHONE_STATE grant or any thrown exception, ends in 4 or false rather than
 * propagating.
 */
package app.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import app.util.RenderPass;

public class NetworkTypeUtil {

    /**
     * 检测当前的网络情况
     *
     * @param context 运行本API的context
     * @return 2表示2G，3表示3G，4表示其他或未知
     */
    private static int getNetworkGeneration(Context context) {
        int subType;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);

            // The permission check runs before getNetworkType, so a device without
            // READ_PHONE_STATE yields 4 instead of throwing. LTE and unknown types also give 4, so
            // callers cannot tell these cases apart.
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return 4;
            }
            subType = telephonyManager.getNetworkType();
        } catch (Exception e) {
            // Any exception, such as a null TelephonyManager, is logged and also folded into 4.
            RenderPass.logError("Network", e.getMessage());
            return 4;
        }
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return 2;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            // LTE shares the fallback value with UNKNOWN and every unlisted type, so it is
            // reported as generation 4.
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return 4;
        }
    }

    /**
     * 获得当前网络类型
     *
     * @param context 运行本API的context
     * @return "wifi"，或者 "2g"、"3g"、"4g"
     */
    public static String getNetworkTypeName(Context context) {
        if (isWifi(context)) {
            return "wifi";
        } else {
            // Builds the label from the number, e.g. generation 3 becomes "3g". A missing
            // permission or an error gives "4g".
            return Integer.toString(getNetworkGeneration(context)) + "g";
        }
    }

    public static boolean is3G(Context context){
        return getNetworkGeneration(context) == 3;
    }

    public static boolean isUnknownNetwork(Context context){
        // True for everything mapped to 4, LTE included, not only for unknown types.
        return getNetworkGeneration(context) == 4;
    }


    /**
     * 判断当前是否有WiFi网络
     *
     * @param context 当前context
     * @return 如果WiFi网络已连接，则返回true；否则返回false
     */
    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null NetworkInfo means no Wi-Fi interface. An exception, such as one from a null
            // ConnectivityManager, also yields false.
            return info != null && info.isConnected();
        } catch (Exception ignore) {
            return false;
        }
    }

}
