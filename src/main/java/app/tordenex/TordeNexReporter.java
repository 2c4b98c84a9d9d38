/*
 * Sends input statistics to EventTracker, one tracker event per fact. Callers get the process-wide
 * singleton, then call the public report methods with a language code (sort or language); several
 * of them send nothing when it is -1. Correction results arrive either as a bitmask, decoded by
 * parseCorrectFlags against the static flag fields, or as a marker string, decoded by
 * parseCorrectString. Both decoders return whether any correction happened plus the list of
 * correction names, which the candidate and pick reporters send as separate events. Every event
 * except the emoji one is named INPUT_STAT_ followed by the language code.
 */
package app.tordenex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.lantarex.ime.InputManager;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入统计上报
 */

public class TordeNexReporter {

    /**
     * Context captured by the first getInstance call. Later callers' contexts are ignored, and
     * every EventTracker here is built with this one.
     */
    private Context context;
    private static final String COMMIT_EVENT = "COMMIT";
    private static final String PICK_CANDIDATE_EVENT = "PICK_CANDIDATE";
    private static final String PICK_CANDIDATE_SLIDE_EVENT = "PICK_CANDIDATE_SLIDE";
    private static final String AUTO_CORRECT_EVENT = "AUTO_CORRECT";
    private static final String AUTO_CORRECT_TYPE_KEY = "AUTO_CORRECT_TYPE";
    private static final String CANDIDATE_EVENT = "CANDIDATE";
    private static final String PREDICT_EVENT = "PREDICT";
    private static final String CORRECT_EVENT = "CORRECT";
    private static final String CORRECT_DETAIL_EVENT = "CORRECT_DETAIL";

    /**
     * Each statistic event name is this prefix plus the language code, e.g. sort 5 gives
     * "INPUT_STAT_5".
     */
    private static final String INPUT_STAT_PREFIX = "INPUT_STAT_";

    private static final String INPUT_MATCH_UMENG_ID = "InputMatchUmeng";
    private static final String PREDICT_VALUE = "PREDICT";
    private static final String PROCESS_VALUE = "PROCESS";
    private static final String LANGUAGE_KEY = "LANGUAGE";
    private static final String EMOJI_KEY = "EMOJI";
    private static final String INPUT_MATCH_EMOJI_ID = "InputMatchEmoji";
    private static final String TYPE_KEY = "TYPE";

    private static final String CANDIDATE_FROM_KEY = "CANDIDATE_FROM";
    private static final String CANDIDATE_NUM_KEY = "CANDIDATE_NUM";
    private static final String PREDICT_NUM_KEY = "PREDICT_NUM";
    private static final String CANDIDATE_TYPE_KEY = "CANDIDATE_TYPE";

    /**
     * Correction bitmask values filled by initFlags: typo 1, miss 2, over 4, mixOrder 8, missPunc
     * 16, space 32, neighbor 64. They stay 0 until the first getInstance call.
     */
    public static int typoFlag;
    public static int missFlag;
    public static int overFlag;
    public static int mixOrderFlag;
    public static int missPuncFlag;
    public static int spaceFlag;
    public static int neighborFlag;

    private TordeNexReporter(Context context) {
        this.context = context;
    }

    private static TordeNexReporter instance;

    /**
     * Creates the singleton lazily and sets the flags in the same step, so any instance method can
     * rely on the flag fields being set.
     */
    public static TordeNexReporter getInstance(Context context) {
        if (instance == null) {
            instance = new TordeNexReporter(context);
            initFlags();
        }

        return instance;
    }

    private static void initFlags() {
        // Each string is parsed in base 16, so "10" is 16, "20" is 32 and "40" is 64. The seven
        // flags are the single bits 1<<0 through 1<<6, the same values reportAutoCorrectTypes
        // switches on.
        typoFlag = Integer.valueOf("1", 16);
        missFlag = Integer.valueOf("2", 16);
        overFlag = Integer.valueOf("4", 16);
        mixOrderFlag = Integer.valueOf("8", 16);
        missPuncFlag = Integer.valueOf("10", 16);
        spaceFlag = Integer.valueOf("20", 16);
        neighborFlag = Integer.valueOf("40", 16);
    }

