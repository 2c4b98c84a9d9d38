package android.view.emojicon;

import android.view.emojicon.bean.ComboInfo;

import com.google.gson.reflect.TypeToken;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/** The combos of the combo page: a built-in list, the server's combos kept from the last load, the "seen" flag. */
public final class ComboData {
    private static final String PREFS = "emoji";
    private static final ComboLoader loader = new ComboLoader();

    private ComboData() {
    }

    /** The built-in combos, a new list each call. */
    public static List<ComboInfo> getComboList() {
        List<ComboInfo> list = new ArrayList<>();
        list.add(new ComboInfo("\uD83D\uDE02\uD83D\uDC4C", "laughing ok"));
        list.add(new ComboInfo("\u2764\uFE0F\uD83D\uDE0D\uD83D\uDE18", "love"));
        list.add(new ComboInfo("\uD83C\uDF82\uD83C\uDF89\uD83C\uDF81", "happy birthday"));
        list.add(new ComboInfo("\uD83D\uDE4F\uD83C\uDF19\u2728", "ramadan kareem"));
        return list;
    }

    /** The server's combos after the built-in ones, or null before a first load. */
    public static List<ComboInfo> getCachedCombos() {
        String json = PrefUtils.getString(PREFS, "COMBO_JSON", "");
        if (json.isEmpty()) {
            return null;
        }
        try {
            List<ComboInfo> list = getComboList();
            list.addAll(JsonUtils.getInstance().<List<ComboInfo>>fromJson(json, new TypeToken<List<ComboInfo>>() {
            }.getType()));
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    static void saveCombos(String json) {
        PrefUtils.putString(PREFS, "COMBO_JSON", json);
    }

    public static ComboLoader getComboLoader() {
        return loader;
    }

    public static boolean isComboRead() {
        return PrefUtils.getBoolean(PREFS, "COMBO_READ", false);
    }

    public static void setComboRead(boolean read) {
        PrefUtils.putBoolean(PREFS, "COMBO_READ", read);
    }

    public static void logEvent(String event, String key, String value) {
        new EventTracker(BaseApp.appContext).setEvent(event).addParam(key, value).send();
    }
}
