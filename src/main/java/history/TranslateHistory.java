package history;

import android.content.Context;
import android.util.Pair;

import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * The language pair the keyboard's translate bar last used for each keyboard (by its ime code),
 * kept in the preferences as "source,target".
 */
public class TranslateHistory {
    private static final String FILE = "translate_history";
    private static TranslateHistory instance;

    private TranslateHistory() {
    }

    public static synchronized TranslateHistory getInstance(Context context) {
        if (instance == null) {
            instance = new TranslateHistory();
        }
        return instance;
    }

    public void saveLanguagePair(int imeCode, String source, String target) {
        PrefUtils.putString(FILE, "pair_" + imeCode, source + "," + target);
    }

    /** The saved pair of the keyboard, or the given default when none was saved. */
    public Pair<String, String> getLanguagePair(int imeCode, String defaultSource, String defaultTarget) {
        String saved = PrefUtils.getString(FILE, "pair_" + imeCode, "");
        int comma = saved.indexOf(',');
        if (comma <= 0 || comma == saved.length() - 1) {
            return Pair.create(defaultSource, defaultTarget);
        }
        return Pair.create(saved.substring(0, comma), saved.substring(comma + 1));
    }
}
