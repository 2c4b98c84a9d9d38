package com.lorrelix.push;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lorrelix.baselibrary.utils.PrefUtils;

/** Keeps the device's push token: refresh asks the push service for it and stores it when it comes. */
public class PushManager {
    private static PushManager instance;
    private final Context context;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public void refresh() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                PrefUtils.putString(context, "PUSH_TOKEN", task.getResult());
            }
        });
    }
}
