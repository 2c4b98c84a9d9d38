package com.lorrelix.util;

import android.content.Context;

import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * The keyboard heights the user set in each orientation (0 for the default height), also read and
 * written as the candidate (portrait) and launcher (landscape) positions, and the bar position.
 */
public final class CandidateBarPosition {
    private CandidateBarPosition() {
    }

    /** The portrait keyboard height, under the name the row updater uses. */
    public static int getCandidatePosition() {
        return getPortraitHeight();
    }

    public static void setCandidatePosition(int position) {
        savePortraitHeight(position);
    }

    /** The landscape keyboard height, under the name the row updater uses. */
    public static int getLauncherPosition() {
        return getLandscapeHeight();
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
