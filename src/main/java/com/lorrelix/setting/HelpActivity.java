package com.lorrelix.setting;

import android.os.Bundle;

import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.softkeyboard.iraq.R;

/** The frequently asked questions, opened from the settings and the feedback screen. */
public class HelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        LorrelixToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.help);
        toolbar.setTitleTypeface(FontManager.getInstance().getTypeface());
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
