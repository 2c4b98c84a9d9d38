package theme;

import com.lorrelix.baselibrary.utils.PrefUtils;

/** The app's theme setting (0 follows the system), kept so a backup can carry it. */
public class ThemeHelper {
    private static final String KEY = "APP_THEME_CONFIG";

    public static int getThemeConfig() {
        return PrefUtils.getInt(KEY, 0);
    }

    public static void setThemeConfig(int config) {
        PrefUtils.putInt(KEY, config);
    }
}
