package com.lorrelix.softkeyboard.translate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorrelix.baselibrary.base.BaseActivity;

import app.ui.binding.ActivityTapTranslateHelpBinding;

/**
 * Help screen of copy-to-translate, with its switch: while it is on, copied text opens the
 * floating translate window (see {@link TranslateManager#watchClipboard}).
 */
public class TapTranslateHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTapTranslateHelpBinding binding = ActivityTapTranslateHelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tapSwitch.setChecked(TranslateManager.getInstance().isTapTranslateEnabled());
        binding.tapSwitch.setOnCheckedChangeListener((button, checked) -> {
            TranslateManager.getInstance().setTapTranslateEnabled(checked);
            if (checked) {
                TranslateManager.getInstance().watchClipboard(getApplicationContext());
            }
        });
    }
}
