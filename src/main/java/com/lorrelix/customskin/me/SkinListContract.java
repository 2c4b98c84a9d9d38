/*
 * Pairs a skin list presenter, which loads skins and is torn down on destroy, with a view that
 * shows skins or an error.
 */
package com.lorrelix.customskin.me;

import com.lorrelix.softkeyboard.skin.Skin;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SkinListContract {
    interface Presenter {
        void loadSkins();

        void onDestroy();
    }

    interface View2 {
        void showError(@NotNull String msg);

        void showSkins(@NotNull List<? extends Skin> items);
    }
}
