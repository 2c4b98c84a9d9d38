package com.lorrelix.ime.slide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.keyboard.slide.SlideManager;
import com.lorrelix.softkeyboard.iraq.R;

import app.ui.binding.SlideActivityBinding;

/** Slide (gesture) typing settings: on/off and the trail colour (default or picked); the button tries the keyboard. */
public class SlideSettingActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SlideSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SlideActivityBinding binding = SlideActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SlideManager slide = SlideManager.getInstance();
        binding.slideChanger.setChecked(slide.isSlideOn());
        binding.slideChanger.setOnCheckedChangeListener((button, checked) -> slide.setSlideOn(checked));
        binding.slideTrailCustomCk.setColor(slide.getColor());
        binding.slideTrailRg.check(slide.isDefaultColor() ? R.id.slide_default : R.id.slide_custom);
        binding.slideTrailRg.setOnCheckedChangeListener((group, id) -> slide.setColor(
                id == R.id.slide_default ? SlideManager.DEFAULT_COLOR : binding.slideTrailCustomCk.getColor()));
        binding.slideTrailCustomCk.setOnColorChangeListener((bar, alpha, color) -> {
            slide.setColor(color);
            binding.slideTrailRg.check(R.id.slide_custom);
        });
        binding.fab.setOnClickListener(v -> ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0));
    }
}
