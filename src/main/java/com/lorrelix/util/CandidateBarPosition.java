package com.lorrelix.util;

import android.content.Context;
import android.content.res.Configuration;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * The keyboard heights the user set in each orientation (0 for the default height), also read and
 * written as the candidate (portrait) and launcher (landscape) positions, and the bar position.
 */
public final class CandidateBarPosition {
    private CandidateBarPosition() {
    }

    /**
     * The portrait keyboard height, under the name the row updater uses; with none saved, the
     * default one the height popup's reset gives, so that a row is added to a real height.
     */
    public static int getCandidatePosition() {
        int height = getPortraitHeight();
        return height != 0 ? height : (int) (screenHeight(false) * ScreenUtils.getKeyboardHeightRatio(BaseApp.appContext));
    }

    public static void setCandidatePosition(int position) {
        savePortraitHeight(position);
    }

    /** The landscape keyboard height, under the name the row updater uses; with none saved, its default. */
    public static int getLauncherPosition() {
        int height = getLandscapeHeight();
        return height != 0 ? height : (int) (screenHeight(true) * 0.5);
    }

    /** The screen's height in that orientation (the other orientation's is the current width). */
    private static int screenHeight(boolean landscape) {
        Context context = BaseApp.appContext;
        boolean nowLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return nowLandscape == landscape ? ScreenUtils.getScreenHeight(context) : ScreenUtils.getScreenWidth(context);
    }

    public static void setLauncherPosition(int position) {
        saveLandscapeHeight(position);
    }

    public static int getPosition() {
        return PrefUtils.getInt("candidate_position", 0);
    }

    /** The keyboard height: portrait, or with forLauncher landscape. */
    public static int getPosition(Context context, boolean forLauncher) {
        return forLauncher ? getLauncherPosition() : getCandidatePosition();
    }

    public static int getMode() {
        return getPosition();
    }

    public static int getPortraitHeight() {
        return PrefUtils.getInt("keyboard_height_portrait", 0);
    }

    public static void savePortraitHeight(int height) {
        PrefUtils.putInt("keyboard_height_portrait", height);
    }

    public static int getLandscapeHeight() {
        return PrefUtils.getInt("keyboard_height_landscape", 0);
    }

    public static void saveLandscapeHeight(int height) {
        PrefUtils.putInt("keyboard_height_landscape", height);
    }
}
