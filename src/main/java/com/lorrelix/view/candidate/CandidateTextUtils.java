package com.lorrelix.view.candidate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.lorrelix.ime.CandidateItem;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.skin.StateDrawableSpec;
import com.lorrelix.view.common.ButtonView;

import java.util.List;

/** Text and icon helpers of the candidate bar: the skin's icons for its buttons, the text style. */
public final class CandidateTextUtils {

    private CandidateTextUtils() {
    }

    /** The text as the bar draws it; a candidate is drawn as it is, null stays null. */
    public static CharSequence formatText(String text, int imeCode, boolean transliterate) {
        return text;
    }

    /** The height of one line of the paint's text, from its ascent to its descent. */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /** The first typed candidate (the one space commits) is bold, the others and predictions plain. */
    public static void applyTextStyle(List<CandidateItem> candidates, int index, boolean showingPredicts, Paint paint) {
        paint.setFakeBoldText(index == 0 && !showingPredicts && !candidates.get(index).isPredict());
    }

    private static Drawable stateIcon(Context context, String name, int resId) {
        return SkinManager.buildStateListDrawable(context,
                new StateDrawableSpec<>(new int[]{android.R.attr.state_selected}, name, resId),
                new StateDrawableSpec<>(new int[]{}, name, resId));
    }

    public static void setupPasteIcon(Context context, ButtonView button) {
        button.setIcon(SkinManager.getDrawable(context, "ic_paste.png", R.drawable.candidate_paste));
    }

    public static void setupCalculateIcon(Context context, ButtonView button) {
        button.setIcon(SkinManager.getDrawable(context, "ic_cal.png", R.drawable.ic_cal));
    }

    public static void setupGifIcon(Context context, ButtonView button) {
        button.setIcon(SkinManager.getDrawable(context, "ic_gif.png", R.drawable.ic_gif));
    }

    public static void setupGlobalLanguageIcon(Context context, ButtonView button) {
        button.setStateDrawable(stateIcon(context, "ic_global.png", R.drawable.ic_global_ios));
    }

    public static Drawable getRedDotDrawable(Context context) {
        return SkinManager.getDrawable(context, "red_dot.png", R.drawable.setting_item_red_dot);
    }

    /** The transliterate icon, marked while transliteration is on. */
    public static Drawable getTransliterateDrawable(Context context) {
        return SkinManager.buildStateListDrawable(context,
                new StateDrawableSpec<>(new int[]{android.R.attr.state_selected}, "ic_transliterate_selected.png", R.drawable.ic_transliterate_selected),
                new StateDrawableSpec<>(new int[]{}, "ic_transliterate.png", R.drawable.ic_transliterate));
    }

    public static Drawable getFontHelperDrawable(Context context) {
        return SkinManager.getDrawable(context, "ic_font_helper.png", R.drawable.ic_font_helper);
    }

    /** The colour most of the bitmap's visible pixels have (every fourth pixel of each fourth row counted). */
    public static int getDominantColor(Bitmap bitmap) {
        java.util.HashMap<Integer, Integer> counts = new java.util.HashMap<>();
        int best = 0;
        int bestCount = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                int color = bitmap.getPixel(x, y);
                if ((color >>> 24) == 0) {
                    continue;
                }
                int count = counts.merge(color, 1, Integer::sum);
                if (count > bestCount) {
                    best = color;
                    bestCount = count;
                }
            }
        }
        return best;
    }
}
