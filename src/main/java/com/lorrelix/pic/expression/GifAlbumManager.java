/*
 * Manages sticker and GIF albums, each stored as a folder under the expression directory with an
 * info.json description, alongside album rows kept in SQLite through ExpressionDatabaseHelper. The
 * static initializer fixes the built-in album names and album objects before any other use.
 * getInstance must run before getDefaultAlbums or saveAlbum, because only init fills the default
 * list. The loaders parse info.json files from disk, and emitLoadedAlbums reorders and filters
 * them by the database rows through sortedDiskAlbums. The Observable methods wrap these loads so
 * that they run only when subscribed, and a process-wide icon bitmap is cached by path.
 */
package com.lorrelix.pic.expression;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.baselibrary.utils.IoUtils;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.customskin.ai.AiApiUtil;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import androidx.annotation.Nullable;

public class GifAlbumManager {
    public final static String TAG = "com.lorrelix.pic.expression.x0";
    private static volatile GifAlbumManager instance;
    /**
     * Null until init runs; afterwards it holds the built-in album objects in display order, and
     * saveAlbum checks names against it.
     */
    private static List<GifAlbum> defaultAlbums;
    /**
     * Assigned only in the static block; isDefaultAlbumName and emitLoadedAlbums (through
     * getAlbumNames) both read it.
     */
    static String[] albumNames;
    /**
     * Path of the bitmap now held in icon; updateIcon compares against it to skip decoding the
     * same file twice.
     */
    private static String iconPath;
    private static Bitmap icon;
    public static GifAlbum firstSpareAlbum;
    public static GifAlbum secondSpareAlbum;
    public static GifAlbum thirdSpareAlbum;
    public static GifAlbum fourthSpareAlbum;
    public static GifAlbum fifthSpareAlbum;
    public static GifAlbum sixthSpareAlbum;
    public static GifAlbum seventhSpareAlbum;
    public static GifAlbum eighthSpareAlbum;
    public static GifAlbum ninthSpareAlbum;
    public static GifAlbum tenthSpareAlbum;
    public static GifAlbum eleventhSpareAlbum;
    public static GifAlbum twelfthSpareAlbum;
    public static GifAlbum thirteenthSpareAlbum;
    public static GifAlbum fourteenthSpareAlbum;
    public static GifAlbum fifteenthSpareAlbum;
    public static GifAlbum sixteenthSpareAlbum;
    public static GifAlbum seventeenthSpareAlbum;
    public static GifAlbum eighteenthSpareAlbum;
    public static GifAlbum helloHiByeAlbum;
    public static GifAlbum animEmojiAlbum;
    public static GifAlbum funnyCatsAlbum;
    public static GifAlbum happyManAlbum;
    public static GifAlbum delicateGirlAlbum;
    public static GifAlbum btsAlbum;
    public static GifAlbum ramadanAlbum;
    public static GifAlbum salahAlbum;

    private List<GifAlbum> filterByDatabase(Context context, List<GifAlbum> list) {
        List<GifAlbum> rowGifList = new ArrayList<>();
        ExpressionDatabaseHelper expressionDatabaseHelper = new ExpressionDatabaseHelper(context);
        SQLiteDatabase database = expressionDatabaseHelper.getReadableDatabase();
        List<GifAlbum> databaseList = expressionDatabaseHelper.queryAlbums(database, false);
        List<String> orderNameList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            orderNameList.add(list.get(i).getName());
        }
        for (int j = 0; j < databaseList.size(); j++) {
            GifAlbum gifAlbum = databaseList.get(j);
            int index = orderNameList.indexOf(gifAlbum.getName());
            if (index != -1) {
                rowGifList.add(list.get(index));
            }
        }