    /**
     * 上报旧数据格式的InputType
     */
    private void reportOldInputType(String inputType, int sort, int origin, int word, int position) {
        // Only this helper checks LanguageUtils.isReportEnabled(); the other helpers send
        // unconditionally. The event carries inputType under a key that embeds sort: for sort 5
        // and "COMMIT" the event is INPUT_STAT_5 with "new_INPUT_STAT_5_old" set to "COMMIT".
        if (LanguageUtils.isReportEnabled()) {
            new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param("new_INPUT_STAT_" + sort + "_old", inputType).report();
        }
    }

    /**
     * 上报候选词长度
     */
    private void reportCandidateLength(String origin, String word, int sort) {
        // origin and word must be non-null, which the callers check first. For origin "teh" and
        // word "the" this sends candidateLength "3" and origin-word "3 - 3".
        String originWord = origin.length() + " - " + word.length();
        new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param("candidateLength", "" + word.length()).param("origin-word", originWord).report();
    }

    /**
     * 上报纯数字的信息，比如候选词数目等
     */
    private void reportIntStat(String key, int sort, int number) {
        // The number is sent as its decimal string, so values such as 0 or -1 are reported as they
        // are.
        new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param(key, "" + number).report();
    }

    /**
     * 上报类型字符串的信息，比如候选词来源等
     */
    private void reportStringStat(String type, int sort, String value) {
        new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param(type, value).report();
    }

    /**
     * 上报预测词的长度信息
     */
    private void reportPredictLength(int length, int sort) {
        new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param("predictLength", "" + length).report();
    }

    /**
     * 上报自动纠错的信息
     *
     * @param sort 语言码
     */
    public void reportAutoCorrectTypes(int sort) {
        // -1 is the no-language code; nothing is sent, not even the AUTO_CORRECT event.
        if (sort == -1) {
            return;
        }
        reportOldInputType(AUTO_CORRECT_EVENT, sort, 0, 0, 0);
        // The indexes come from the InputManager singleton built on BaseApp.appContext, not from
        // this reporter's context.
        int[] autoCorrectIndexes = InputManager.getInstance(BaseApp.appContext).getCandidateIndexes();
        if (autoCorrectIndexes == null || autoCorrectIndexes.length == 0) {
            return;
        }
        for (int type : autoCorrectIndexes) {
            // Each entry is matched as a single bit, so a combined value such as 3, or any
            // unlisted value, falls through and sends nothing. These names (TYPO, ORDER and so on)
            // differ from the lowercase names parseCorrectFlags produces.
            switch (type) {
                case 1:
                    new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param(AUTO_CORRECT_TYPE_KEY, "TYPO").report();
                    break;
                case 1 << 1:
                    new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param(AUTO_CORRECT_TYPE_KEY, "MISS").report();
                    break;
                case 1 << 2:
                    new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param(AUTO_CORRECT_TYPE_KEY, "OVER").report();
                    break;
                case 1 << 3:
                    new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param(AUTO_CORRECT_TYPE_KEY, "ORDER").report();
                    break;
                case 1 << 4:
                    new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param(AUTO_CORRECT_TYPE_KEY, "MISS_PUNC").report();
                    break;
                case 1 << 5:
                    new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param(AUTO_CORRECT_TYPE_KEY, "SPACE").report();
                    break;
                case 1 << 6:
                    new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param(AUTO_CORRECT_TYPE_KEY, "NEIGHBOR").report();
                    break;
            }

        }

    }

    /**
     * 上报纠错结果
     *
     * @param result 结果
     * @param sort   语言码
     */
    public void reportCorrectFlags(int sort, int result, boolean slide) {
        // Example: result 5 has the typo and over bits, so it becomes ["type", "over"] and two
        // pick events are sent. Unlike reportCandidate, sort -1 is not filtered here.
        reportCandidatePick(sort, parseCorrectFlags(result), slide);
    }

    /**
     * 上报纠错结果
     *
     * @param candidate 结果
     * @param sort      语言码
     */
    public void reportCorrectString(int sort, String candidate, boolean slide) {
        // Example: candidate "ab*c+" yields ["type", "miss"]. The names follow the decoder's check
        // order, not the order in which the markers appear.
        reportCandidatePick(sort, parseCorrectString(candidate), slide);
    }

