package com.lorrelix.setting.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;

/** Asks for one runtime permission from outside an activity (the keyboard), with a hint, then closes. */
public class PermissionRequestActivity extends Activity {
    private static final String EXTRA_PERMISSION = "permission";
    private static final String EXTRA_HINT = "hint";

    public static void request(String permission, String title, String hint) {
        Intent intent = new Intent(BaseApp.appContext, PermissionRequestActivity.class);
        intent.putExtra(EXTRA_PERMISSION, permission);
        intent.putExtra(EXTRA_HINT, TextUtils.isEmpty(hint) ? title : hint);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.appContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String hint = getIntent().getStringExtra(EXTRA_HINT);
        if (!TextUtils.isEmpty(hint)) {
            ToastUtils.showText(this, hint);
        }
        requestPermissions(new String[]{getIntent().getStringExtra(EXTRA_PERMISSION)}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
    }
}
