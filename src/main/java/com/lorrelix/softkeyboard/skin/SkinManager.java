/*
 * Tracks the keyboard's active skin in static fields and turns skin files on disk into drawables,
 * bitmaps, colors and animations. A skin is a directory holding info.json and its images.
 * writePackedSkin joins the images into one data file and records each image's offset and length
 * in info.json, and loadBitmapFromPack later cuts single images out of that file, which it reads
 * into memory only once. Lookups check keySkin first, then currentSkin (with the redesign,
 * key-default-mode and nine-patch rules), then SkinResources or the caller's resource id.
 * changeSkin has to run before any lookup, because it resets both caches and sets keyDefaultMode
 * and reDesignActive to match the new skin. Unzipping and deletion run on RxJava io threads, while
 * the lookups read the shared static caches directly.
 */
package com.lorrelix.softkeyboard.skin;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.lorrelix.areatype.util.ResourceExtractConfig;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.FeedInfoUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.IoUtils;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.ViewUtils2;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.common.util.ColorUtils;
import com.lorrelix.common.util.TimeTracker;
import com.lorrelix.common.util.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppVariant;

public class SkinManager {

    /**
     * Only changeSkin assigns this. When keyDefaultMode is true, several methods read its key map
     * without a null check, so changeSkin keeps that flag false whenever this skin or its key map
     * is null.
     */
    private static Skin currentSkin;

    /**
     * changeSkin sets this to true, and nothing in this class sets it back to false.
     */
    public static boolean skinChanged = false;

    /**
     * picSkin1, picSkin2 and defaultSkin are built in memory by setPicAndDefaultSkins. Their fixed
     * names "pic1" and "pic2" are also the directory names that loadSkinsFromDir skips.
     */
    public static Skin picSkin1;
    public static Skin picSkin2;
    public static Skin defaultSkin;
    public static Skin customSkin;
    /**
     * Mirrors the "remain_skin" preference. setPicAndDefaultSkins reads it and setRemainSkin
     * writes both this field and the preference.
     */
    public static String remainSkinName;

    /**
     * When this is non-null it takes priority over currentSkin in hasImage, getDrawable,
     * getBitmap, getColor, getKeyInfoMap and getAlpha. getSkinColor is the exception and ignores
     * it.
     */
    public static KeySkin keySkin;

    /**
     * Holds the whole packed data file of the current skin. loadBitmapFromPack fills it on first
     * use, and changeSkin sets it to null so the next skin's file gets read.
     */
    private static byte[] skinDataCache;

    /**
     * Keyed by image file name after resolveKeyImageName has run. A failed load is cached as null,
     * so the same missing image is not searched for again until changeSkin clears the map.
     */
    private static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    /**
     * Image names that getSkinDrawable tints with the skin's key text color. initBuiltinSkins
     * appends to this list.
     */
    private static List<String> textColorSkinNames = new ArrayList<>();
    /**
     * Built-in skin names with the four-character ".zip" suffix removed, in the order given.
     * SkinOrderComparator sorts by position in this list.
     */
    private static List<String> builtinSkinNames = new ArrayList<>();

    //是否是局部换肤
    public static boolean keyDefaultMode = false;
    //是否有重设计的键盘皮肤
    public static boolean reDesignActive = false;
    //重设计皮肤特定的名字
    public static final String NEW_DESIGN_PREFIX = "new_design";
    //全局颜色皮肤
    public static ColorSkin colorSkin;
    /**
     * Fill used for redesign key backgrounds when the skin's own key background color is 0: white
     * with alpha 0x55.
     */
    public static int defaultKeyBackground = Color.parseColor("#55FFFFFF");

    /**
     * VideoInfo.INVALID_COLOR means no override. Any other value makes applyBackground paint this
     * solid color in place of skin images.
     */
    private static int backgroundColorOverride = VideoInfo.INVALID_COLOR;

    /**
     * When set, this takes priority over the current skin's own key animator in hasKeyAnimator and
     * getKeyAnimatorOrDefault.
     */
    public static KeyAnimator keyAnimator;

    /**
     * changeSkin notifies this listener. It receives onFontChanged when the new skin names a font,
     * and onSkinChanged otherwise.
     */
    public static SkinListener fontListener;

    /**
     * Returns false when there is no key skin, so callers cannot tell "no key skin" apart from
     * "colorful key skin".
     */
    public static boolean isKeySkinNotColorful() {
        if (keySkin == null) {
            return false;
        }
        return !keySkin.isColorful();
    }

