package com.lorrelix.util;

import com.android.billingclient.api.Purchase;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.gifts.TaskAccountUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import events.VipStateEvent;

/** Keeps the VIP flag of an auto-renewing Play subscription in step with what billing reports. */
public class VipAutoSubsUtils {

    public static void updateSubs(Boolean active) {
        boolean vip = active != null && active;
        if (vip != PrefUtils.getBoolean(BaseApp.appContext, TaskAccountUtil.KEY_IS_VIP_USER, false)) {
            PrefUtils.putBoolean(BaseApp.appContext, TaskAccountUtil.KEY_IS_VIP_USER, vip);
            EventBus.getDefault().post(new VipStateEvent());
        }
    }

    public static void checkAutoSubs(List<Purchase> purchases) {
        updateSubs(purchases != null && !purchases.isEmpty());
    }
}
