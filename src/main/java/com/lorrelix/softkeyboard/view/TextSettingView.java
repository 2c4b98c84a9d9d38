package com.lorrelix.softkeyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.softkeyboard.skin.SkinManager;

import app.prefs.SettingKeys;
import app.ui.binding.ViewTextSettingBinding;

/**
 * The root view of the key text size panel (view_text_setting): the key text size in percent
 * (50 to 150) and the suggestion text size in sp (14 to 30). Save stores both and the keyboard
 * redraws its keys and suggestions; cancel leaves them.
 */
public class TextSettingView extends ConstraintLayout {

    public TextSettingView(Context context) {
        super(context);
    }

    public TextSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(LorrelixSoftKeyboard ime) {
        SkinManager.setDefaultBackground(this, false);
        ViewTextSettingBinding binding = ViewTextSettingBinding.bind(this);
        binding.keyboardSeekbar.setMax(100);
        binding.keyboardSeekbar.setProgress(PrefUtils.getInt(SettingKeys.DEFAULT_KEY_TEXT_PERCENT, 100) - 50);
        binding.candidateSeekbar.setMax(16);
        binding.candidateSeekbar.setProgress((int) PrefUtils.getLong(SettingKeys.DEFAULT_CANDIDATE_SIZE, 22) - 14);
        binding.confirmText.setOnClickListener(v -> {
            PrefUtils.putInt(SettingKeys.DEFAULT_KEY_TEXT_PERCENT, binding.keyboardSeekbar.getProgress() + 50);
            PrefUtils.putLong(SettingKeys.DEFAULT_CANDIDATE_SIZE, binding.candidateSeekbar.getProgress() + 14);
            ime.getCandidateView().updateTextSize();
            ime.getKeyboardView().updateTextSizes();
            ime.getKeyboardView().invalidateAll();
            close();
        });
        binding.cancelText.setOnClickListener(v -> close());
    }

    private void close() {
        ((ViewGroup) getParent()).removeView(this);
    }
}
