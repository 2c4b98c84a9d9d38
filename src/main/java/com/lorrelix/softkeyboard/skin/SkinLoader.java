/*
 * Reads keyboard skin images from per-skin folders on storage and turns them into bitmaps or
 * drawables, falling back to packaged resources. When a skin has a keyInfoMap, the public loaders
 * first pass the key through resolveIconName. They then build the path as key-skin directory, skin
 * name and key, and decode it in decodeSkinBitmap. When nothing decodes, loadDrawable hands off to
 * SkinResources.getDrawable, so its result then depends on SkinResources.currentSkin.
 */
package com.lorrelix.softkeyboard.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lorrelix.baselibrary.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class SkinLoader {
    /**
     * The work runs on Schedulers.io(), so this returns before any folder is removed and callers
     * never learn of failures.
     */
    public static void deleteSkins(final Context context, ArrayList<Skin> skins) {
        if (skins == null || skins.size() == 0) return;
        Observable.fromIterable(skins)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Skin>() {
                    @Override
                    public void accept(Skin skin) {
                        // A failure for one skin is printed and swallowed, so the remaining skins
                        // in the list are still processed.
                        try {
                            File file = new File(FileUtils.getSkinRootPath(context));
                            FileUtils.deleteFile(new File(file, skin.getName()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 从指定 KeySkin 中取 key 对应的图片
     *
     * @param skin keySkin 对象，可以不是当前使用的皮肤
     * @param key bkg_, ic_
     */
    private static Bitmap decodeSkinBitmap(Context context, KeySkin skin, String key) {
        // Any exception becomes null, the same result decodeFile gives for a missing file, and
        // loadDrawable treats both as "no skin file".
        try {
            String name = skin.name;
            String skinPath = FileUtils.getKeySkinDir(context) + File.separator + name + "/";
            String imagePath = skinPath + key;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int density = metrics.densityDpi;
            options.inScreenDensity = density;
            options.inTargetDensity = density;
            // With the target set to the screen density, BitmapFactory scales by densityDpi/480;
            // e.g. on a 240 dpi screen a 96-px-wide file decodes 48 px wide.
            options.inDensity = 480;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap loadBitmap(Context context, KeySkin skin, String key) {
        // keyInfoMap must be non-null before resolveIconName is called, so the mapping step is
        // only taken when it is.
        boolean isDesSkin = skin.keyInfoMap != null;
        if (isDesSkin) {
            key = resolveIconName(skin, key);
        }
        return decodeSkinBitmap(context, skin, key);
    }

    public static Drawable loadDrawable(Context context, KeySkin skin, String key, int defResId) {
        boolean isDesSkin = skin.keyInfoMap != null;
        if (isDesSkin) {
            key = resolveIconName(skin, key);
        }
        // 取不到 png 时再尝试 webp
        Bitmap bitmap = decodeSkinBitmap(context, skin, key);
        if (bitmap == null) {
            bitmap = decodeSkinBitmap(context, skin, key.replace(".png", ".webp"));
        }
        Drawable drawable = null;

        if (bitmap != null) {
            if (isDesSkin && skin.nineInfoMap != null) {
                // Patch info is looked up by the resolved key with its original extension, even
                // when the bitmap came from the .webp retry.
                Patch9InfoParam patch9InfoParam = skin.nineInfoMap.get(key);
                if (patch9InfoParam != null) {
                    drawable = new Patch9Drawable(context.getResources(), bitmap, patch9InfoParam);
                }
            }
            if (drawable == null) {
                // Without explicit patch info, a chunk embedded in the image decides between a
                // stretchable NinePatchDrawable with empty padding and a plain BitmapDrawable.
                byte[] ninePatchChunk = bitmap.getNinePatchChunk();
                if (ninePatchChunk != null && NinePatch.isNinePatchChunk(ninePatchChunk)) {
                    drawable = new NinePatchDrawable(bitmap, ninePatchChunk, new Rect(), null);
                } else {
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            }
        } else {
            // The resolved key, not the caller's key, is what SkinResources matches against its
            // name table.
            drawable = SkinResources.getDrawable(context, key, defResId);
        }
        return drawable;
    }

    public static boolean skinFileExists(Context context, KeySkin skin, String key) {
        boolean isDesSkin = skin.keyInfoMap != null;
        if (isDesSkin) {
            key = resolveIconName(skin, key);
        }
        // Only the exact resolved name is checked; there is no .webp retry as in loadDrawable.
        String path = FileUtils.getKeySkinDir(context) + File.separator + skin.name + "/" + key;
        File file = null;
        try {
            file = new File(path);
            if (file.exists()) {
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * @param keySkin 新版皮肤对象
     * @param key key, ic_xxx
     * @return 返回新版皮肤格式对应的更新的 key 名, bkg_xxx
     */
    public static String resolveIconName(KeySkin keySkin, String key) {
        // Empty keys, 36-character names without "_", keys missing from keyInfoMap and entries
        // with no up-icon name come back unchanged; e.g. "ic_key_done.png" whose KeyInfo gives
        // "bkg_x.png" returns "bkg_x.png".
        if (TextUtils.isEmpty(key)) return key;
        if (key.length() == 36 && !key.contains("_")) {
            // 36 位且不含 "_" 的名字原样使用
            return key;
        }
        KeyInfo keyInfo = keySkin.keyInfoMap.get(key);
        if (keyInfo == null) return key;
        String name = keyInfo.getBkgUpIconName();
        if (name != null) key = name;
        return key;
    }

}
