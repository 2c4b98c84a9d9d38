package com.lorrelix.customskin.me;

import com.lorrelix.softkeyboard.skin.Skin;

import java.util.List;

import w7.k_2;

/**
 * Pairs the skin list presenter with its View2 callbacks.
 */
public interface SkinListContract {
    interface Presenter {
        void loadSkins();

        void onDestroy();
    }

    interface View2 {
        void showError(@k_2 String msg);

        void showSkins(@k_2 List<? extends Skin> items);
    }
}
