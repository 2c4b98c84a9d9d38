package com.lorrelix.baselibrary.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.lorrelix.baseapp.BaseApp;

/** Resource values read through the application context (or the context given to init). */
public final class DimenUtils {

    private static Context sContext;

    private DimenUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static Context ctx() {
        return sContext != null ? sContext : BaseApp.appContext;
    }

    private static Resources res() {
        return ctx().getResources();
    }

    public static float getDimension(int resId) {
        return res().getDimension(resId);
    }

    public static float getDimenRes(int resId) {
        return getDimension(resId);
    }

    public static float getDimenPx(int resId) {
        return getDimension(resId);
    }

    public static float getDimen(int resId) {
        return getDimension(resId);
    }

    public static float dimenPx(int resId) {
        return getDimension(resId);
    }

    public static float dimen(int resId) {
        return getDimension(resId);
    }

    public static float get(int resId) {
        return getDimension(resId);
    }

    public static String getString(int resId) {
        return res().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(ctx(), resId);
    }
}
