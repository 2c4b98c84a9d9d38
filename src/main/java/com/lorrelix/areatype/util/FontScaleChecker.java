/*
 * Detects that the system font scale changed since the last check and prompts the user about it.
 * The last seen scaledDensity is kept in preferences. When a non-zero stored value differs from
 * the current one, a CustomDialog is shown attached to the given window token, and its positive
 * button invokes the caller's callback. The current value is then saved, so each change prompts
 * only once.
 */
package com.lorrelix.areatype.util;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

import com.lorrelix.areatype.R;
import com.lorrelix.areatype.widget.CustomDialog;
import com.lorrelix.baselibrary.utils.PrefUtils;

import config.AppVariant;

public class FontScaleChecker {
    private static final String SCALED_DENSITY_KEY = "CURRENT_SYSTEM_SCALED_DENSITY";

    public static void checkFontScale(final Context context, IBinder token, final Handler.Callback callback) {
        // Does nothing if any argument is null. Errors are printed and never rethrown.
        if (context == null || token == null || callback == null) {
            return;
        }
        try {
            float oldScaledDensity = PrefUtils.getFloat(SCALED_DENSITY_KEY, 0.0F);
            float currentScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            // A stored 0 means no earlier record, so the value is only saved and no dialog
            // appears. Example: stored 2.625 and current 3.0 shows the dialog, then saves 3.0.
            if (oldScaledDensity != 0 && currentScaledDensity != oldScaledDensity) {
                int variant = AppVariant.getVariant();
                boolean animeEnable = (variant == 1
                        || variant == 2
                        || variant == 4
                        || variant == 11
                        || variant == 5);
                new CustomDialog(context)
                        .inflateViews()
                        .setWindowToken(token)
                        .setAnimationEnabled(animeEnable)
                        .setMessage(context.getString(R.string.font_change_msg))
                        .setNegativeButton(context.getString(R.string.font_change_no), null)
                        .setPositiveButton(context.getString(R.string.font_change_need), new CustomDialog.ButtonClickListener() {
                            @Override
                            public boolean onClick(CustomDialog dialog, View clickView) {
                                // Returning false lets the dialog dismiss itself after the
                                // callback runs.
                                callback.handleMessage(Message.obtain());
                                return false;
                            }
                        })
                        .show();
            }

            if (oldScaledDensity != currentScaledDensity) {
                // The value is saved whether or not the user accepts, so declining does not bring
                // the prompt back for the same scale.
                PrefUtils.putFloat(SCALED_DENSITY_KEY, currentScaledDensity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
