package com.lorrelix.util;

import android.content.Context;

import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * Where the candidate bar sits (0 above the keys, 1 below) and the keyboard heights the user set
 * in each orientation (0 for the default height), with the launcher (toolbar) position.
 */
public final class CandidateBarPosition {
    private CandidateBarPosition() {
    }

    public static int getCandidatePosition() {
        return PrefUtils.getInt("candidate_position", 0);
    }

    public static void setCandidatePosition(int position) {
        PrefUtils.putInt("candidate_position", position);
    }

    public static int getLauncherPosition() {
        return PrefUtils.getInt("launcher_position", 0);
    }

    public static void setLauncherPosition(int position) {
        PrefUtils.putInt("launcher_position", position);
    }

    public static int getPosition() {
        return getCandidatePosition();
    }

    /** The bar position; with forLauncher, the toolbar's. */
    public static int getPosition(Context context, boolean forLauncher) {
        return forLauncher ? getLauncherPosition() : getCandidatePosition();
    }

    public static int getMode() {
        return getCandidatePosition();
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
