package com.lorrelix.baselibrary.utils;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lorrelix.baselibrary.base.LoadingDialog;

/**
 * The one loading dialog shown over a screen while it waits; a new show replaces the old one. The
 * dialog goes with the screen that showed it: it is dismissed when that screen is destroyed, and
 * forgotten once that screen is finishing.
 */
public final class LoadingDialogHelper {

    private static final LoadingDialogHelper INSTANCE = new LoadingDialogHelper();

    private LoadingDialog dialog;

    public static LoadingDialogHelper getInstance() {
        return INSTANCE;
    }

    public void show(Context context) {
        hide();
        LoadingDialog shown = new LoadingDialog(context);
        dialog = shown;
        shown.show();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    shown.dismiss();
                    if (dialog == shown) {
                        dialog = null;
                    }
                }
            });
        }
    }

    public void hide() {
        if (dialog != null) {
            Context context = dialog.getContentView().getContext();
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void dismiss() {
        hide();
    }
}