    private void reportCandidatePick(int sort, Pair<Boolean, List<String>> pair, boolean slide) {
        // An empty list sends one "noCorrect" event only for slide input; a tap pick with no
        // corrections sends nothing.
        if (pair.second.size() == 0 && slide) {
            new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param(PICK_CANDIDATE_SLIDE_EVENT, "noCorrect").report();
        }
        // One event per correction type, keyed PICK_CANDIDATE_SLIDE or PICK_CANDIDATE depending on
        // the input mode.
        for (int i = 0; i < pair.second.size(); i++) {
            String result = pair.second.get(i);
            if (slide) {
                new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param(PICK_CANDIDATE_SLIDE_EVENT, result).report();
            } else {
                new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param(PICK_CANDIDATE_EVENT, result).report();

            }
        }
    }

    /**
     * 上报提交事件
     *
     * @param sort   语言码
     * @param commit 候选词
     */
    public void reportCommit(int sort, String commit) {
        // The committed text itself is not included in the event; only the COMMIT marker is
        // reported.
        if (commit == null || sort == -1) {
            return;
        }
        reportOldInputType(COMMIT_EVENT, sort, commit.length(), 0, 0);
    }

    /**
     * 上报候选事件
     *
     * @param sort      语言码
     * @param origin    原文
     * @param result    结果
     * @param position  候选者在候选条中顺序
     * @param flag      错误标识
     * @param candidate 候选词类型
     */
    public void reportCandidate(int sort, String origin, String result, int position, int flag, String candidate) {
        // Both strings are dereferenced below for their lengths, so null input returns before any
        // event is sent.
        if (origin == null || result == null) {
            return;
        }
        if (sort == -1) {
            return;
        }
        // Five separate events go out in fixed order: origin length, position, candidate type, the
        // two lengths together, and the CANDIDATE marker. CANDIDATE_NUM carries position
        // unchanged.
        reportIntStat(CANDIDATE_FROM_KEY, sort, origin.length());
        reportIntStat(CANDIDATE_NUM_KEY, sort, position);
        reportStringStat(CANDIDATE_TYPE_KEY, sort, candidate);

        reportCandidateLength(origin, result, sort);
        reportOldInputType(CANDIDATE_EVENT, sort, origin.length(), result.length(), position + 1);

        // Only bits 1 through 64 count, so a flag of 128 gives false and no CORRECT events.
        // Example: flag 3 sends CORRECT, then CORRECT_DETAIL "type" and CORRECT_DETAIL "miss".
        Pair<Boolean, List<String>> pair = parseCorrectFlags(flag);
        if (pair.first) {
            reportOldInputType(CORRECT_EVENT, sort, origin.length(), result.length(), position + 1);
            for (int i = 0; i < pair.second.size(); i++) {
                String error = pair.second.get(i);
                new EventTracker(context).event(INPUT_STAT_PREFIX + sort).param(CORRECT_DETAIL_EVENT, error).report();
            }
        }
    }

    /**
     * 上报候选事件
     *
     * @param language  语言码
     * @param origin    原文
     * @param result    结果
     * @param position  候选者在候选条中顺序
     * @param flag      错误标识
     * @param candidate 候选词类型
     */
    public void reportCandidateString(int language, String origin, String result, int position, String flag, String candidate) {
        // Same event sequence as reportCandidate, but flag is a marker string. It can therefore
        // also report swap_a, swap_b and same_letter, which the bitmask form has no bits for.
        if (origin == null || result == null) {
            return;
        }
        if (language == -1) {
            return;
        }
        reportIntStat(CANDIDATE_FROM_KEY, language, origin.length());
        reportIntStat(CANDIDATE_NUM_KEY, language, position);
        reportStringStat(CANDIDATE_TYPE_KEY, language, candidate);

        reportCandidateLength(origin, result, language);
        reportOldInputType(CANDIDATE_EVENT, language, origin.length(), result.length(), position + 1);

        // A null or empty flag yields false, so only the base candidate events are sent.
        Pair<Boolean, List<String>> pair = parseCorrectString(flag);
        if (pair.first) {
            reportOldInputType(CORRECT_EVENT, language, origin.length(), result.length(), position + 1);
            for (int i = 0; i < pair.second.size(); i++) {
                String error = pair.second.get(i);
                new EventTracker(context).event(INPUT_STAT_PREFIX + language).param(CORRECT_DETAIL_EVENT, error).report();
            }
        }
    }

