package android.view.emojicon.util;

import android.content.Context;
import android.view.emojicon.bean.EmojiDetail;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.emojicon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The skin-tone details of every emoji that takes a tone (R.array.skin_tone_emoji), by image name. The five
 * toned forms put the tone modifier (1f3fb..1f3ff) after the first code point.
 */
public class EmojiDetailRegistry {
    private static EmojiDetailRegistry instance;
    private final Map<String, EmojiDetail> detailMap = new HashMap<>();

    private EmojiDetailRegistry(Context context) {
        EmojiconCacheManager cache = EmojiconCacheManager.getInstance(context);
        for (String base : context.getResources().getStringArray(R.array.skin_tone_emoji)) {
            String[] parts = base.split("_");
            List<String> forms = new ArrayList<>();
            forms.add(base);
            for (int tone = 0x1f3fb; tone <= 0x1f3ff; tone++) {
                StringBuilder toned = new StringBuilder(parts[0]).append('_').append(Integer.toHexString(tone));
                for (int i = 1; i < parts.length; i++) {
                    if (i == 1 && parts[i].equals("fe0f")) {
                        continue;
                    }
                    toned.append('_').append(parts[i]);
                }
                forms.add(toned.toString());
            }
            detailMap.put(base, new EmojiDetail(forms, cache.getSkinChoice(base)));
        }
    }

    public static synchronized EmojiDetailRegistry getInstance() {
        if (instance == null) {
            instance = new EmojiDetailRegistry(BaseApp.appContext);
        }
        return instance;
    }

    public Map<String, EmojiDetail> getDetailMap() {
        return detailMap;
    }
}
