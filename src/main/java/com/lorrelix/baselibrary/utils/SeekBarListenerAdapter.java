package com.lorrelix.baselibrary.utils;

import android.widget.SeekBar;

/** A SeekBar listener whose methods do nothing, so callers override only those they need. */
public abstract class SeekBarListenerAdapter implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
