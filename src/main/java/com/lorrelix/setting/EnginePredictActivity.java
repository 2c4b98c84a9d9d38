package com.lorrelix.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.binding.EnginePredictBinding;

/** The correction and prediction settings, opened from the keyboard's correction dialogs and tips. */
public class EnginePredictActivity extends Activity {
    public static final String EXTRA_SCROLL = "scrollOnShow";
    public static final String EXTRA_FROM = "from";

    /** scrollOnShow scrolls the page to the prediction card; from names the place that opened it. */
    public static void launch(Context context, boolean scrollOnShow, String from) {
        Intent intent = new Intent(context, EnginePredictActivity.class);
        intent.putExtra(EXTRA_SCROLL, scrollOnShow);
        intent.putExtra(EXTRA_FROM, from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(EnginePredictBinding.inflate(getLayoutInflater()).getRoot());
    }
}
