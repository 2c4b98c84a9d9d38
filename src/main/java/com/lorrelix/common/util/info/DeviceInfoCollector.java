package com.lorrelix.common.util.info;

import android.content.Context;

import com.lorrelix.baselibrary.utils.PrefUtils;

/** Notes the device's memory and storage for the reports, up to a given number of times in all. */
public class DeviceInfoCollector {
    private static DeviceInfoCollector instance;
    private final Context context;

    private DeviceInfoCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceInfoCollector getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoCollector(context);
        }
        return instance;
    }

    public void collect(int times) {
        int done = PrefUtils.getInt(context, "DEVICE_INFO_COLLECTED", 0);
        if (done >= times) {
            return;
        }
        PrefUtils.putString(context, "DEVICE_INFO", DeviceInfo.getDeviceModel() + ";" + DeviceInfo.getRam(context) + ";" + DeviceInfo.getRom(context));
        PrefUtils.putInt(context, "DEVICE_INFO_COLLECTED", done + 1);
    }
}
