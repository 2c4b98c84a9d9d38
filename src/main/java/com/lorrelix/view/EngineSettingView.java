package com.lorrelix.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrelix.softkeyboard.iraq.R;

/** A card of the engine settings: a title, an optional tip image and the rows added to it. */
public class EngineSettingView extends LinearLayout {
    private final TextView title;
    private final ImageView image;
    private final LinearLayout container;

    public EngineSettingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_engine_setting, this, true);
        title = findViewById(R.id.engine_setting_title);
        image = findViewById(R.id.engine_setting_image);
        container = findViewById(R.id.engine_setting_container);
        image.setVisibility(GONE);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTipImage(int resId) {
        image.setImageResource(resId);
        image.setVisibility(VISIBLE);
    }

    public void addItem(View item) {
        container.addView(item);
    }
}
