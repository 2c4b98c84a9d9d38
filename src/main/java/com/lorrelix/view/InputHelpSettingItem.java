package com.lorrelix.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.lorrelix.baselibrary.utils.EventTracker;

import app.ui.binding.ViewInputHelpGroupBinding;

/** A row of the input helper settings: a tip image, a title and a switch. */
public class InputHelpSettingItem extends LinearLayout {
    private final ViewInputHelpGroupBinding binding;
    private SwitchListener switchListener;
    private OnItemClickListener itemClickListener;
    private String name;

    public interface SwitchListener {
        void onSwitch(boolean on);
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public InputHelpSettingItem(Context context) {
        super(context);
        binding = ViewInputHelpGroupBinding.inflate(android.view.LayoutInflater.from(context), this, true);
        binding.groupSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (switchListener != null) {
                switchListener.onSwitch(checked);
                new EventTracker(getContext()).event(name).addParam("on", checked).send();
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick();
            }
        });
        setOnClickListener(v -> binding.groupSwitch.toggle());
    }

    /** Shows the stored state first, then hands each change to the listener; name is the switch's name in reports. */
    public void setSwitch(boolean on, String name, SwitchListener listener) {
        binding.groupSwitch.setChecked(on);
        this.name = name;
        switchListener = listener;
    }

    public void setTitle(int resId) {
        binding.groupTitle.setText(resId);
    }

    public void setTipIv(int resId) {
        binding.inputHelpImage.setImageResource(resId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public boolean isChecked() {
        return binding.groupSwitch.isChecked();
    }
}
