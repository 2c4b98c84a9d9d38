package com.lorrelix.skin;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.gifts.TaskAccountUtil;
import com.lorrelix.softkeyboard.skin.Skin;

/** What a store skin needs before it is installed: unlocking (VIP or coins) and its shader. */
public class SkinInstallChecker {

    /** A VIP skin that the user has not bought: it opens the purchase dialog instead of installing. */
    public static boolean isLocked(Skin skin) {
        return TaskAccountUtil.getInstance().isVipSkinLocked(skin);
    }

    public static boolean isPaidSkin(Skin skin) {
        return isLocked(skin);
    }

    public static boolean isVipSkin(Skin skin) {
        return isLocked(skin);
    }

    /** The skin's shader ("id.vN.fx") is already in the shader folder. */
    public static boolean isShaderInstalled(Skin skin) {
        String id = skin.getShaderId();
        if (id == null || id.isEmpty()) return true;
        String[] names = FileUtils.getShaderDir(BaseApp.appContext).list();
        if (names == null) return false;
        for (String name : names) {
            if (name.startsWith(id + ".v") && name.endsWith(".fx")) return true;
        }
        return false;
    }
}