        return rowGifList;
    }

    /**
     * Returns the disk albums from list in database order, highest expressPosition first, matched
     * by name; albums with no database row, or whose row has deleted == 1, are dropped. Example:
     * list holds A and B, and the database has A at position 3 and B at position 9, so the result
     * is B then A.
     */
    private List<GifAlbum> sortedDiskAlbums(Context context, List<GifAlbum> list) {
        List<GifAlbum> rowGifList = new ArrayList<>();
        ExpressionDatabaseHelper expressionDatabaseHelper = new ExpressionDatabaseHelper(context);
        SQLiteDatabase database = expressionDatabaseHelper.getReadableDatabase();
        List<GifAlbum> databaseList = expressionDatabaseHelper.queryAlbums(database, false);
        // The sort is applied to the queried copy only, and it fixes the order of the result
        // because the loop below walks databaseList rather than list.
        Collections.sort(databaseList, new Comparator<GifAlbum>() {
            @Override
            public int compare(GifAlbum lhs, GifAlbum rhs) {
                return rhs.getExpressPosition() - lhs.getExpressPosition();
            }
        });
        List<String> orderNameList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            orderNameList.add(list.get(i).getName());
        }
        for (int j = 0; j < databaseList.size(); j++) {
            GifAlbum gifAlbum = databaseList.get(j);
            int index = orderNameList.indexOf(gifAlbum.getName());
            // indexOf returns the first disk album with that name, so a duplicate name on disk
            // contributes only its first entry, but once per matching database row.
            if (index != -1 && gifAlbum.getDeleted() != 1) {
                rowGifList.add(list.get(index));
            }
        }
        return rowGifList;
    }


    /**
     * 只保留自制  将之前的都删除
     */
    public static void deleteOldAlbums(Context context) {
        File file = new File(PicPathUtils.getExpressionDir(context));
        File[] files = file.listFiles();
        // listFiles returns null when the expression directory is missing or unreadable, in which
        // case nothing is deleted.
        if (files != null) {
            for (File item : files) {
                String name = item.getName();
                // Every other entry, whether a folder or a plain file, is passed by name to
                // deleteAlbum.
                if (!name.equals("custom")) {
                    deleteAlbum(context, name);
                }
            }
        }
    }

    public static void deleteAlbum(Context context, String name) {
        try {
            // Any failure while deleting is only logged, so callers never see an exception from
            // this method.
            File file = new File(PicPathUtils.getExpressionDir(context) + "/" + name);
            PicPathUtils.deleteFile(file);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    @Nullable
    public static Bitmap getIcon() {
        return icon;
    }

    /**
     * Double-checked locking over the volatile instance; init assigns instance as its last step,
     * so a thread that sees it non-null also sees defaultAlbums filled.
     */
    public static GifAlbumManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GifAlbumManager.class) {
                if (instance == null) {
                    init(context);
                }
            }
        }
        return instance;
    }

    /**
     * Depends on the static block having already built the album objects; the order added here is
     * the order getDefaultAlbums returns.
     */
    private static void init(Context context) {
        defaultAlbums = new ArrayList<>();
        // isHolidayEdition returns false, so the else branch runs, and it must list the same
        // albums the static block created for that edition.
        if (isHolidayEdition()) {
            defaultAlbums.add(helloHiByeAlbum);
            defaultAlbums.add(animEmojiAlbum);
            defaultAlbums.add(funnyCatsAlbum);
            defaultAlbums.add(happyManAlbum);
            defaultAlbums.add(delicateGirlAlbum);
            defaultAlbums.add(btsAlbum);
            defaultAlbums.add(ramadanAlbum);
        } else {
            defaultAlbums.add(helloHiByeAlbum);
            defaultAlbums.add(animEmojiAlbum);
            defaultAlbums.add(funnyCatsAlbum);
            defaultAlbums.add(ramadanAlbum);
            defaultAlbums.add(delicateGirlAlbum);
            defaultAlbums.add(salahAlbum);
        }
        instance = new GifAlbumManager();
    }

    /**
     * Returns true when the name, with its image extensions removed, is a built-in album or one of
     * the special albums; any exception, such as a null gifMessage, leaves the result at true.
     */
    public static boolean isDefaultAlbumName(String gifMessage) {
        boolean isDefault = true;
        try {
            List<String> defaults = Arrays.asList(albumNames);
            // replace removes each extension wherever it occurs, not only at the end, so "a.gif_b"
            // becomes "a_b".
            String msg = gifMessage.replace(".webp", "").replace(".png", "")
                    .replace(".jpg", "").replace(".jpeg", "").replace(".gif", "");

            // The special names are tested against the raw gifMessage here and against the
            // stripped, trimmed msg below.
            if (!defaults.contains(msg)
                    && !"emoji".equals(gifMessage)
                    && !AiApiUtil.AI_ALBUM_NAME.equals(gifMessage)
                    && !"gif_imageEditor".equals(gifMessage)) {
                // Drops the last underscore and whatever follows it. Example:
                // "gif_funnycats_3.gif" becomes "gif_funnycats_3", then "gif_funnycats", which is
                // in albumNames, so the result is true.
                int index = msg.lastIndexOf("_");
                if (index != -1) {
                    msg = msg.substring(0, index);
                }

                isDefault = defaults.contains(msg) || "gif_imageEditor".equals(msg) || AiApiUtil.AI_ALBUM_NAME.equals(msg) || "emoji_maker".equals(msg);
            }
        } catch (Exception ignored) {

        }
        return isDefault;
    }

    static {
        // isHolidayEdition returns false, so the else branch always sets the names and album
        // objects; the albums used only by the other branch stay null.
        boolean holiday = isHolidayEdition();
        // This first array is always overwritten by one of the two branches below.
        albumNames = new String[]{"gif_milktea", "gif_masha", "gif_HappyNewYear2020"};
        if (holiday) {
            albumNames = new String[]{"gif_HelloHiBye", "gif_animEmoji", "gif_funnycats", "gif_happyman", "gif_delicategirl", "gif_BTS2020", "gif_Ramadan2020"};
            helloHiByeAlbum = new GifAlbum("gif_HelloHiBye", "1", 2, 10);
            animEmojiAlbum = new GifAlbum("gif_animEmoji", "1", 2, 9);
            funnyCatsAlbum = new GifAlbum("gif_funnycats", "1", 2, 8);
            happyManAlbum = new GifAlbum("gif_happyman", "3", 2, 7);
            delicateGirlAlbum = new GifAlbum("gif_delicategirl", "1", 2, 6);
            btsAlbum = new GifAlbum("gif_BTS2020", "1", 2, 5);
            ramadanAlbum = new GifAlbum("gif_Ramadan2020", "1", 2, 4);
        } else {
            albumNames = new String[]{"gif_HelloHiBye", "gif_animEmoji", "gif_funnycats", "gif_Ramadan2020", "gif_delicategirl", "gif_salah"};
            helloHiByeAlbum = new GifAlbum("gif_HelloHiBye", "1", 2, 9);
            animEmojiAlbum = new GifAlbum("gif_animEmoji", "1", 2, 8);
            funnyCatsAlbum = new GifAlbum("gif_funnycats", "1", 2, 7);
            ramadanAlbum = new GifAlbum("gif_Ramadan2020", "1", 2, 6);
            delicateGirlAlbum = new GifAlbum("gif_delicategirl", "1", 2, 5);
            salahAlbum = new GifAlbum("gif_salah", "2", 2, 3);
        }
    }

    private static boolean isHolidayEdition() {
        return false;
    }

    /**
     * Emits a single two-element array holding the disk list and then the database list, then
     * completes, or reports any exception through onError.
     */
    private void emitAlbumPair(Context context, boolean filterDeleted, ObservableEmitter<Object[]> emitter) throws Exception {
        try {
            // filterDeleted is passed as loadDiskAlbums' addCustomSticker flag, so true yields
            // only the custom and gif_good albums and false yields every other album.
            List<GifAlbum> disk = loadDiskAlbums(context, filterDeleted);
            List<GifAlbum> db = loadDbAlbums(context, filterDeleted);
            emitter.onNext(new Object[]{disk, db});
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void emitLoadedAlbums(Context context, boolean filterDeleted, ObservableEmitter<List<GifAlbum>> emitter) throws Exception {
        List<GifAlbum> gifList = new ArrayList<>();
        try {
            // Uses the built-in names, so these albums are read first and in albumNames order.
            String[] defaultAlbums = GifAlbumManager.getInstance(context).getAlbumNames();
            // Removes the temporary folder before scanning, so it is never read as an album.
            deleteAlbum(context, "tmp");
            File baseDir = new File(PicPathUtils.getExpressionDir(context));
            for (String defaultAlbum : defaultAlbums) {
                String filePath = PicPathUtils.getExpressionDir(context) + "/" + defaultAlbum + "/info.json";
                File file = new File(filePath);
                // A built-in album without an info.json is skipped, and a file that fails to parse
                // is printed and skipped, leaving the other albums loaded.
                if (file.exists()) {
                    FileReader fileReader = null;
                    try {
                        fileReader = new FileReader(filePath);
                        GifAlbum gifAlbum = JsonUtils.getInstance().fromJson(fileReader, GifAlbum.class);
                        if (gifAlbum != null) {
                            gifAlbum.initStatus(context);
                            gifList.add(gifAlbum);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        IoUtils.closeQuietly(fileReader);
                    }
                }
            }
            // Only when deleted entries are kept are non-built-in folders scanned as well; custom
            // and gif_good are excluded from this pass.
            if (!filterDeleted) {
                File[] files = baseDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        String fileName = file.getName();
                        boolean flag = false;
                        for (String defaultAlbum : GifAlbumManager.getInstance(context).getAlbumNames()) {
                            if (defaultAlbum.equals(fileName)) {
                                flag = true;
                                break;
                            }
                        }
                        if (fileName.equals("gif_good") || fileName.equals("custom")) {
                            flag = true;
                        }

                        if (!flag) {
                            String filePath = PicPathUtils.getExpressionDir(context) + "/" + fileName + "/info.json";
                            File file1 = new File(filePath);
                            if (file1.exists()) {
                                FileReader fileReader = null;
                                try {
                                    fileReader = new FileReader(filePath);
                                    GifAlbum gifAlbum = JsonUtils.getInstance().fromJson(fileReader, GifAlbum.class);
                                    if (gifAlbum != null) {
                                        gifAlbum.initStatus(context);
                                        gifList.add(gifAlbum);
                                    }
                                } catch (Exception ignore) {
                                    ignore.printStackTrace();
                                } finally {
                                    IoUtils.closeQuietly(fileReader);
                                }
                            }
                        }
                    }
                }
            }
            // With filterDeleted, the list holds only built-in albums in albumNames order;
            // otherwise sortedDiskAlbums reorders it by database position and drops albums that
            // are deleted or missing from the database.
            if (filterDeleted) {
                emitter.onNext(gifList);
            } else {
                emitter.onNext(sortedDiskAlbums(context, gifList));
            }
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Replaces the stored album rows with rowData, then signals success with a placeholder object,
     * because RxJava 2 rejects null in onNext.
     */
    private static void emitSaveAlbums(Context context, List<GifAlbum> rowData, ObservableEmitter<Object> emitter) throws Exception {
        try {
            ExpressionDatabaseHelper.replaceAll(context, rowData);
            emitter.onNext(new Object());
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Scales the image as if it were drawn for 320 dpi; for example, on a 480 dpi screen a
     * 100-pixel-wide icon decodes 150 pixels wide. A null path falls back to the bundled to_gif
     * drawable.
     */
    private static Bitmap decodeIcon(Context context, String filePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTargetDensity = options.inScreenDensity = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
            options.inDensity = 320;
            return filePath != null ? BitmapFactory.decodeFile(filePath, options) : BitmapFactory.decodeResource(context.getResources(), R.drawable.to_gif, options);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public static void updateIcon(String rowPath) {
        // Same path means no new decode, so a failed decode is not retried until a different path
        // arrives.
        if (iconPath != null && iconPath.equals(rowPath)) {
            return;
        }
        iconPath = rowPath;
        icon = decodeIcon(BaseApp.appContext, iconPath);
    }

    /**
     * Opens a writable database on each call; exceptions from the helper reach the caller, unlike
     * in writeAlbum.
     */
    public void insertAlbum(final Context context, GifAlbum gifAlbum) {
        ExpressionDatabaseHelper expressionDatabaseHelper = new ExpressionDatabaseHelper(context);
        SQLiteDatabase database = expressionDatabaseHelper.getWritableDatabase();
        expressionDatabaseHelper.insertAlbum(database, gifAlbum);
    }

    public void updatePosition(final Context context, String albumName, int expressPosition) {
        ExpressionDatabaseHelper expressionDatabaseHelper = new ExpressionDatabaseHelper(context);
        SQLiteDatabase database = expressionDatabaseHelper.getWritableDatabase();
        expressionDatabaseHelper.updatePosition(database, expressPosition, albumName);
    }

    /**
     * Built-in albums already have rows, so for those only the state is set to 1; any other album
     * is inserted. Errors are swallowed in both cases.
     */
    public void saveAlbum(Context context, GifAlbum gifAlbum) {
        ExpressionDatabaseHelper expressionDatabaseHelper = new ExpressionDatabaseHelper(context);
        // defaultAlbums is non-null here only because an instance exists, which means init has
        // run.
        for (GifAlbum album : defaultAlbums) {
            if (album.getName().equals(gifAlbum.getName())) {
                try {
                    expressionDatabaseHelper.setAlbumState(expressionDatabaseHelper.getWritableDatabase(), gifAlbum.getName(), 1);
                } catch (Exception ignore) {
                }
                return;
            }
        }
        try {
            expressionDatabaseHelper.insertAlbum(expressionDatabaseHelper.getWritableDatabase(), gifAlbum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeFromDb(Context context, String name) {
        ExpressionDatabaseHelper expressionDatabaseHelper = new ExpressionDatabaseHelper(context);
        SQLiteDatabase database = expressionDatabaseHelper.getWritableDatabase();
        expressionDatabaseHelper.removeAlbum(database, name);
    }

    /**
     * The flag selects between two disjoint sets: true returns only the custom and gif_good
     * albums, and false returns every other album folder that has an info.json.
     */
    public List<GifAlbum> loadDiskAlbums(Context context, boolean addCustomSticker) {
        List<GifAlbum> diskGifList = new ArrayList<>();
        deleteAlbum(context, "tmp");
        FileReader fileReader = null;
        InputStream open = null;
        File baseDir = new File(PicPathUtils.getExpressionDir(context));
        File[] files = baseDir.listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getAbsolutePath();
                // The test looks for a substring anywhere in the absolute path, so these special
                // albums and the recent list are never returned.
                if (fileName != null && (fileName.contains("emoji_maker") || fileName.contains("gif_imageEditor") || fileName.contains(AiApiUtil.AI_ALBUM_NAME) || fileName.contains("gif_recent"))) {
                    continue;
                }
                try {
                    fileName = file.getName();
                    String filePath = PicPathUtils.getExpressionDir(context) + File.separator + fileName + File.separator + "info.json";
                    File file1 = new File(filePath);
                    if (file1.exists()) {
                        fileReader = new FileReader(filePath);
                        GifAlbum gifAlbum = JsonUtils.getInstance().fromJson(fileReader, GifAlbum.class);
                        // If fromJson yields null, the exception is caught below, logged, and that
                        // folder is skipped.
                        gifAlbum.initStatus(context);
                        IoUtils.closeQuietly(fileReader);
                        if (fileName.equals("gif_good") || fileName.equals("custom")) {
                            if (addCustomSticker) {
                                // A custom album still at version "1" is refreshed by unzipping
                                // custom.zip from assets into the expression directory, and its
                                // info.json is then read again.
                                if (fileName.equals("custom") && "1".equals(gifAlbum.getVersion())) {
                                    open = context.getAssets().open("custom.zip");
                                    ZipUtils.unzip(open, PicPathUtils.getExpressionDir(context), true);
                                    fileReader = new FileReader(filePath);
                                    gifAlbum = JsonUtils.getInstance().fromJson(fileReader, GifAlbum.class);
                                    gifAlbum.initStatus(context);
                                }
                                diskGifList.add(gifAlbum);
                            }
                        } else {
                            // Without the flag, the custom and gif_good folders are excluded and
                            // all other album folders are returned.
                            if (!addCustomSticker) {
                                diskGifList.add(gifAlbum);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.log(TAG, e.getMessage());
                } finally {
                    // The reader and the stream are shared across iterations and are closed after
                    // each folder.
                    IoUtils.closeQuietly(open);
                    IoUtils.closeQuietly(fileReader);
                }
            }
        }
        return diskGifList;
    }

    /**
     * Queries album rows and drops later rows whose name matches an earlier one. Example: rows A,
     * B, A give A, B.
     */
    public List<GifAlbum> loadDbAlbums(Context context, boolean filterDeleted) {
        ExpressionDatabaseHelper expressionDatabaseHelper = new ExpressionDatabaseHelper(context);
        SQLiteDatabase database = expressionDatabaseHelper.getReadableDatabase();
        List<GifAlbum> dbGifList = expressionDatabaseHelper.queryAlbums(database, filterDeleted);
        List<GifAlbum> rowGifList = new ArrayList<>();

        for (GifAlbum gifAlbum : dbGifList) {
            boolean isContain = false;
            // This is a linear scan of the kept list for each row, so the cost grows with the
            // square of the row count.
            for (GifAlbum albumInRowGifList : rowGifList) {
                try {
                    if (albumInRowGifList.getName().equals(gifAlbum.getName())) {
                        isContain = true;
                    }
                } catch (Exception ignored) {
                    // a failed comparison clears the match found so far
                    isContain = false;
                }
            }
            if (!isContain) {
                rowGifList.add(gifAlbum);
            }
        }
        return rowGifList;
    }

    /**
     * Returns the shared list itself, so changes made by a caller affect saveAlbum's check.
     */
    public List<GifAlbum> getDefaultAlbums() {
        return defaultAlbums;
    }

    public String[] getAlbumNames() {
        return albumNames;
    }

    /**
     * Nothing is read until subscription, and the work runs on the subscribing thread unless a
     * scheduler is given.
     */
    public Observable<Object[]> observeAlbums(final Context context, final boolean filterDeleted) {
        return Observable.create(emitter -> emitAlbumPair(context, filterDeleted, emitter));
    }

    /**
     * The insert result is delivered on the main thread and only logged; the caller gets no
     * success or failure signal.
     */
    public void saveAlbumAsync(Context context, GifAlbum gifAlbum, boolean filterDeleted) {
        new ExpressionDatabaseHelper(context).insertAlbumAsync(gifAlbum, filterDeleted)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        Logger.log(TAG, " insertToDb  onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(TAG, " insertToDb " + e.getMessage());
                    }
                });
    }

    /**
     * Loading runs on each subscription, on the subscribing thread, through emitLoadedAlbums.
     */
    public Observable<List<GifAlbum>> observeLoadedAlbums(final Context context, final boolean filterDeleted) {
        return Observable.create(emitter -> emitLoadedAlbums(context, filterDeleted, emitter));
    }

    /**
     * Each subscription replaces the stored rows again with rowData.
     */
    public Observable<Object> observeSaveAlbums(final Context context, final List<GifAlbum> rowData) {
        return Observable.create(emitter -> emitSaveAlbums(context, rowData, emitter));
    }

    /**
     * Same insert as insertAlbum, but failures are printed rather than thrown.
     */
    public void writeAlbum(Context context, GifAlbum rowData) {
        ExpressionDatabaseHelper expressionDatabaseHelper = new ExpressionDatabaseHelper(context);
        try {
            expressionDatabaseHelper.insertAlbum(expressionDatabaseHelper.getWritableDatabase(), rowData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