    private Pair<Boolean, List<String>> parseCorrectFlags(int resultState) {
        // error is true exactly when the list built below is non-empty. Bits above 64 are ignored
        // by both.
        boolean error = (resultState & typoFlag) != 0 || (resultState & missFlag) != 0
                || (resultState & overFlag) != 0 || (resultState & mixOrderFlag) != 0
                || (resultState & missPuncFlag) != 0 || (resultState & spaceFlag) != 0
                || (resultState & neighborFlag) != 0;
        // Names are appended in fixed bit order from typo to neighbor, whatever order the bits
        // were set in.
        List<String> errorTypes = new ArrayList<>();
        if ((resultState & typoFlag) != 0) {
            errorTypes.add("type");
        }
        if ((resultState & missFlag) != 0) {
            errorTypes.add("miss");
        }
        if ((resultState & overFlag) != 0) {
            errorTypes.add("over");
        }
        if ((resultState & mixOrderFlag) != 0) {
            errorTypes.add("mix_order");
        }
        if ((resultState & missPuncFlag) != 0) {
            errorTypes.add("miss_punc");
        }
        if ((resultState & spaceFlag) != 0) {
            errorTypes.add("space");
        }
        if ((resultState & neighborFlag) != 0) {
            errorTypes.add("neighbor");
        }
        return new Pair<>(error, errorTypes);
    }

    private Pair<Boolean, List<String>> parseCorrectString(String result) {
        List<String> errorTypes = new ArrayList<>();
        boolean hasCorrect = false;
        // Each marker is tested with contains, so a repeated marker adds one entry. The list order
        // follows these checks: "|" neighbor, "*" type, "-" over, "+" miss, "_" space, "<" swap_a,
        // ">" swap_b, "!" miss_punc, "~" same_letter.
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("|")) {
                errorTypes.add("neighbor");
                hasCorrect = true;
            }
            if (result.contains("*")) {
                errorTypes.add("type");
                hasCorrect = true;
            }
            if (result.contains("-")) {
                errorTypes.add("over");
                hasCorrect = true;
            }
            if (result.contains("+")) {
                errorTypes.add("miss");
                hasCorrect = true;
            }
            if (result.contains("_")) {
                errorTypes.add("space");
                hasCorrect = true;
            }
            if (result.contains("<")) {
                errorTypes.add("swap_a");
                hasCorrect = true;
            }
            if (result.contains(">")) {
                errorTypes.add("swap_b");
                hasCorrect = true;
            }
            if (result.contains("!")) {
                errorTypes.add("miss_punc");
                hasCorrect = true;
            }
            if (result.contains("~")) {
                errorTypes.add("same_letter");
                hasCorrect = true;
            }
        }
        return new Pair<>(hasCorrect, errorTypes);
    }

    /**
     * 上报Emoji
     *
     * @param sort      语言码
     * @param emoji     内容
     * @param isPredict true表示来自预测的
     * @param type      包名
     */
    public void reportEmojiMatch(int sort, String emoji, boolean isPredict, String type) {
        // Unlike the statistic events, this uses the fixed InputMatchEmoji event and puts the
        // language code in a parameter. No -1 or null filtering applies.
        String action = isPredict ? PREDICT_VALUE : PROCESS_VALUE;
        new EventTracker(context).event(TordeNexReporter.INPUT_MATCH_EMOJI_ID)
                .param(LANGUAGE_KEY, String.valueOf(sort))
                .param(EMOJI_KEY, emoji)
                .param("package", type)
                .param(TYPE_KEY, action)
                .report();
    }

    public void reportPredict(int sort, String predict, int position) {
        if (predict == null) {
            return;
        }
        if (sort == -1) {
            return;
        }
        // Three events are sent: the predicted length, the position, and the PREDICT marker.
        reportPredictLength(predict.length(), sort);
        reportIntStat(PREDICT_NUM_KEY, sort, position);
        reportOldInputType(PREDICT_EVENT, sort, 0, predict.length(), position + 1);

    }

    public void reportBreak(int language, int length) {
        // Sends one event with breakCount always "break" and the length as a decimal string;
        // language is not filtered.
        new EventTracker(context).event(INPUT_STAT_PREFIX + language).param("breakCount", "break").param("break_length", "" + length).report();
    }
}
