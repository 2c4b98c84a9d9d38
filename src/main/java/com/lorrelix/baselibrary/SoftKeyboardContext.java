package com.lorrelix.baselibrary;

import android.content.Context;
import android.inputmethodservice.InputMethodService;

/**
 * The base of the input method service. getCtx returns the running service, or the application
 * context while no keyboard service runs.
 */
public abstract class SoftKeyboardContext extends InputMethodService {
    private static SoftKeyboardContext current;

    public static Context getCtx() {
        SoftKeyboardContext service = current;
        if (service != null) {
            return service;
        }
        return com.lorrelix.baseapp.BaseApp.appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        current = this;
    }

    @Override
    public void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
