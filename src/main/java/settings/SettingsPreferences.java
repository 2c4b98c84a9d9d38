package settings;

import android.content.Context;

import com.lorrelix.baselibrary.utils.PrefUtils;

/** The user's key sound and vibration settings, as stored in the app's preferences. */
public class SettingsPreferences {
    private static SettingsPreferences instance;
    private final Context context;

    private SettingsPreferences(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SettingsPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsPreferences(context);
        }
        return instance;
    }

    public boolean isVibrateOn() {
        return PrefUtils.getBoolean(context, "IS_VIBRATE_ON", false);
    }

    public boolean isKeySoundOn() {
        return PrefUtils.getBoolean(context, "IS_KEY_SOUND_ON", true);
    }

    /** The chosen key sound pack; "special" is an online one. */
    public String getKeySoundName() {
        return PrefUtils.getString(context, "KEY_SOUND_NAME", "default");
    }

    /** The vibration length in milliseconds. */
    public int getVibrateValue() {
        return PrefUtils.getInt(context, "VIBRATE_VALUE", 15);
    }

    /** The key sound volume, 0..100. */
    public int getKeySoundValue() {
        return PrefUtils.getInt(context, "KEY_SOUND_VALUE", 50);
    }

    // The same settings under the names the settings screens use.

    public boolean isKeySoundEnabled() {
        return isKeySoundOn();
    }

    public void setKeySoundEnabled(boolean on) {
        PrefUtils.putBoolean(context, "IS_KEY_SOUND_ON", on);
    }

    public boolean isVibrateEnabled() {
        return isVibrateOn();
    }

    public void setVibrateEnabled(boolean on) {
        PrefUtils.putBoolean(context, "IS_VIBRATE_ON", on);
    }

    public String getSoundName() {
        return getKeySoundName();
    }

    public void setSoundName(String name) {
        PrefUtils.putString(context, "KEY_SOUND_NAME", name);
    }

    public int getVolumeProgress() {
        return getKeySoundValue();
    }

    public void setVolumeProgress(int progress) {
        PrefUtils.putInt(context, "KEY_SOUND_VALUE", progress);
    }

    /** The key sound volume as the player takes it, 0..1. */
    public float getVolume() {
        return getKeySoundValue() / 100f;
    }

    public int getKeySoundVolume() {
        return getKeySoundValue();
    }

    // The same settings under the names the Drive backup uses.

    public boolean isSoundOn() {
        return isKeySoundOn();
    }

    public void setSoundOn(boolean on) {
        setKeySoundEnabled(on);
    }

    public void setVibrateOn(boolean on) {
        setVibrateEnabled(on);
    }

    public float getSoundVolume() {
        return getVolume();
    }

    public void setSoundVolume(float volume) {
        setVolumeProgress(Math.round(volume * 100));
    }
}
