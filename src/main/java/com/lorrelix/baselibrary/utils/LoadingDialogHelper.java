package com.lorrelix.baselibrary.utils;

import android.content.Context;

import com.lorrelix.baselibrary.base.LoadingDialog;

/** The one loading dialog shown over a screen while it waits; a new show replaces the old one. */
public final class LoadingDialogHelper {

    private static final LoadingDialogHelper INSTANCE = new LoadingDialogHelper();

    private LoadingDialog dialog;

    public static LoadingDialogHelper getInstance() {
        return INSTANCE;
    }

    public void show(Context context) {
        hide();
        dialog = new LoadingDialog(context);
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void dismiss() {
        hide();
    }
}