    /**
     * Checks whether a loose file exists on disk; the packed data file is not consulted. With a
     * key skin the check goes to SkinLoader. Otherwise the name is first mapped through the key
     * map in key-default mode and then looked up in the current skin's directory.
     */
    public static boolean hasImage(Context context, String name) {
        if (keySkin != null) {
            return SkinLoader.skinFileExists(context, keySkin, name);
        }
        if (currentSkin == null || TextUtils.isEmpty(name)) {
            return false;
        }
        if (keyDefaultMode) {
            name = resolveKeyImageName(name);
        }
        String path = getSkinDir(context, currentSkin) +
                name;
        try {
            if (new File(path).exists()) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * A key skin counts only when its own key map is present. Without a key skin, the answer
     * follows keyDefaultMode, which changeSkin sets from the current skin's key map.
     */
    public static boolean hasKeyInfoMap() {
        if (keySkin != null) {
            return keySkin.keyInfoMap != null;
        }
        return keyDefaultMode;
    }

    /**
     * Accepts either the in-memory installed flag or an info.json file on disk. changeSkin relies
     * on this to decide whether to unpack the skin's zip.
     */
    public static boolean isSkinInstalled(Context context, Skin skin) {
        if (skin.isInstalled()) return true;
        try {
            return new File(getInfoJsonPath(context, skin)).exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Animation frames sit in an "animator" subdirectory of the current skin. Returns null when
     * there is no skin or the folder cannot be loaded.
     */
    public static AnimatorBundle getAnimator(Context context) {
        if (currentSkin == null) return null;
        return loadAnimator(context, getSkinDir(context, currentSkin) + "animator");
    }

    /**
     * True when either the override or the current skin supplies an animator. Call this before
     * getKeyAnimatorOrDefault, which dereferences currentSkin without a null check.
     */
    public static boolean hasKeyAnimator() {
        if (keyAnimator != null) {
            return true;
        }
        if (currentSkin == null) return false;
        if (currentSkin.getKeyAnimator() == null) return false;
        return true;
    }

    /**
     * The override wins. Otherwise it falls back to the current skin's animator, which can itself
     * be null.
     */
    public static KeyAnimator getKeyAnimatorOrDefault() {
        if (keyAnimator != null) {
            return keyAnimator;
        }
        return currentSkin.getKeyAnimator();
    }

    /**
     * The name argument is not used; the parser always comes from the resource id.
     */
    public static XmlResourceParser getXmlResource(Context context, String name, int id) {
        return context.getResources().getXml(id);
    }

    /**
     * A null skin resolves to the skins root. Otherwise the result comes from getSkinDirByName and
     * ends with a file separator, so callers append a file name directly.
     */
    public static String getSkinDir(@NonNull Context context, @NonNull Skin skin) {
        if (skin == null)
            return FileUtils.getSkinPath(context);
        else
            return getSkinDirByName(context, skin.getName());
    }


    /**
     * The zip always sits in the regular skins root, even for skins whose directory is in the
     * new-design root.
     */
    public static String getSkinZipPath(Context context, Skin skin) {
        return FileUtils.getSkinPath(context) + skin.getName() + ".zip";
    }


    /**
     * Names that start with NEW_DESIGN_PREFIX go under the new-design root. For example,
     * "new_design_blue" becomes that root plus "new_design_blue/", and any other name goes under
     * the regular skins root.
     */
    public static String getSkinDirByName(@NonNull Context context, @NonNull String name) {
        if (name == null)
            return FileUtils.getSkinPath(context);
        else {
            if (name.startsWith(NEW_DESIGN_PREFIX)) {
                return FileUtils.getNewDesignSkinPath(context) + name + File.separator;
            } else {
                return FileUtils.getSkinPath(context) + name + File.separator;
            }
        }
    }


    /**
     * Builds a frame-index animation from animator.json. The animator's integer value is the index
     * of the frame to show, and frames holds the raw image bytes for each index in the same order.
     * Returns null when the config is missing, empty or unreadable, or when any frame file fails
     * to load.
     */
    public static AnimatorBundle loadAnimator(Context context, String path) {
        AnimatorBundle bundle = null;
        List<String> pngName = new ArrayList<>();
        FileReader fileReader = null;
        try {
            File file = new File(path, "animator.json");
            if (!file.exists()) return null;
            fileReader = new FileReader(file);
            AnimatorConfig animatorConfig = JsonUtils.getInstance().fromJson(fileReader, AnimatorConfig.class);
            if (animatorConfig == null) return null;
            if (animatorConfig.configs == null || animatorConfig.configs.isEmpty()) return null;

            List<Keyframe> keyframes = new ArrayList<>();
            // Running start fraction of the next frame within the whole cycle; every keyframe is
            // placed at the fraction where its frame begins.
            float durationFactor = 0;
            float totalDuration = 0f;
            for (AnimatorConfig.Config config : animatorConfig.configs) {
                totalDuration = totalDuration + config.duration;
            }

            for (int i = 0; i < animatorConfig.configs.size(); i++) {
                keyframes.add(Keyframe.ofInt(durationFactor, i));
                // Example: durations 100 and 300 give a total of 400. Frame 0 is keyed at fraction
                // 0 and frame 1 at 100/400 = 0.25, and the animator runs for 400 ms.
                durationFactor = durationFactor + ((float) animatorConfig.configs.get(i).duration) / totalDuration;
                pngName.add(animatorConfig.configs.get(i).pngName);
            }
            PropertyValuesHolder iframe =
                    PropertyValuesHolder.ofKeyframe("", keyframes.toArray(new Keyframe[keyframes.size()]));
            ValueAnimator translationAnim = ValueAnimator.ofPropertyValuesHolder(iframe);
            translationAnim.setDuration((int) totalDuration);
            translationAnim.setRepeatCount(animatorConfig.repeatCount);
            // Any repeat mode other than RESTART or REVERSE falls back to RESTART.
            if (animatorConfig.repeatMode == ValueAnimator.RESTART || animatorConfig.repeatMode == ValueAnimator.REVERSE) {
                translationAnim.setRepeatMode(animatorConfig.repeatMode);
            } else {
                translationAnim.setRepeatMode(ValueAnimator.RESTART);
            }
            // A linear interpolator keeps elapsed time proportional to the keyframe fractions, so
            // each frame is shown for its configured share of the duration.
            translationAnim.setInterpolator(new LinearInterpolator());

            bundle = new AnimatorBundle();
            bundle.animator = translationAnim;
            bundle.frames = new ArrayList<>(pngName.size());
            for (String name : pngName) {
                Source source = null;
                try {
                    source = Okio.source(new File(path + File.separator + name));
                    byte[] bytes = Okio.buffer(source).readByteArray();
                    bundle.frames.add(bytes);
                } catch (Exception e) {
                    // One unreadable frame discards the whole bundle, so an index from the
                    // animator never points past the end of frames.
                    return null;
                } finally {
                    IoUtils.closeQuietly(source);
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(fileReader);
        }
        return bundle;
    }

    /**
     * Returns an empty bean rather than null when no skin is active, so callers can read it
     * directly.
     */
    public static TranslateBean getTranslates() {
        if (currentSkin != null) {
            return currentSkin.getTranslates();
        } else {
            return new TranslateBean();
        }
    }

    /**
     * Unpacks each listed asset zip into the skins root and then builds the packed data file for
     * every skin unpacked in this run. When force is set and the active skin was among them, the
     * skin is reloaded and reapplied so the new files replace cached data. Failures on one asset
     * are printed and the loop continues.
     */
    public static void unzipBuiltinSkins(Context context, List<String> assets, boolean force) {
        try {
            String outputDirBase = FileUtils.getSkinPath(context);
            List<String> extractedSkin = new ArrayList<>();
            boolean isCurrentSkinExtracted = false;
            String currentSkinName = "";
            for (String name : assets) {
                try {
                    // A stored false under "<asset>NotDeleteV1" skips the asset entirely. The
                    // default is true, so assets without the preference are processed.
                    boolean isNoDeleteV1 = PrefUtils.getBoolean(context, name + "NotDeleteV1", true);
                    if (!isNoDeleteV1) {
                        continue;
                    }
                    // For example, "blue.zip" becomes the skin name "blue", which is also its
                    // directory name after unzipping.
                    String skinName = name.replace(".zip", "");
                    if (ResourceExtractConfig.getInstance().checkExtracted(skinName)) {
                        boolean deleteSuccess = ZipUtils.unzip(context.getAssets().open(name), outputDirBase, true);
                        // The extracted flag is stored as the inverse of unzip's result.
                        ResourceExtractConfig.getInstance().setResourceExtracted(skinName, !deleteSuccess);
                        extractedSkin.add(skinName);
                        if (skinName.equals(getCurrentSkin().getName())) {
                            isCurrentSkinExtracted = true;
                            currentSkinName = skinName;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only directories whose names match skins unpacked in this call are packed, so other
            // installed skins are left alone.
            File root = new File(outputDirBase);
            String fileList[] = root.list();
            if (fileList != null) {
                for (String fileName : fileList) {
                    if (extractedSkin.contains(fileName)) {
                        writePackedSkin(new File(outputDirBase, fileName).getAbsolutePath());
                        if (force && isCurrentSkinExtracted && currentSkinName.equals(fileName)) {
                            // loadSkin returns a new Skin object, so changeSkin sees a different
                            // skin and clears both the bitmap cache and the packed data cache
                            // before the new files are read.
                            SkinManager.applySkin(context, SkinManager.loadSkin(context, currentSkinName));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static List<String> getBuiltinSkinNames() {
        return builtinSkinNames;
    }

    /**
     * True only when the active skin's name starts with NEW_DESIGN_PREFIX; returns false when no
     * skin is active.
     */
    public static boolean isNewDesign() {
        if (currentSkin == null || currentSkin.getName() == null)
            return false;
        return currentSkin.getName().startsWith(NEW_DESIGN_PREFIX);
    }

    /**
     * Scans each subdirectory of the given path as a skin. Entries that are not directories are
     * skipped, and so are "custom", "pic1" and "pic2". A directory without info.json is flagged as
     * extracted in ResourceExtractConfig, and one whose info.json fails to parse or names a
     * different skin is deleted. Valid skins are marked installed and packed if the packed file is
     * missing.
     */
    public static List<Skin> loadSkinsFromDir(Context context, String dawPath) {
        List<Skin> skins = new ArrayList<>();
        List<Skin> modifyLastSkins = new ArrayList<>();

        File dir = new File(dawPath);
        if (!dir.exists()) return skins;
        if (!dir.isDirectory()) {
            // A regular file sitting where the skins directory should be is deleted, and the
            // result is an empty list.
            dir.delete();
            return skins;
        }
        File[] fileList = dir.listFiles();
        if (fileList == null) return skins;
        for (File file : fileList) {
            String name = file.getName();
            if (!file.isDirectory() ||
                    name.equalsIgnoreCase("custom") ||
                    name.equalsIgnoreCase("pic1") ||
                    name.equalsIgnoreCase("pic2")) {
                continue;
            }
            File infoFile = new File(file.getAbsoluteFile(), "info.json");
            if (!infoFile.exists()) {
                ResourceExtractConfig.getInstance().setResourceExtracted(name, true);
                continue;
            }
            Skin skin = parseSkinInfo(context, infoFile);
            if (skin == null || !name.equals(skin.getName())) {
                try {
                    FileUtils.deleteDirectory(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ResourceExtractConfig.getInstance().setResourceExtracted(name, true);
                continue;
            }
            skin.setInstalled(true);
            //尚未打包的皮肤先生成ziipin_default
            if (!new File(file, "lorrelix_default").exists()) {
                writePackedSkin(file.getAbsolutePath());
            }
            int app = AppVariant.getVariant();
            // For the app variants listed here, built-in skins keep their built-in order and every
            // other skin is appended afterwards, newest info.json first. Any other variant sorts
            // all skins together with SkinOrderComparator.
            if (app != 5 && app != 9 && app != 6 && app != 12 && app != 13 && app != 11 && app != 3 && app != 4) {
                skins.add(skin);
            } else {
                if (builtinSkinNames.contains(name)) {
                    skins.add(skin);
                } else {
                    modifyLastSkins.add(skin);
                    // The list is re-sorted on every addition, so its final order is the
                    // comparator's order: most recently modified info.json first.
                    Collections.sort(modifyLastSkins, new SkinModifiedComparator(context));
                }
            }
        }
        // Skins missing from the built-in list get index -1 and sort ahead of built-ins. For
        // example, with built-ins [a, b] and skins b, x, a, the order becomes x, a, b.
        Collections.sort(skins, new SkinOrderComparator());
        if (modifyLastSkins.size() > 0) {
            skins.addAll(modifyLastSkins);
        }
        return skins;
    }

    public static List<Skin> loadInstalledSkins(Context context) {
        return loadSkinsFromDir(context, FileUtils.getSkinPath(context));
    }

    /**
     * Reads skin objects that SkinLoader serialized into "customSkin/output" under the external
     * pictures directory, and forces each one to full alpha (255). Returns an empty list when that
     * directory is unavailable.
     */
    public static List<Skin> loadCustomSkins(Context context) {
        List<Skin> skins = new ArrayList<>();
        String picturesPath = FileUtils.getExternalPicturesPath(context);
        if (TextUtils.isEmpty(picturesPath)) {
            return skins;
        }
        File dir = new File(picturesPath + "/customSkin/output");
        if (dir.exists()) {
            File[] files = dir.listFiles();
            try {
                // If listing the directory returns null, or any file fails to deserialize, the
                // catch ends the loop. The skins read before that point are still returned.
                for (File file : files) {
                    Skin skin = (Skin) com.lorrelix.util.SkinLoader.readObject(file.getAbsolutePath());
                    skin.setAlpha(255);
                    skins.add(skin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return skins;
    }

    /**
     * Draws the view's drawing cache into an RGB_565 bitmap at half the cache width and half the
     * given height. For example, a 1080-wide cache with height 600 gives a 540x300 bitmap. The
     * whole cache height is scaled into that target.
     */
    public static Bitmap captureViewBitmap(View view, int height) {
        view.setDrawingCacheEnabled(true);
        Bitmap drawingCache = view.getDrawingCache();
        int width = drawingCache.getWidth();
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        Bitmap bitmap = Bitmap.createBitmap(halfWidth, halfHeight, Bitmap.Config.RGB_565);
        new Canvas(bitmap).drawBitmap(drawingCache, new Rect(0, 0, width, drawingCache.getHeight()),
                new Rect(0, 0, halfWidth, halfHeight), new Paint());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Orders skins by their position in the built-in list. Any exception is treated as equal, so
     * the sort cannot fail on a bad entry.
     */
    static class SkinOrderComparator implements Comparator<Skin> {

        @Override
        public int compare(Skin o1, Skin o2) {
            try {
                String o1Name = o1.getName();
                String o2Name = o2.getName();
                int o1Index = SkinManager.getBuiltinSkinNames().indexOf(o1Name);
                int o2Index = SkinManager.getBuiltinSkinNames().indexOf(o2Name);
                return Integer.compare(o1Index, o2Index);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Puts the most recently modified info.json first by comparing in reverse. A missing file
     * reports a time of 0 and so sorts last.
     */
    static class SkinModifiedComparator implements Comparator<Skin> {

        private Context context;

        public SkinModifiedComparator(Context context) {
            this.context = context;
        }

        @Override
        public int compare(Skin o1, Skin o2) {
            try {
                String o1Path = SkinManager.getSkinDir(context, o1) + "info.json";
                String o2Path = SkinManager.getSkinDir(context, o2) + "info.json";
                long o1modifyTime = new File(o1Path).lastModified();
                long o2modifyTime = new File(o2Path).lastModified();
                return Long.compare(o2modifyTime, o1modifyTime);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Loads from the unpacked directory only, without re-extracting from assets.
     */
    public static Skin loadSkin(Context context, String name) {
        return loadSkinWithAssetFallback(context, name, false);
    }

    /**
     * When fromAsset is set and the name is the stored current skin name, a missing info.json
     * triggers re-extraction from the "<name>.zip" asset first. An extraction failure is ignored,
     * and the normal lookup below then returns null.
     */
    public static Skin loadSkinWithAssetFallback(Context context, String name, boolean fromAsset) {
        if (fromAsset && name.equals(SkinNames.getCurrentSkinName(context))) {
            if (!new File(getSkinDirByName(context, name), "info.json").exists()) {
                String outputDirBase = FileUtils.getSkinPath(context);
                try {
                    ZipUtils.unzip(context.getAssets().open(name + ".zip"), outputDirBase, true);
                } catch (Exception ignored) {
                }
            }
        }
        File dir = new File(getSkinDirByName(context, name));
        if (!dir.exists()) return null;
        // A regular file in place of the skin directory is removed, and the result is null.
        if (!dir.isDirectory()) {
            dir.delete();
            return null;
        }
        File infoFile = new File(dir.getAbsoluteFile(), "info.json");
        if (!infoFile.exists()) return null;
        return parseSkinInfo(context, infoFile);
    }

    /**
     * Unlike the skins built in setPicAndDefaultSkins, this one is not marked installed.
     */
    public static void setCustomSkin(String title) {
        customSkin = new Skin();
        customSkin.setName("custom");
        customSkin.setTitle(title);
        customSkin.setAuthor("kbstudio");
    }

    /**
     * Only skins with non-empty titles are rebuilt, so an empty title keeps whatever object was
     * set before, which may be null.
     */
    public static void setPicAndDefaultSkins(Context context, String title1, String title2, String defaultTitle) {
        remainSkinName = PrefUtils.getString(context, "remain_skin", "");
        if (!TextUtils.isEmpty(title1)) {
            picSkin1 = new Skin();
            picSkin1.setName("pic1");
            picSkin1.setInstalled(true);
            picSkin1.setTitle(title1);
            picSkin1.setAuthor("kbstudio");
        }

        if (!TextUtils.isEmpty(title2)) {
            picSkin2 = new Skin();
            picSkin2.setName("pic2");
            picSkin2.setInstalled(true);
            picSkin2.setTitle(title2);
            picSkin2.setAuthor("kbstudio");
        }

        if (!TextUtils.isEmpty(defaultTitle)) {
            defaultSkin = new Skin();
            defaultSkin.setName("default");
            defaultSkin.setInstalled(true);
            defaultSkin.setTitle(defaultTitle);
            defaultSkin.setAuthor("kbstudio");
        }
    }

    /**
     * Every name has its last four characters removed. For example, "blue.zip" becomes "blue".
     * Both lists are appended to, so repeated calls add duplicate entries.
     */
    public static void initBuiltinSkins(Context ctx, List<String> names, List<String> textColorNames, boolean inKeyboard) {
        SkinResources.initCurrentSkin(ctx, inKeyboard);
        textColorSkinNames.addAll(textColorNames);
        for (String name : names) {
            builtinSkinNames.add(name.substring(0, name.length() - 4));
        }
    }

    /**
     * Despite its name, this unzips a zip that is already stored in the skins root into the skin's
     * directory, on an io thread. The emitter is never signalled, so the empty onNext does not
     * run.
     */
    public static void downloadSkinZip(final Context context, final Skin skin) {
        final String dir = getSkinDir(context, skin);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                ZipUtils.unzip(getSkinZipPath(context, skin), dir);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * Parses info.json with Gson and rebuilds the colors as a JSONObject so getColor can read
     * entries by key. Nine-patch insets are scaled from 480 dpi to the device density; for
     * example, 320 dpi gives 320/480 ≈ 0.667. Any failure sends a "vov_error" event and returns
     * null.
     */
    public static Skin parseSkinInfo(Context context, File jsonFile) {
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(jsonFile);
            Skin skin = JsonUtils.getInstance().fromJson(fileReader, Skin.class);
            String colorsJson = JsonUtils.getInstance().toJson(skin.getColors());
            skin.setColorsJson(new JSONObject(colorsJson));
            //如果异常了，防止崩溃
            if (skin.getTranslates() == null) {
                skin.setTranslates(new TranslateBean());
            }
            Map<String, Patch9InfoParam> infos = skin.getNineInfoMap();
            if (infos != null) {
                int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
                for (String key : infos.keySet()) {
                    infos.get(key)
                            .scale(densityDpi / 480f);
                }
            }
            return skin;
        } catch (Exception e) {
            new EventTracker(context).setEvent("vov_error")
                    .addParam("skin", "parseSkinInfo2:" + (e != null ? e.getMessage() : ""))
                    .send();
            return null;
        } finally {
            IoUtils.closeQuietly(fileReader);
        }
    }

    /**
     * The argument is a skin directory path. Every .png and .webp file except the preview images
     * is appended into one packed data file. The offset and length of each image are recorded in
     * locationMap, and info.json is rewritten with that map. Returns false when the directory,
     * info.json or its parse is missing, or when any write fails.
     */
    public static boolean writePackedSkin(String skin) {
        FileReader fileReader = null;
        BufferedSink bufferedSink = null;
        BufferedSink infoSink = null;
        Source source = null;
        try {
            File dir = new File(skin);
            if (!dir.exists()) return false;
            File infoFile = new File(dir, "info.json");
            if (!infoFile.exists()) return false;
            fileReader = new FileReader(infoFile);
            Skin skin1 = JsonUtils.getInstance().fromJson(fileReader, Skin.class);
            if (skin1 == null) return false;
            File binFile = new File(skin, "lorrelix_default");
            // The old packed file is removed first so the new one starts empty, which makes the
            // first offset 0.
            if (binFile.exists()) binFile.delete();
            binFile.createNewFile();
            bufferedSink = Okio.buffer(Okio.sink(binFile));
            int startPosition = (int) binFile.length();
            Map<String, Location> locationMap = new HashMap<>();
            skin1.setLocationMap(locationMap);
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) continue;
                String name = file.getName();
                if ((name.endsWith(".png") || name.endsWith(".webp")) && !name.contains("preview.webp") && !name.contains("preview.png")) {
                    int length = (int) file.length();
                    // Offsets accumulate in listing order. For example, a.png of 100 bytes
                    // followed by b.webp of 50 bytes gives a at (0,100) and b at (100,50).
                    locationMap.put(name, new Location(startPosition, length));
                    source = Okio.source(file);
                    bufferedSink.writeAll(source);
                    IoUtils.closeQuietly(source);
                    startPosition += length;
                }
            }
            bufferedSink.flush();
            bufferedSink.close();
            // info.json is rewritten only after every image has been copied and the packed file
            // closed, so the stored map always describes a complete data file.
            infoFile.delete();
            infoFile.createNewFile();
            infoSink = Okio.buffer(Okio.sink(infoFile));
            infoSink.writeUtf8(JsonUtils.getInstance().toJson(skin1));
            infoSink.flush();
            infoSink.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.closeQuietly(fileReader);
            IoUtils.closeQuietly(bufferedSink);
            IoUtils.closeQuietly(source);
            IoUtils.closeQuietly(infoSink);
        }
    }

    /**
     * Preloads the two translate icons into the bitmap cache. changeSkin clears that cache when
     * the skin changes, so this has to be called again after a switch.
     */
    public static void loadTranslateIcons(Context ctx) {
        bitmapCache.put("ic_translate_selected.png", loadBitmap(ctx, "ic_translate_selected.png"));
        bitmapCache.put("ic_translate.png", loadBitmap(ctx, "ic_translate.png"));
    }

    /**
     * Builds a Skin from a catalog-style JSON object. "name" and "url" are required, and a missing
     * one throws JSONException, which reports an event and returns null. Every other field is
     * optional, and the nested values are parsed from their string form.
     */
    private static Skin parseSkinFromJson(Context context, JSONObject json) {
        try {
            Skin skin = new Skin();
            skin.setName(json.getString("name"));
            skin.setAuthor(json.optString("author"));
            skin.setInfo(json.optString("info"));
            skin.setPublish_time(json.optLong("publish_time"));
            skin.setUrl(json.getString("url"));
            skin.setVer_code(json.optInt("ver_code"));
            skin.setVer_name(json.optString("ver_name"));
            skin.setPreview_url(json.optString("preview_url"));
            skin.setTitle(json.optString("title"));
            skin.setColorsJson(json.optJSONObject("colors"));

            String translateText = json.optString("translates");
            TranslateBean translateBean = JsonUtils.getInstance().fromJson(translateText, TranslateBean.class);
            // A missing "translates" value gives an empty string, which can parse to null; the
            // fallback keeps the skin's translates non-null.
            if (translateBean == null) {
                translateBean = new TranslateBean();
            }
            skin.setTranslates(translateBean);

            String strPatchMap = json.optString("nineInfoMap");
            Map<String, Patch9InfoParam> infoMap = JsonUtils.getInstance()
                    .fromJson(strPatchMap, new TypeToken<Map<String, Patch9InfoParam>>() {
                    }.getType());
            skin.setNineInfoMap(infoMap);

            String strKeyMap = json.optString("keyInfoMap");
            Map<String, KeyInfo> infoMapKey = JsonUtils.getInstance()
                    .fromJson(strKeyMap, new TypeToken<Map<String, KeyInfo>>() {
                    }.getType());
            skin.setKeyInfoMap(infoMapKey);

            if (infoMap != null) {
                // Nine-patch insets are scaled from 480 dpi to the device density, the same way
                // parseSkinInfo does it.
                int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

                for (String key : infoMap.keySet()) {
                    infoMap.get(key)
                            .scale(densityDpi / 480f);
                }
            }

            String strLocationMap = json.optString("locationMap");
            Map<String, Location> locationMap = JsonUtils.getInstance()
                    .fromJson(strLocationMap, new TypeToken<Map<String, Location>>() {
                    }.getType());
            skin.setLocationMap(locationMap);

            return skin;
        } catch (JSONException e) {
            new EventTracker(context).setEvent("vov_error")
                    .addParam("skin", "parseSkinInfo3:" + (e != null ? e.getMessage() : ""))
                    .send();
            return null;
        }
    }

    private static final String INFO_JSON = "info.json";

    public static String getInfoJsonPath(Context context, Skin skin) {
        return getSkinDir(context, skin) + INFO_JSON;
    }

    /**
     * The order of the specs matters. StateListDrawable uses the first state set that matches, and
     * an empty set matches every state, so the default entry must come last.
     */
    public static Drawable buildStateListDrawable(Context context, StateDrawableSpec<int[],
            String, Integer>... stateDrawablePairs) {
        StateListDrawable stateListDrawable =
                new StateListDrawable();
        return addStateDrawables(context, stateListDrawable, stateDrawablePairs);
    }

    /**
     * An exception part way through stops adding entries but still returns the drawable with the
     * states added so far.
     */
    public static Drawable addStateDrawables(
            Context context,
            StateListDrawable stateListDrawable,
            StateDrawableSpec<int[], String,
                    Integer>... stateDrawablePairs) {
        try {
            for (StateDrawableSpec<int[], String, Integer> pair :
                    stateDrawablePairs) {
                stateListDrawable.addState(
                        pair.stateSet,
                        getDrawable(context, pair.drawableName, pair.drawableRes)
                );
            }
        } catch (Exception e) {
            // ignore malformed skin resources
        }

        return stateListDrawable;
    }

    /**
     * In key-default mode, a KeyInfo that gives both an up and a down image name replaces the
     * caller's names for this key. Every path builds the same two-state drawable: pressed shows
     * the down image, and any other state shows the up image. Key-default mode assumes currentSkin
     * and its key map exist.
     */
    public static Drawable getPressedStateDrawable(Context context, String key, String upImg, String downImg, @DrawableRes int upRes, @DrawableRes int downRes) {
        if (SkinManager.keyDefaultMode) {
            KeyInfo info = SkinManager.currentSkin.getKeyInfoMap().get(key);
            if (info != null) {
                String realUpImg = info.getBkgUpIconName();
                String realDownImg = info.getBkgDownIconName();
                if (!TextUtils.isEmpty(realUpImg) && !TextUtils.isEmpty(realDownImg)) {
                    upImg = realUpImg;
                    downImg = realDownImg;
                    return buildStateListDrawable(context,
                            new StateDrawableSpec<>(
                                    new int[]{android.R.attr.state_pressed}, downImg, downRes),
                            new StateDrawableSpec<>(new int[]{}, upImg, upRes));
                } else {
                    return buildStateListDrawable(context,
                            new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, downImg, downRes),
                            new StateDrawableSpec<>(new int[]{}, upImg, upRes));
                }
            } else {
                return buildStateListDrawable(context,
                        new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, downImg, downRes),
                        new StateDrawableSpec<>(new int[]{}, upImg, upRes));
            }
        } else {
            return buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, downImg, downRes),
                    new StateDrawableSpec<>(new int[]{}, upImg, upRes));
        }
    }

    /**
     * The lookup order is: key skin, then the plain resource when no name is given, then the
     * redesign rules for skins named "reDesign…", then the current skin's files. The keyboard
     * background is also scaled down to fit the keyboard area.
     */
    public static Drawable getDrawable(Context context, String drawableName, int resId) {
        if (keySkin != null)
            return SkinLoader.loadDrawable(context, keySkin, drawableName, resId);
        if (drawableName == null)
            return ResourcesCompat.getDrawable(context.getResources(), resId, null);
        if (currentSkin != null && currentSkin.getName().startsWith("reDesign")) {
            return getReDesignDrawable(context, drawableName, resId);
        }
        Drawable drawable = getSkinDrawable(context, drawableName, resId);
        if ("bkg_keyboard.png".equals(drawableName))
            return scaleKeyboardBackground(context, drawable);
        return drawable;
    }

    /**
     * Loads a skin image through the cache. It tries the name as given, then the .webp variant
     * (for example "a.png" becomes "a.webp") unless a redesign skin is active. The result becomes
     * a nine-patch from the skin's inset map, a nine-patch from the image's own chunk, or a plain
     * bitmap. When no bitmap exists, SkinResources provides the drawable for the resource id.
     */
    private static Drawable getSkinDrawable(Context context, String drawableName, int resId) {
        if (keyDefaultMode) {
            drawableName = resolveKeyImageName(drawableName);
        }
        Bitmap bitmap;
        if (bitmapCache.containsKey(drawableName)) {
            bitmap = bitmapCache.get(drawableName);
        } else {
            // 尝试 PNG
            bitmap = loadBitmap(context, drawableName);
            if (bitmap == null && !reDesignActive) {
                bitmap = loadBitmap(context, drawableName.replace(".png", ".webp"));
            }
            // The result is cached under the mapped name even when it is null, so a missing image
            // is not searched for again until the cache is cleared.
            bitmapCache.put(drawableName, bitmap);
        }
        Drawable drawable = null;
        if (bitmap != null) {
            if (keyDefaultMode) {
                // In key-default mode, the insets from the skin's map override any chunk stored in
                // the image itself.
                Map<String, Patch9InfoParam> nineMap = currentSkin.getNineInfoMap();
                if (nineMap != null) {
                    Patch9InfoParam param = nineMap.get(drawableName);
                    if (param != null) {
                        drawable = new Patch9Drawable(context.getResources(), bitmap, param);
                    } else drawable = null;
                }
            }
            if (drawable == null) {
                byte[] chunk = bitmap.getNinePatchChunk();
                if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                    drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
                } else
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
            }
        } else {
            drawable = SkinResources.getDrawable(context, drawableName, resId);
        }

        if (!isTextColorSkinName(drawableName)) {
            // Names outside the tint list have their tint cleared, so no tint list is left on the
            // returned drawable.
            return clearDrawableTint(drawable);
        }

        int tintColor = currentSkin.getKeyTextColor();

        if (drawableName.equals("ic_translate_selected.png")) {
            // The selected translate icon uses the key text color at half alpha, so it looks
            // different from the plain icon.
            tintColor = ColorUtils.adjustAlpha(currentSkin.getKeyTextColor(), 0.5f);
        }

        return tintDrawable(drawable, tintColor);
    }

    /**
     * Maps a key name to the up-state image name from the current skin's key map. For example,
     * "key_a" whose KeyInfo names "a_up.png" becomes "a_up.png". Names of exactly 36 characters
     * with no underscore, names without an entry and entries without an up image are all returned
     * unchanged. Requires currentSkin and its key map.
     */
    public static String resolveKeyImageName(String value) {
        if (TextUtils.isEmpty(value)) return value;
        if (value.length() == 36 && !value.contains("_"))
            return value;
        KeyInfo keyInfo = currentSkin.getKeyInfoMap().get(value);
        if (keyInfo == null) return value;
        String imgName = keyInfo.getBkgUpIconName();

        return imgName != null ? imgName : value;
    }

    /**
     * The target height is a 48 dp bar plus the saved keyboard height, or 35% of the screen width
     * when none is saved. For example, density 3 and width 1080 give 144 + 378 = 522. An
     * 800-pixel-tall image is then scaled by 522/800 ≈ 0.65 in both directions, while shorter
     * images are returned unchanged.
     */
    public static Drawable scaleKeyboardBackground(Context context, Drawable drawable) {
        int navigationBarHeight = (int) (48 * context.getResources().getDisplayMetrics().density + 0.5);
        int defaultHeight = PrefUtils.getInt(context, "CURRENT_KEYBOARD_HEIGHT_V1", -1);
        if (defaultHeight <= 0) {
            defaultHeight = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.35);
        }
        int totalHeight = navigationBarHeight + defaultHeight;
        int bitmapHeight = drawable.getMinimumHeight();
        //背景比键盘区域高时按比例缩小
        if (totalHeight < bitmapHeight) {
            // 取得想要缩放的matrix参数
            float scale = ((float) totalHeight) / bitmapHeight;
            int widthXY = drawable.getIntrinsicWidth();
            int heightXY = drawable.getIntrinsicHeight();
            Bitmap.Config config =
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565;
            Bitmap bitmap = Bitmap.createBitmap(widthXY, heightXY, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, widthXY, heightXY);
            drawable.draw(canvas);
            //得到新的图片
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // The image is first drawn at its intrinsic size into a plain bitmap and then scaled
            // as a whole. ARGB_8888 is used for translucent drawables and RGB_565 for opaque ones.
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, widthXY, heightXY, matrix, true);
            //传入matrix就可以实际地调用缩放了
            if (keyDefaultMode) {
                Patch9InfoParam infoParam = currentSkin.getNineInfoMap().get("bkg_keyboard.png");
                if (infoParam != null) {
                    // The insets are copied with a JSON round trip before scaling, so the map
                    // entry shared by the skin keeps its original values.
                    infoParam = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(infoParam), Patch9InfoParam.class);
                    infoParam.scale(scale);
                    return new Patch9Drawable(context.getResources(), newBitmap, infoParam);
                }
            }
            //如果是9图
            byte[] chunk = newBitmap.getNinePatchChunk();
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                return new NinePatchDrawable(newBitmap, chunk, new Rect(), null);
            } else
                return new BitmapDrawable(context.getResources(), newBitmap);
        } else
            return drawable;
    }

    /**
     * False when no skin is active or when the skin keeps the default text color, so tinting
     * applies only to skins with their own text color.
     */
    private static boolean isTextColorSkinName(String key) {
        if (SkinManager.currentSkin == null || SkinManager.currentSkin.isTextColorDefault()) {
            return false;
        }
        return textColorSkinNames.contains(key);
    }

    /**
     * Chooses redesign drawables by image name and skin type. For the keyboard background, type 1
     * gives a solid color, type 2 a top-to-bottom gradient, and type 3 the picture at the skin's
     * path. Key and candidate backgrounds use skin files when isKeyDefault is true. Otherwise they
     * are built from the skin's key color, white border width and corner radius. Unlisted names
     * and types use getSkinDrawable.
     */
    private static Drawable getReDesignDrawable(Context context, String drawableName, int resId) {
        int type = SkinManager.currentSkin.getType();
        if (drawableName.equals("bkg_keyboard.png")) {
            if (type == 1) {
                int color = SkinManager.currentSkin.getKeyboardNormalColor();
                return new ColorDrawable(color);
            } else if (type == 3) {
                String picPath = SkinManager.currentSkin.getPath();
                if (TextUtils.isEmpty(picPath)) {
                    return getSkinDrawable(context, drawableName, resId);
                }
                Drawable drawable = Drawable.createFromPath(picPath);
                return drawable;
            } else if (type == 2) {
                return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        currentSkin.getGradientColor());
            } else {
                return getSkinDrawable(context, drawableName, resId);
            }
        } else if (drawableName.equals("bkg_panel.png")) {
            if (type == 1 || type == 2) {
                // Types 1 and 2 paint the whole keyboard background, so the panel is transparent
                // to let it show through.
                return new ColorDrawable(Color.TRANSPARENT);
            } else if (type == 3) {
                if (TextUtils.isEmpty(currentSkin.getPath())) {
                    return getSkinDrawable(context, drawableName, resId);
                } else {
                    return loadCustomDrawable(context, drawableName);
                }
            } else {
                return getSkinDrawable(context, drawableName, resId);
            }
        } else if (drawableName.equals("bkg_candidates_pressed.png")) {
            // Always read from the custom skin folder whatever the type, so this returns null when
            // that file cannot be decoded.
            return loadCustomDrawable(context, drawableName);
        } else if (drawableName.equals("bkg_key_down.png") ||
                drawableName.equals("bkg_func_key_down.png") ||
                drawableName.equals("bkg_enter_key_down.png")) {
            if (currentSkin.isKeyDefault()) {
                if (type == 3) {
                    return loadCustomDrawable(context, drawableName);
                } else {
                    return getSkinDrawable(context, drawableName, resId);
                }
            } else {
                GradientDrawable drawable = new GradientDrawable();
                // Pressed keys use the key color at 80% alpha. A key color of 0 means unset and
                // falls back to defaultKeyBackground.
                if (currentSkin.getKeyBackgroud() == 0) {
                    drawable.setColor(ColorUtils.adjustAlpha(defaultKeyBackground, 0.8f));
                } else {
                    drawable.setColor(ColorUtils.adjustAlpha(currentSkin.getKeyBackgroud(), 0.8f));
                }
                drawable.setStroke(currentSkin.getBorder(), Color.WHITE);
                drawable.setCornerRadius(currentSkin.getCorner());
                return drawable;
            }
        } else if (drawableName.equals("bkg_key_up.png") ||
                drawableName.equals("bkg_func_key_up.png") ||
                drawableName.equals("bkg_enter_key_up.png") ||
                drawableName.equals("bkg_left.png")) {
            if (currentSkin.isKeyDefault()) {
                if (type == 3) {
                    return loadCustomDrawable(context, drawableName);
                } else {
                    return getSkinDrawable(context, drawableName, resId);
                }
            } else {
                GradientDrawable drawable = new GradientDrawable();
                // Unpressed keys use the key color as stored, with no fallback for 0.
                drawable.setColor(currentSkin.getKeyBackgroud());
                drawable.setStroke(currentSkin.getBorder(), Color.WHITE);
                drawable.setCornerRadius(currentSkin.getCorner());
                return drawable;
            }
        } else if (drawableName.equals("bkg_preview.png")) {
            if (currentSkin.isKeyDefault()) {
                return getSkinDrawable(context, drawableName, resId);
            } else {
                GradientDrawable drawable = new GradientDrawable();
                if (currentSkin.getKeyBackgroud() == 0) {
                    drawable.setColor(ColorUtils.adjustAlpha(defaultKeyBackground, 0.8f));
                } else {
                    drawable.setColor(ColorUtils.adjustAlpha(currentSkin.getKeyBackgroud(), 0.8f));
                }
                return drawable;
            }
        } else if (drawableName.equals("bkg_candidates_mid.png") || "bkg_candidates_left.png".equals(drawableName)
                || "bkg_candidates_right.png".equals(drawableName)) {
            if (currentSkin.isKeyDefault()) {
                if (type == 3) {
                    return loadCustomDrawable(context, drawableName);
                } else {
                    return getSkinDrawable(context, drawableName, resId);
                }
            } else {
                GradientDrawable drawable = new GradientDrawable();
                // The drawable alpha of 40 out of 255 (about 16%) applies on top of the white
                // fill, so candidate cells are a faint white.
                drawable.setAlpha(40);
                //选词框中间白色背景
                drawable.setColor(Color.WHITE);
                drawable.setCornerRadius(currentSkin.getCorner());
                return drawable;
            }
        } else {
            return getSkinDrawable(context, drawableName, resId);
        }
    }

    /**
     * Reads an image from the custom skin folder. A nine-patch keeps its native size. A plain
     * image is decoded a second time with inDensity 480, so it scales like packed images; for
     * example, at 320 dpi a 300-pixel-wide image becomes 200 pixels. Any failure, including a file
     * that cannot be decoded, returns null.
     */
    private static Drawable loadCustomDrawable(Context context, String fileName) {
        try {
            String path = currentSkin.getCustomSkinPath() + "/" + fileName;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            byte[] chunk = bitmap.getNinePatchChunk();
            if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScreenDensity = context.getResources().getDisplayMetrics().densityDpi;
                options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                options.inDensity = 480;
                bitmap = BitmapFactory.decodeFile(path, options);
            }
            if (bitmap != null) {
                chunk = bitmap.getNinePatchChunk();
                if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                    NinePatchDrawable drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
                    return drawable;
                }
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Paints the keyboard background, using the app's default input-view drawable as the fallback
     * resource.
     */
    public static void setDefaultBackground(View view, boolean isKeyboard) {
        applyBackground(view, isKeyboard, R.drawable.sg_inputview_bkg);
    }

    /**
     * Tries the packed data file first and then the loose file in the current skin's directory.
     * Both are decoded as 480 dpi images and scaled to the device density. Returns null when
     * neither works.
     */
    public static Bitmap loadBitmap(Context context, String fileName) {
        Bitmap bitmap = loadBitmapFromPack(context, fileName);
        if (bitmap != null) return bitmap;
        try {
            String path = getSkinDir(context, SkinManager.currentSkin)
                    + fileName;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inScreenDensity = context.getResources().getDisplayMetrics().densityDpi;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            options.inDensity = 480;
            bitmap = BitmapFactory.decodeFile(path, options);
            return bitmap;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns null when the current skin has no location map or no entry for this name, which
     * sends loadBitmap to the loose file. The packed data file is read once into skinDataCache,
     * and then each image's bytes are copied out by offset and length. For example,
     * Location(100,50) copies bytes 100 through 149.
     */
    private static Bitmap loadBitmapFromPack(Context context, String fileName) {
        if (SkinManager.currentSkin == null) {
            return null;
        }
        BufferedSource source = null;
        ByteArrayOutputStream outputStream = null;
        Bitmap bitmap = null;
        Map<String, Location> locationMap = SkinManager.currentSkin.getLocationMap();
        if (locationMap == null || locationMap.isEmpty()) return null;
        Location location = locationMap.get(fileName);
        if (location == null) return null;
        try {
            if (skinDataCache == null) {
                String path = getSkinDir(context, SkinManager.currentSkin)
                        + "lorrelix_default";
                source = Okio.buffer(Okio.source(new File(path)));
                skinDataCache = source.readByteArray();
                source.close();
            }
            outputStream = new ByteArrayOutputStream();
            outputStream.write(skinDataCache, location.offset, location.length);
            byte[] bytes = outputStream.toByteArray();
            outputStream.flush();
            outputStream.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inScreenDensity = context.getResources().getDisplayMetrics().densityDpi;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            options.inDensity = 480;
            // Decoded with the same 480-to-device density scaling as loose files, so packed and
            // unpacked skins render at the same size.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(source);
            IoUtils.closeQuietly(outputStream);
        }
        return bitmap;
    }


    /**
     * Pass VideoInfo.INVALID_COLOR to clear the override and return to skin images.
     */
    public static void setBackgroundColorOverride(int color) {
        backgroundColorOverride = color;
    }

    /**
     * Views other than the keyboard try "bkg_mini_setting.png" with no fallback resource. If that
     * throws, the keyboard background is used. The override color replaces both.
     */
    public static void applyBackground(View view, boolean isKeyboard, int defaultResId) {
        if (backgroundColorOverride == VideoInfo.INVALID_COLOR) {
            if (isKeyboard) {
                ViewUtil.setBackground(view,
                        getDrawable(view.getContext(), "bkg_keyboard.png", defaultResId));
            } else {
                try {
                    ViewUtil.setBackground(view,
                            getDrawable(view.getContext(), "bkg_mini_setting.png", 0));
                } catch (Exception e) {
                    ViewUtil.setBackground(view, getDrawable(view.getContext(), "bkg_keyboard.png", defaultResId));
                }
            }
        } else {
            view.setBackgroundColor(backgroundColorOverride);
        }
    }


    /**
     * Shares the cache with getSkinDrawable, so a bitmap recorded as missing there is also null
     * here. Key names are mapped the same way in key-default mode.
     */
    public static Bitmap getBitmap(Context context, String fileName) {
        if (keySkin != null)
            return SkinLoader.loadBitmap(context, keySkin, fileName);
        if (keyDefaultMode) {
            fileName = resolveKeyImageName(fileName);
        }
        Bitmap bitmap = null;
        if (bitmapCache.containsKey(fileName))
            bitmap = bitmapCache.get(fileName);
        else {
            bitmap = loadBitmap(context, fileName);
            bitmapCache.put(fileName, bitmap);
        }
        return bitmap;
    }

    /**
     * Returns the wrapped drawable. Callers have to use the return value, because the tint is set
     * on the wrapper.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        drawable =
                DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(
                drawable, ColorStateList.valueOf(color));

        return drawable;
    }

    /**
     * Removes any tint list from the wrapper so it draws in its original colors.
     */
    public static Drawable clearDrawableTint(Drawable drawable) {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, null);
        return drawable;
    }

    public static void tintImageView(ImageView imageView, int color) {
        try {
            Drawable drawable = imageView.getDrawable();
            // mutate separates this drawable's state, so the tint does not spread to other views
            // sharing the same image.
            drawable = tintDrawable(drawable.mutate(), color);
            imageView.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void tintImageViewByIndex(ImageView imageView, int index) {
        try {
            Drawable drawable = imageView.getDrawable();
            drawable = tintDrawableByIndex(drawable.mutate(), index);
            imageView.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearImageTint(ImageView imageView) {
        try {
            Drawable drawable = imageView.getDrawable();
            drawable = clearDrawableTint(drawable.mutate());
            imageView.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From Android Q the public thumb accessors are used. Older versions reach View's hidden
     * scroll cache by reflection and swap in a tinted thumb. Any reflection failure is printed and
     * the scrollbar keeps its color.
     */
    public static void setScrollbarColor(View view, int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Drawable drawable = view.getVerticalScrollbarThumbDrawable();
                drawable = tintDrawable(drawable, color);
                view.setVerticalScrollbarThumbDrawable(drawable);
            } else {
                Method getScrollCache = View.class.getDeclaredMethod(
                        "getScrollCache");
                getScrollCache.setAccessible(true);
                Object scrollCache = getScrollCache.invoke(view);
                Field scrollBar = scrollCache.getClass().getField("scrollBar");
                Object scrollBarObject = scrollBar.get(scrollCache);
                Field drawableField = scrollBarObject.getClass().getDeclaredField(
                        "mVerticalThumb");
                drawableField.setAccessible(true);
                Object thumb = drawableField.get(scrollBarObject);
                Drawable drawable = (Drawable) thumb;
                drawable = tintDrawable(drawable, color);
                drawableField.set(scrollBarObject, drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ViewUtils2.resolveColor turns the index into a color, which is then applied like
     * tintDrawable.
     */
    public static Drawable tintDrawableByIndex(Drawable drawable, int index) {
        int color = ViewUtils2.resolveColor(index);
        return tintDrawable(drawable, color);
    }

    /**
     * Uses 0 to mean "not found", so a key whose value is 0 also falls back to key2. For example,
     * with no "a" entry, getColorOr("a", "b", red) returns b's color or red.
     */
    public static int getColorOr(String key, String key2, int defaultColor) {
        int color = getColor(key, 0);
        if (color == 0) {
            return getColor(key2, defaultColor);
        }
        return color;
    }

    /**
     * Same fallback as getColorOr, but only the current skin's colors are checked; the key skin is
     * ignored.
     */
    public static int getSkinColorOr(String key, String key2, int defaultColor) {
        int color = getSkinColor(key, 0);
        if (color == 0) {
            return getSkinColor(key2, defaultColor);
        }
        return color;
    }

    /**
     * Reads the key skin's colors, or else the current skin's. A "0x" prefix becomes "#", so
     * "0xFF112233" parses as "#FF112233". An unparsable value is logged and falls through to
     * SkinResources. Redesign skins without a colors JSON return their key text color, or the
     * default when they use the default text color.
     */
    public static int getColor(String key, int defaultColor) {
        JSONObject jsonObject = null;
        if (SkinManager.keySkin != null) {
            jsonObject = keySkin.colorsJson;
        } else if (SkinManager.currentSkin != null) {
            jsonObject = SkinManager.currentSkin.getColorsJson();
        }
        if (jsonObject != null) {
            String value = jsonObject.optString(key);
            if (!TextUtils.isEmpty(value)) {
                if (value.startsWith("0x"))
                    value = "#" + value.substring(2);
                try {
                    return Color.parseColor(value);
                } catch (Exception e) {
                    Log.e("getColor", "" + e.getMessage());
                }
            }
        } else if (SkinManager.currentSkin != null && SkinManager.currentSkin.getName().startsWith("reDesign")) {
            int keyTextColor = SkinManager.currentSkin.getKeyTextColor();
            return SkinManager.currentSkin.isTextColorDefault() ? defaultColor : keyTextColor;
        }
        return SkinResources.getColor(key, defaultColor);
    }

    /**
     * Unlike getColor, this ignores the key skin and has no redesign branch.
     */
    public static int getSkinColor(String key, int defaultColor) {
        JSONObject jsonObject = null;
        if (SkinManager.currentSkin != null) {
            jsonObject = SkinManager.currentSkin.getColorsJson();
        }
        if (jsonObject != null) {
            String value = jsonObject.optString(key);
            if (!TextUtils.isEmpty(value)) {
                if (value.startsWith("0x"))
                    value = "#" + value.substring(2);
                try {
                    return Color.parseColor(value);
                } catch (Exception e) {
                    Log.e("getColor", "" + e.getMessage());
                }
            }
        }
        return SkinResources.getColor(key, defaultColor);
    }

    /** The size of the current skin's keyboard background image, or null when it has none. */
    public static SkinDimensions getBackgroundDimensions(Context context) {
        // Goes through getBitmap, so the key skin, key-name mapping and cache all apply.
        Bitmap bitmap = getBitmap(context, "bkg_keyboard.png");
        if (bitmap == null) return null;
        return new SkinDimensions(bitmap.getWidth(), bitmap.getHeight());
    }

    public static Skin getCurrentSkin() {
        return currentSkin;
    }

    public static ExpressSkin getExpressSkin() {
        if (currentSkin == null) {
            return null;
        }
        return currentSkin.getExpressSkin();
    }

    /**
     * Updates the field and persists the name, so setPicAndDefaultSkins reads it back later.
     */
    public static void setRemainSkin(Context context, String name) {
        remainSkinName = name;
        PrefUtils.putString(context, "remain_skin", name);
    }

    /**
     * Same as changeSkin with reloadSkin false, so listeners without a font get
     * onSkinChanged(false).
     */
    public static void applySkin(Context context, Skin skin) {
        changeSkin(context, skin, false);
    }

    public static Map<String, KeyInfo> getKeyInfoMap() {
        if (keySkin != null) {
            return keySkin.keyInfoMap;
        } else if (currentSkin != null) return currentSkin.getKeyInfoMap();
        return null;
    }

    /**
     * Returns null whenever key-default mode is off, even if the skin has a key map.
     */
    public static KeyInfo getKeyInfo(String func) {
        if (keyDefaultMode) {
            KeyInfo keyInfo = SkinManager.currentSkin
                    .getKeyInfoMap().get(func);
            if (keyInfo != null) {
                return keyInfo;
            }
        }
        return null;
    }

    /**
     * The order matters. SkinResources learns the new name, both caches are reset, and only then
     * does currentSkin change. keyDefaultMode follows the new skin's key map. A skin not yet
     * installed has its zip unpacked in the background, and listeners get onFontChanged when the
     * skin names a font, otherwise onSkinChanged.
     */
    public static void changeSkin(Context context, Skin skin, boolean reloadSkin) {
        SkinResources.currentSkin = skin == null ? "default" : skin.getName();
        skinChanged = true;
        skinDataCache = null;
        recordSkinChangeTime(context, skin);
        // The bitmap cache is cleared only when a different skin object is applied. Reapplying the
        // same object keeps its cached bitmaps.
        if (currentSkin != skin) {
            bitmapCache.clear();
        }
        // The custom skin is always cleared, because its images can change while the same object
        // stays applied.
        if (skin != null && skin.getName().equals("custom")) {
            bitmapCache.clear();
        }
        if (skin != null && skin.getName().startsWith("reDesign")) {
            //说明是重新设计的皮肤
            SkinManager.reDesignActive = true;
        } else {
            SkinManager.reDesignActive = false;
        }
        currentSkin = skin;
        keyDefaultMode = skin != null && skin.getKeyInfoMap() != null;
        if (skin != null && !isSkinInstalled(context, skin)) {
            downloadSkinZip(context, skin);
        }
        if (fontListener != null) {
            if (skin != null && !TextUtils.isEmpty(skin.getFont())) {
                fontListener.onFontChanged(skin.getFont());
            } else {
                fontListener.onSkinChanged(reloadSkin);
            }
        }
        String skinName = skin != null ? skin.getName() : "default";
        // The value is the name joined with the flag, for example "bluefalse" or "defaulttrue".
        FeedInfoUtils.getInstance().setSkinInfo(skinName + reloadSkin);
        // keyDefaultMode is set again here with the same rule as above: true only when a skin with
        // a key map is active.
        if (currentSkin == null) {
            keyDefaultMode = false;
            return;
        }
        if (currentSkin.getKeyInfoMap() == null) {
            keyDefaultMode = false;
            return;
        }
        keyDefaultMode = true;

    }

    /**
     * Records "changeSkinTime" only when the skin's name equals the stored "current_skin_name"
     * preference, which defaults to SkinNames' current name. Errors are printed and ignored.
     */
    private static void recordSkinChangeTime(Context context, Skin skin) {
        try {
            AppVariant.getVariant();
            if (skin.getName().equals(PrefUtils.getString(context,
                    "current_skin_name", SkinNames.getCurrentSkinName(context)))) {
                TimeTracker.record(context, "changeSkinTime");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the skins one at a time on an io thread. Redesign skins lose their serialized output
     * file, picture and custom folder. Other skins lose their zip and directory under the matching
     * root. A failure on one skin is printed and the rest continue. currentSkin and the caches are
     * not touched.
     */
    public static void deleteSkins(final Context context, List<Skin> infos) {
        if (infos == null || infos.size() == 0) return;
        Observable.just(infos)
                .flatMap(new Function<List<Skin>, Observable<Skin>>() {
                    @Override
                    public Observable<Skin> apply(List<Skin> skins) {
                        return Observable.fromIterable(skins);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Skin>() {
                    @Override
                    public void accept(Skin skin) {
                        String name = skin.getName();
                        //如果是重新设计的皮肤
                        if (name.startsWith("reDesign")) {
                            String outputPath = context
                                    .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                                    .getAbsolutePath() + "/customSkin/output/" + skin.getName();

                            String picture = skin.getPath();
                            String dir = skin.getCustomSkinPath();

                            try {
                                new File(outputPath).delete();
                                new File(picture).delete();
                                FileUtils.deleteDirectory(new File(dir));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                File skinsDir = name.startsWith(NEW_DESIGN_PREFIX) ? new File(FileUtils.getNewDesignSkinPath(context)) : new File(FileUtils.getSkinPath(context));
                                File file = new File(skinsDir, skin.getName());
                                File zip = new File(skinsDir, skin.getName() + ".zip");
                                zip.delete();
                                FileUtils.deleteDirectory(file);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * A colorful key skin supplies its own alpha. Without any skin, the result is full opacity
     * (255).
     */
    public static int getAlpha() {
        if (keySkin != null && keySkin.isColorful()) {
            return keySkin.getColorfulAlpha();
        }
        if (currentSkin == null) return 255;
        return currentSkin.getAlpha();
    }

    /**
     * Returns null unless the current skin has an SVGA config with loops of 0 or more, a file
     * name, and an existing file in its directory. The caller owns the stream and must close it.
     */
    public static InputStream openSvgaStream(@NonNull Context ctx) {
        if (SkinManager.currentSkin == null) return null;
        if (SkinManager.currentSkin.getSvga() == null) return null;

        if (SkinManager.currentSkin.getSvga().loops < 0) return null;
        if (TextUtils.isEmpty(SkinManager.currentSkin.getSvga().fileName)) return null;

        String svgaFile = SkinManager.getSkinDir(ctx, SkinManager.currentSkin) +
                SkinManager.currentSkin.getSvga().fileName;
        File file = new File(svgaFile);
        if (!file.exists()) return null;
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
        }
        return null;
    }

    /**
     * Fill mode 0 gives Forward and any other value gives Backward. Scale types 1 to 7 map to the
     * listed ImageView types, and any other value gives FIT_XY. With fill mode 2 the view is also
     * hidden when playback finishes.
     */
    public static void configureSvga(final SVGAImageView view, final SvgaConfig config) {
        view.setLoops(config.loops);
        view.setFillMode(config.fillMode == 0 ? SVGAImageView.FillMode.Forward : SVGAImageView.FillMode.Backward);
        switch (config.scaleType) {
            case 1:
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case 2:
                view.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case 3:
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case 4:
                view.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case 5:
                view.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case 6:
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 7:
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            default:
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
        }

        view.setCallback(new SVGACallback() {
            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinished() {
                if (config.fillMode == 2) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onPause() {

            }
        });
    }

}
