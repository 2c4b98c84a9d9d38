package com.lorrelix.setting.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.lorrelix.baseapp.BaseApp;

/** Whether the app holds a runtime permission. */
public class PermissionChecker {
    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(BaseApp.appContext, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
