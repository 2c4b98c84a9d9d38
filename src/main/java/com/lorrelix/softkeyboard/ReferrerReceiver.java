/*
 * A broadcast receiver that hands each received intent first to the referrer reporter and then to
 * the forwarder, in that order, with the same context.
 */
package com.lorrelix.softkeyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import referrer.ReferrerForwarder;
import referrer.ReferrerReporter;

public class ReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ReferrerReporter.report(context, intent);
        ReferrerForwarder.forward(context, intent);
    }
}
