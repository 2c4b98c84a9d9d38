package com.lorrelix.softkeyboard.translate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;

import org.json.JSONArray;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

/**
 * The translation settings both translate panels read (the order of the engines to try, the
 * custom and retry hosts with the retry key, the switch that turns translation off), the token
 * and response format of the translate_a/single endpoint, and the translate events.
 * The settings are kept in the preferences under the keys below; remote config writes them.
 */
public class TranslateManager {

    private static final TranslateManager INSTANCE = new TranslateManager();

    private ClipboardManager watched;

    public static TranslateManager getInstance() {
        return INSTANCE;
    }

    /** The engines to try, in order: "google" (v2 API), "custom" (translate_a/single on the custom host), "old". */
    public String getTranslateTypes() {
        return PrefUtils.getString("translate_types", "google,custom,old");
    }

    public String getCustomHost() {
        return PrefUtils.getString("translate_custom_host", "");
    }

    /** A host that gets one more try after the first failure; empty for none. */
    public String getRetryHost() {
        return PrefUtils.getString("translate_retry_host", "");
    }

    public String getRetryKey() {
        return PrefUtils.getString("translate_retry_key", "");
    }

    /** Copy-to-translate: copied text opens the floating translate window. */
    public boolean isTapTranslateEnabled() {
        return PrefUtils.getBoolean("IS_TAP_TRANSLATE_ENABLE", false);
    }

    public void setTapTranslateEnabled(boolean enabled) {
        PrefUtils.putBoolean("IS_TAP_TRANSLATE_ENABLE", enabled);
    }

    /**
     * Listens to the clipboard once: while copy-to-translate is on, each copied text opens
     * {@link FloatTranslateActivity}. The keyboard service calls it when it starts, and the help
     * screen when the switch is turned on.
     */
    public synchronized void watchClipboard(Context context) {
        Context app = context.getApplicationContext();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || clipboard == watched) {
            return;
        }
        watched = clipboard;
        clipboard.addPrimaryClipChangedListener(() -> {
            ClipData clip = clipboard.getPrimaryClip();
            if (!isTapTranslateEnabled() || clip == null || clip.getItemCount() == 0) {
                return;
            }
            CharSequence text = clip.getItemAt(0).coerceToText(app);
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.toString().trim())) {
                FloatTranslateActivity.start(app, text.toString());
            }
        });
    }

    public boolean isTranslateDisabled() {
        return PrefUtils.getBoolean("translate_disabled", false);
    }

    /**
     * The "tk" parameter of translate_a/single: a 32-bit FNV-1a hash of the text's UTF-8 bytes, as
     * "high.low" (the hash split into its two halves).
     */
    public String calculateToken(String text) {
        long hash = 0x811c9dc5L;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hash = ((hash ^ (b & 0xff)) * 0x01000193L) & 0xffffffffL;
        }
        return (hash >>> 16) + "." + (hash & 0xffff);
    }

    /**
     * Reads a translate_a/single answer: a JSON array whose first item lists the translated
     * segments (each segment's first item is its text) and whose third item is the detected source
     * language. Returns the joined text and that language.
     */
    public static Pair<String, String> parseResponse(ResponseBody body) throws IOException {
        try {
            JSONArray root = new JSONArray(body.string());
            StringBuilder text = new StringBuilder();
            JSONArray segments = root.optJSONArray(0);
            for (int i = 0; segments != null && i < segments.length(); i++) {
                JSONArray segment = segments.optJSONArray(i);
                if (segment != null && !segment.isNull(0)) {
                    text.append(segment.optString(0));
                }
            }
            return Pair.create(text.toString(), root.optString(2, ""));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    public void onLanguageSelected(boolean source, String lang) {
        new EventTracker(BaseApp.appContext).setEvent("FloatTranslate")
                .addParam(source ? "source" : "output", lang).send();
    }

    public void reportTextLength(String length) {
        new EventTracker(BaseApp.appContext).setEvent("FloatTranslate").addParam("length", length).send();
    }

    public void reportClick(String click) {
        new EventTracker(BaseApp.appContext).setEvent("Translate").addParam("click", click).send();
    }

    public void logSelectLanguage(String source, String target) {
        new EventTracker(BaseApp.appContext).setEvent("Translate")
                .addParam("source", source).addParam("target", target).send();
    }

    public void logSubmitTimes(String source, String target, int length) {
        new EventTracker(BaseApp.appContext).setEvent("Translate").addParam("submit", source + "_" + target)
                .addParam("length", length).send();
    }

    /** Reports how a translation ended; candidate is true for the keyboard's translate bar. */
    public void reportResult(boolean candidate, boolean success, String source, String target,
                             long time, String tag) {
        EventTracker tracker = new EventTracker(BaseApp.appContext)
                .setEvent(candidate ? "Translate" : "FloatTranslate")
                .addParam("result", success ? "success" : "fail")
                .addParam("lang", source + "_" + target)
                .addParam("time", time);
        if (!TextUtils.isEmpty(tag)) {
            tracker.addParam("tag", tag);
        }
        tracker.send();
    }
}
