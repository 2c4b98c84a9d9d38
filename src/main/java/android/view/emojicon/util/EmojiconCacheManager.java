package android.view.emojicon.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the skin tone chosen for each emoji and the last toned emoji used. */
public class EmojiconCacheManager {
    private final SharedPreferences prefs;

    private EmojiconCacheManager(Context context) {
        prefs = context.getSharedPreferences("emoji_skin", Context.MODE_PRIVATE);
    }

    public static EmojiconCacheManager getInstance(Context context) {
        return new EmojiconCacheManager(context.getApplicationContext());
    }

    public void saveSkinChoice(String baseImageName, String chosenImageName) {
        prefs.edit().putString("choice_" + baseImageName, chosenImageName).apply();
    }

    /** The toned form chosen for the emoji, or null. */
    public String getSkinChoice(String baseImageName) {
        return prefs.getString("choice_" + baseImageName, null);
    }

    public void recordSkinEmoji(String imageName) {
        prefs.edit().putString("last_skin_emoji", imageName).apply();
    }
}
