/*
 * Previews typed text in alternate fonts in a keyboard panel and, in boom mode, draws that text
 * over background drawables into PNG or GIF files that are sent through the keyboard. Input from
 * setKeyChar, setPicText, setComposingText and deleteLastChar builds composingBuilder and
 * displayText. convertText converts it for the boom style items (updateBoomPics), and setComposing
 * gets it unconverted for the font list and title. arPos/enPos are converter font numbers saved in
 * preferences; arIndex/enIndex are list positions, and a position past arMaxIndex/enMaxIndex marks
 * a typeface entry that gets no conversion. init must run first, since the views, lists and
 * keyboard used elsewhere are set up there.
 */
package com.lorrelix.softkeyboard.replacefont;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.baseapp.AppAnalytics;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.DensityUtil;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.FeedInfoUtils;
import com.lorrelix.baselibrary.utils.GifEncoder;
import com.lorrelix.baselibrary.utils.IoUtils;
import com.lorrelix.common.util.ColorUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.imageeditor.ImageEditorReporter;
import com.lorrelix.imageeditor.show.ImageEditorShowActivity;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.ime.cursor.CursorManager;
import com.lorrelix.ime.cursor.CursorSession;
import com.lorrelix.ime.cursor.CursorTextChecker;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.keyboard.config.KeyboardConfig3;
import com.lorrelix.keyboard.config.KeyboardConfig4;
import com.lorrelix.keyboard.floating.FloatingKeyboard;
import com.lorrelix.softkeyboard.EmojiUtils;
import com.lorrelix.softkeyboard.boomtext.BoomTextAdapter;
import com.lorrelix.softkeyboard.boomtext.BoomTextItem;
import com.lorrelix.softkeyboard.boomtext.BoomTextReporter;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.util.RtlUtils;
import com.lorrelix.util.SpinAnimation;
import com.lorrelix.util.StatUtils;
import com.lorrelix.view.KeyboardEditText;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontHelperView extends FrameLayout implements View.OnClickListener {

    /**
     * Values of replaceType set through setFontReplaceType. Some branches (convertText,
     * refreshItems, setComposing, getDefaultText) test only for EN_TYPE and send every other
     * value, null included, down the Arabic path, while updatePreview, updateBoomPics and
     * getFontDetail also test AR_TYPE.
     */
    public static final String AR_TYPE = "TYPE_AR";
    public static final String EN_TYPE = "TYPE_EN";
    private RecyclerView fontRecycler;
    private RecyclerView picRecycler;

    private KeyboardEditText inputEdit;

    /**
     * Package-private so GifSaveSubscriber can send the saved file through it; assigned in init.
     */
    LorrelixSoftKeyboard keyboard;
    private ViewGroup keyboardContainer;

    private TextView titleText;
    private ImageView rightImage;
    private ImageView closeImage;
    private ImageView leftPicImage;
    private View redDot;
    private RelativeLayout topArea;

    /**
     * Text last passed to setComposing, after a 0x-prefixed code has been turned into an emoji;
     * the boom item click refuses to save an image while it is empty.
     */
    private String composing = "";
    /**
     * Converter font numbers handed to convertArFont/convertEnFont and saved under
     * FONT_HELPER_AR_POS and FONT_HELPER_EN_POS; init replaces these defaults with the stored
     * values.
     */
    private int arPos = 10;
    private int enPos = 6;

    /**
     * Positions in arFonts/enFonts of the current selection. A position at or below
     * arMaxIndex/enMaxIndex is a converter font and turns conversion on; a larger one points at
     * the divider or a typeface entry, and text is then left unconverted.
     */
    private int arIndex = 0;
    private int enIndex = 0;
    /**
     * Static, so every instance shares them; initFonts overwrites them with the position of the
     * last converter font, before the divider and typeface entries are appended.
     */
    public static int arMaxIndex = 21;
    public static int enMaxIndex = 10;

    /**
     * List handed to fontAdapter. refreshItems and setComposing clear it and refill it with the
     * same FontItem objects held in enFonts or arFonts, so selection flags set through either list
     * are seen through both.
     */
    private List<FontItem> fontItems;
    private List<FontItem> enFonts = new ArrayList<>();
    private List<FontItem> arFonts = new ArrayList<>();

    private FontHelperAdapter fontAdapter;
    private BoomTextAdapter boomAdapter;

    private String replaceType;

    private ImageView boomCloseImage;

    private int textColor;
    private List<BoomTextItem> boomStyles;
    private ValueAnimator expandAnimator;
    private ValueAnimator listAnimator;
    /**
     * Name of the selected typeface entry, used for the title, the boom items and reports; an
     * empty value means a converter font is in effect. updateSelection clears both.
     */
    private String arTypeface;
    private String enTypeface;
    private boolean expanded = false;
    private boolean boomMode;
    /**
     * Text committed to this panel by setKeyChar, setPicText and deleteLastChar; displayText adds
     * any pending text from setComposingText on top of it.
     */
    private StringBuilder composingBuilder = new StringBuilder();

    private String displayText = "";

    private boolean isFrench;

    private Context context;
    private SpinAnimation rotateAnimation;
    /**
     * Stored under IS_SHOW_FONT_HELPER_SCROLL; while false, the next scrollToSelected selects and
     * scrolls to the first typeface entry instead of the current selection.
     */
    private boolean hasAutoScrolled;
    /**
     * Counts startRotate runs; the spin plays at most three times per instance.
     */
    private int clickCount;
    /**
     * Whether the red dot is showing; a left-image click then hides it and stores
     * BOOM_TEXT_RED_POINT_V1 as false so it stays hidden.
     */
    private boolean showRed;
    /**
     * Start time of the current boom session, used to report its length when toggleBoom leaves
     * boom mode.
     */
    private long boomStartTime;
    /**
     * Set at the start of init; applyPadding does nothing until it is true.
     */
    private boolean initialized;

    public FontHelperView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public FontHelperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Hides the keyboard's search helper when English prediction is on. Any exception, including
     * one from a keyboard that is still null, is swallowed so entering boom mode does not fail
     * here.
     */
    private void stopCursorBlink() {
        try {
            if (keyboard.isEnglishPrediction()) {
                keyboard.getSearchHelper().hide();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Builds the font list height animator. The value runs from 0 to 160 and is read against
     * expanded on every frame, so the list grows from 0 to 160dp when expanded is true and shrinks
     * from 160dp to 0 otherwise; value 40 gives 40dp while opening and 120dp while closing.
     * Callers must set expanded before starting it.
     */
    private void initExpandAnimator() {
        expandAnimator = ValueAnimator.ofInt(0, 160);
        expandAnimator.setDuration(200);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                int dp = expanded ? value : 160 - value;
                int px = (int) DensityUtil.dp2px(getContext(), dp);
                ViewGroup.LayoutParams layoutParams = fontRecycler.getLayoutParams();
                layoutParams.height = px;
                fontRecycler.requestLayout();
                topArea.getHeight();
                if (boomMode) {
                    picRecycler.getHeight();
                }
            }
        });
    }

    /**
     * Builds the picture list height animator, working like the font list one but over 0 to 100dp
     * and keyed on boomMode instead of expanded.
     */
    private void initListAnimator() {
        listAnimator = ValueAnimator.ofInt(0, 100);
        listAnimator.setDuration(150);
        listAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                int dp = boomMode ? value : 100 - value;
                int px = (int) DensityUtil.dp2px(getContext(), dp);
                ViewGroup.LayoutParams layoutParams = picRecycler.getLayoutParams();
                layoutParams.height = px;
                picRecycler.requestLayout();
                topArea.getHeight();
                if (expanded) {
                    fontRecycler.getHeight();
                }
            }
        });
        // The styles are loaded when opening starts so items are in place as the list grows, and
        // dropped only after closing ends so they stay visible while it shrinks; removing the
        // child views leaves the hidden list with no item views.
        listAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (boomAdapter != null && boomMode) {
                    boomAdapter.setNewData(boomStyles);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (boomAdapter != null && !boomMode) {
                    boomAdapter.setNewData(null);
                    picRecycler.removeAllViews();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Makes a shareable image from the tapped style by centring a snapshot of textView over the
     * style's background drawable. Only type 1 writes a file: an AnimationDrawable background
     * becomes a GIF with one frame per drawable frame, any other background a PNG; for other types
     * nothing is emitted and the stream just completes. The work runs on the io scheduler and the
     * path is delivered on the main thread to GifSaveSubscriber. Returns early without saving when
     * no directory path can be built or the text view yields no drawing cache.
     */
    private void saveBoomImage(final BoomTextItem item, final int type, final TextView textView, final int position) {
        final Drawable itemDrawable = ResourcesCompat.getDrawable(context.getResources(), item.getBgRes(), null);
        String path = "";
        try {
            // Prefers the app-specific external pictures folder and falls back to internal files
            // storage when that is unavailable; an exception here shows its message and abandons
            // the save.
            File directory = BaseApp.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (directory != null) {
                path = directory.getAbsolutePath() + "/gifText/.nomedia";
            } else {
                path = BaseApp.instance.getFilesDir().getAbsolutePath() + "/gifText";
            }
        } catch (Exception e) {
            ToastUtils.show(BaseApp.instance, e.getMessage() + "");
            path = "";
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is fixed, so each save replaces the previous output.gif or output.png.
        final String savePath = path + File.separator + "output";
        textView.buildDrawingCache();
        Bitmap bitmap = textView.getDrawingCache();
        if (bitmap == null) {
            textView.destroyDrawingCache();
            return;
        }
        // Copied because the drawing cache is destroyed on the next line while the bitmap is still
        // needed on the background thread, which recycles the copy when done.
        final Bitmap textBitmap = Bitmap.createBitmap(bitmap);
        textView.destroyDrawingCache();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                FileOutputStream fos = null;
                try {
                    final int textBitmapWidth = textBitmap.getWidth();
                    final int textBitmapHeight = textBitmap.getHeight();
                    // The background size is the first frame's bitmap scaled to the screen
                    // density; a frame or drawable that is not a BitmapDrawable throws
                    // ClassCastException, which the catch below passes to onError.
                    final int dpi = BaseApp.instance.getResources().getDisplayMetrics().densityDpi;
                    int width;
                    int height;
                    if (itemDrawable instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable1 = (AnimationDrawable) itemDrawable;
                        width = ((BitmapDrawable) animationDrawable1.getFrame(0)).getBitmap().getScaledWidth(dpi);
                        height = ((BitmapDrawable) animationDrawable1.getFrame(0)).getBitmap().getScaledHeight(dpi);
                    } else {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) itemDrawable;
                        width = bitmapDrawable.getBitmap().getScaledWidth(dpi);
                        height = bitmapDrawable.getBitmap().getScaledHeight(dpi);

                    }

                    if (type == 1) {
                        if (itemDrawable instanceof AnimationDrawable) {
                            //保存为 gif
                            GifEncoder animatedGifEncoder = new GifEncoder();
                            ByteArrayOutputStream e = new ByteArrayOutputStream();
                            animatedGifEncoder.setSize(width, height);
                            // Fixed at 8 frames per second whatever the drawable's own frame
                            // durations are.
                            animatedGifEncoder.setFrameRate(8.0F);
                            animatedGifEncoder.start(e);
                            AnimationDrawable animationDrawable = (AnimationDrawable) itemDrawable;
                            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                                Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(result);
                                canvas.drawBitmap(((BitmapDrawable) animationDrawable.getFrame(i)).getBitmap(), 0, 0, null);
                                // Integer division centres the text: for a 300x200 background and
                                // a 100x40 snapshot the text is drawn at (100, 80); a snapshot
                                // larger than the background gets a negative offset and is
                                // clipped.
                                canvas.drawBitmap(textBitmap,
                                        (width - textBitmapWidth) / 2,
                                        (height - textBitmapHeight) / 2,
                                        null);
                                canvas.save();
                                canvas.restore();
                                animatedGifEncoder.addFrame(result);
                            }
                            // finish completes the GIF in the byte stream before its bytes are
                            // written to the file.
                            animatedGifEncoder.finish();
                            fos = new FileOutputStream(savePath + ".gif");
                            fos.write(e.toByteArray());
                            fos.flush();
                            fos.close();
                            emitter.onNext(savePath + ".gif");
                        } else {
                            //保存为 png
                            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(result);
                            canvas.drawBitmap(((BitmapDrawable) itemDrawable).getBitmap(), 0, 0, null);
                            canvas.drawBitmap(textBitmap,
                                    (width - textBitmapWidth) / 2,
                                    (height - textBitmapHeight) / 2,
                                    null);
                            canvas.save();
                            canvas.restore();
                            fos = new FileOutputStream(new File(savePath + ".png"));
                            result.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                            emitter.onNext(savePath + ".png");
                        }
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    IoUtils.closeQuietly(fos);
                    // The copy is recycled in every outcome, failure included, since it is not
                    // used after this point.
                    if (textBitmap != null && !textBitmap.isRecycled()) {
                        textBitmap.recycle();
                    }
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GifSaveSubscriber(this, type, position));

    }

    /**
     * 查找选中的字体位置
     */
    private int findArIndex(int arFontPos) {
        // Returns the first position whose converter font number equals arFontPos or whose
        // typeface name equals arTypeface, or -1 when nothing matches. updateSelection clears
        // arTypeface before calling, so from there only the number match applies.
        for (int i = 0; i < arFonts.size(); i++) {
            int fontPos = arFonts.get(i).getFontIndex();
            String typeface = arFonts.get(i).getTypefaceName();
            if (fontPos == arFontPos) {
                return i;
            } else if (!TextUtils.isEmpty(typeface) && typeface.equals(arTypeface)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * English placeholder title, with a French variant when isFrench is set.
     */
    private String stylishText(boolean isFrench) {
        return isFrench ? "Texte styl\u00e9" : "Stylish Text";
    }

    /**
     * 查找选中的字体位置
     */
    private int findEnIndex(int enFontPos) {
        // Same search as findArIndex over enFonts, matching enFontPos or enTypeface.
        for (int i = 0; i < enFonts.size(); i++) {
            int fontPos = enFonts.get(i).getFontIndex();
            String typeface = enFonts.get(i).getTypefaceName();
            if (fontPos == enFontPos) {
                return i;
            } else if (!TextUtils.isEmpty(typeface) && typeface.equals(enTypeface)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds the most common colour along the bitmap's middle row (y = height / 2), skipping fully
     * transparent pixels. Because ss is set to the current colour right before ff is, both end up
     * holding the colour of the last non-transparent pixel, and the two removals drop that one
     * colour from the tally. Example: a row A A B A C counts A=3, B=1, C=1, removes C and returns
     * A. No remaining colours gives 0, ties go to whichever key the HashMap yields first, and a
     * null bitmap throws.
     */
    private int dominantColor(Bitmap bitmap) throws Exception {
        int mostColor = 0;
        int ff = 0;
        int ss = 0;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int[] pixels = new int[width];
        Map<Integer, Integer> pixelMap = new HashMap<>();
        bitmap.getPixels(pixels, 0, width, 0, height / 2, width, 1);
        for (int i = 0; i < width; i++) {
            int color = pixels[i];
            if (color == Color.TRANSPARENT) {
                continue;
            }
            if (ff != 0) {
                ss = color;
            }
            ff = color;
            Integer integer = pixelMap.get(color);
            if (integer != null) {
                pixelMap.put(color, integer + 1);
            } else {
                pixelMap.put(color, 1);
            }
        }
        pixelMap.remove(ff);
        pixelMap.remove(ss);
        int mostPixels = 0;
        for (Integer item : pixelMap.values()) {
            mostPixels = Math.max(item, mostPixels);
        }
        for (Integer key : pixelMap.keySet()) {
            if (pixelMap.get(key) == mostPixels) {
                mostColor = key;
                break;
            }
        }
        return mostColor;
    }

    /**
     * Applies both converters, each only while its list position is a converter font. The order
     * depends on replaceType: for EN_TYPE the Arabic conversion runs first and the English one
     * second, otherwise the reverse. Example: with enIndex 12 and enMaxIndex 10, a typeface entry,
     * only the Arabic converter runs.
     */
    private String convertText(String arText) {
        if (EN_TYPE.equals(replaceType)) {
            String destText = arText;
            if (arIndex <= arMaxIndex) {
                destText = com.lorrelix.keyboard.Environment.getInstance().convertArFont(arPos, destText);
            }
            if (enIndex <= enMaxIndex) {
                destText = com.lorrelix.keyboard.Environment.getInstance().convertEnFont(enPos, destText);
            }
            return destText;
        } else {
            String destText = arText;
            if (enIndex <= enMaxIndex) {
                destText = com.lorrelix.keyboard.Environment.getInstance().convertEnFont(enPos, destText);
            }
            if (arIndex <= arMaxIndex) {
                destText = com.lorrelix.keyboard.Environment.getInstance().convertArFont(arPos, destText);
            }
            return destText;
        }
    }

    /**
     * Flips expanded, turns the arrow to match (180 degrees while open) and records the action;
     * expanded must change before the animation starts because the animator reads it on each
     * frame.
     */
    private void toggleExpand() {
        if (expanded) {
            expanded = false;
            rightImage.setRotation(0);
            new EventTracker(context).setEvent("FontHelper").addParam("action", "收起").send();
        } else {
            expanded = true;
            rightImage.setRotation(180);
            new EventTracker(context).setEvent("FontHelper").addParam("action", "展开").send();
        }
        startExpandAnimation();
    }

    /**
     * Switches boom mode. Leaving it disables the input box, reports the session length,
     * re-derives the selection from the saved font numbers and clears all typed text through
     * resetFont; entering it enables the input, starts timing, and on first use moves the font
     * list to the first typeface entry. Does nothing before init has found picRecycler.
     */
    private void toggleBoom() {
        if (picRecycler == null) {
            return;
        }
        if (boomMode) {
            boomMode = false;
            disableInput();
            leftPicImage.setImageDrawable(context.getResources().getDrawable(R.drawable.boom_text_image_normal));
            BoomTextReporter.reportDuration(System.currentTimeMillis() - boomStartTime);
            updateSelection();
            resetFont();
            boomCloseImage.setVisibility(GONE);
        } else {
            boomMode = true;
            enableInput();
            leftPicImage.setImageDrawable(context.getResources().getDrawable(R.drawable.boom_text_image_select));
            BoomTextReporter.reportOpen();
            boomStartTime = System.currentTimeMillis();
            stopCursorBlink();
            scrollToSelected();
            boomCloseImage.setVisibility(VISIBLE);
            picRecycler.scrollToPosition(0);
        }
        startListAnimation();
    }

    /**
     * A running animation is ended first so it snaps to its final height before restarting in the
     * new direction; the animator is created here if init has not built it yet.
     */
    private void startExpandAnimation() {
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.end();
        }
        if (expandAnimator == null) {
            initExpandAnimator();
        }
        expandAnimator.start();
    }

    private void startListAnimation() {
        if (listAnimator != null && listAnimator.isRunning()) {
            listAnimator.end();
        }
        if (listAnimator == null) {
            initListAnimator();
        }
        listAnimator.start();
    }

    /**
     * Refills fontItems with placeholder text from the list for replaceType, marking the item at
     * enIndex or arIndex as selected and copying the current boomMode onto each item.
     */
    private void refreshItems() {
        fontItems.clear();
        if (!hasFonts()) {
            for (int i = 0; i < enFonts.size(); i++) {
                FontItem item = enFonts.get(i);
                item.setText(stylishText(isFrench));
                item.setSelected(i == enIndex);
                item.setBoomMode(boomMode);
                fontItems.add(item);
            }
        } else if (EN_TYPE.equals(replaceType)) {
            for (int i = 0; i < enFonts.size(); i++) {
                FontItem item = enFonts.get(i);
                item.setText(stylishText(isFrench));
                item.setSelected(i == enIndex);
                item.setBoomMode(boomMode);
                fontItems.add(item);
            }
        } else {
            for (int i = 0; i < arFonts.size(); i++) {
                FontItem item = arFonts.get(i);
                item.setText(getDefArText());
                item.setSelected(i == arIndex);
                item.setBoomMode(boomMode);
                fontItems.add(item);
            }
        }
    }

    /**
     * Seventeen type-1 styles, each naming a background drawable and some a stroke width and
     * colour for the text, followed by one type-0 entry that the click listener treats as the
     * image editor shortcut. List order is display order until moveBoomStyleToFirst reorders it.
     */
    private void loadBoomStyles() {
        BoomTextItem simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.magisk_text_style_3);
        simulator.setName("heart");
        simulator.setStrokeWidth(3);
        simulator.setStrokeColor(-1608331);
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.magisk_text_style_7);
        simulator.setName("Ramadan2");
        simulator.setStrokeWidth(3);
        simulator.setStrokeColor(-7438550);
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.magisk_text_style_6);
        simulator.setName("Ramadan1");
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.style16_bg_0);
        simulator.setName("Ramadan5");
        simulator.setStrokeWidth(3);
        simulator.setStrokeColor(-3117773);
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.magisk_text_style_0);
        simulator.setName("shine");
        simulator.setStrokeWidth(3);
        simulator.setStrokeColor(-11972446);
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.style14_bg_0);
        simulator.setName("Ramadan3");
        simulator.setStrokeWidth(3);
        simulator.setStrokeColor(-4413942);
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.style15_bg_0);
        simulator.setName("Ramadan4");
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.style11_bg_0);
        simulator.setName("huawen");
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.magisk_text_style_1);
        simulator.setName("littleheart");
        boomStyles.add(simulator);

        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.magisk_text_style_5);
        simulator.setName("tv");
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.magisk_text_style_2);
        simulator.setName("balloon");
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.style6_bg_0);
        simulator.setName("beach");
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.style10_bg_0);
        simulator.setName("desert");
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.magisk_text_style_4);
        simulator.setName("flower");
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.style7_bg_0);
        simulator.setName("love");
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.style8_bg_0);
        simulator.setName("colorful");
        boomStyles.add(simulator);
        simulator = new BoomTextItem(1);
        simulator.setBgRes(R.drawable.style9_bg_0);
        simulator.setName("moon");
        boomStyles.add(simulator);

        simulator = new BoomTextItem(0);
        simulator.setBgRes(R.drawable.boom_text_more);
        simulator.setName("imageEditor");
        boomStyles.add(simulator);
    }

    /**
     * Builds both font lists. English: FontConfig's converter fonts, then enMaxIndex is fixed at
     * the last of them, then a divider and eight typeface files. Arabic: 45 converter fonts,
     * numbers 0 to 44 in a fixed display order, so arMaxIndex becomes 44, the divider lands at
     * position 45 and the first of fourteen typefaces at 46. scrollToSelected relies on this max,
     * divider, first typeface layout.
     */
    private void initFonts() {
        FontConfig.addEnFonts(enFonts);
        enMaxIndex = enFonts.size() - 1;
        if (!hasFonts()) {
            return;
        }
        if (isFeatureEnabled()) {
            enFonts.add(
                    new FontItem(context.getString(R.string.font_helper_divider_text))
            );
            enFonts.add(new FontItem("defaultEn", false));
            enFonts.add(new FontItem("en_a.ttf", false));
            enFonts.add(new FontItem("en_c.ttf", false));
            enFonts.add(new FontItem("en_d.ttf", false));
            enFonts.add(new FontItem("en_g.ttf", false));
            enFonts.add(new FontItem("en_ke.otf", false));
            enFonts.add(new FontItem("en_ku.otf", false));
            enFonts.add(new FontItem("en_n.otf", false));
        }
        arFonts.add(new FontItem(10, true));
        arFonts.add(new FontItem(14, true));
        arFonts.add(new FontItem(0, true));
        arFonts.add(new FontItem(13, true));
        arFonts.add(new FontItem(20, true));
        arFonts.add(new FontItem(21, true));
        arFonts.add(new FontItem(2, true));
        arFonts.add(new FontItem(5, true));
        arFonts.add(new FontItem(1, true));
        arFonts.add(new FontItem(8, true));
        arFonts.add(new FontItem(17, true));
        arFonts.add(new FontItem(9, true));
        arFonts.add(new FontItem(18, true));
        arFonts.add(new FontItem(16, true));
        arFonts.add(new FontItem(12, true));
        arFonts.add(new FontItem(3, true));
        arFonts.add(new FontItem(7, true));
        arFonts.add(new FontItem(19, true));
        arFonts.add(new FontItem(6, true));
        arFonts.add(new FontItem(15, true));
        arFonts.add(new FontItem(11, true));
        arFonts.add(new FontItem(4, true));
        arFonts.add(new FontItem(22, true));
        arFonts.add(new FontItem(23, true));
        arFonts.add(new FontItem(24, true));
        arFonts.add(new FontItem(25, true));
        arFonts.add(new FontItem(26, true));
        arFonts.add(new FontItem(27, true));
        arFonts.add(new FontItem(28, true));
        arFonts.add(new FontItem(29, true));
        arFonts.add(new FontItem(30, true));
        arFonts.add(new FontItem(31, true));
        for (int i = 32; i < 45; i++) {
            arFonts.add(new FontItem(i, true));
        }

        arMaxIndex = arFonts.size() - 1;
        if (isFeatureEnabled()) {
            arFonts.add(
                    new FontItem(context.getString(R.string.font_helper_divider_text))
            );
            arFonts.add(new FontItem("default", true));
            arFonts.add(new FontItem("DecoType.ttf", true));
            arFonts.add(new FontItem("AL_Gemah.ttf", true));
            arFonts.add(new FontItem("Far_Vosta.ttf", true));
            arFonts.add(new FontItem("Mashgh-Mazar.ttf", true));
            arFonts.add(new FontItem("noto.ttf", true));

            arFonts.add(new FontItem("Diwani_Letter.ttf", true));
            arFonts.add(new FontItem("SH_Roqa.ttf", true));
            arFonts.add(new FontItem("Thulth.ttf", true));
            arFonts.add(new FontItem("Thulth_Bold.ttf", true));
            arFonts.add(new FontItem("ae_cortoba.ttf", true));
            arFonts.add(new FontItem("lateef.ttf", true));
            arFonts.add(new FontItem("maze2.otf", true));
            arFonts.add(new FontItem("scheherazaderegot.ttf", true));
        }
    }

    private boolean isFeatureEnabled() {
        return true;
    }

    /**
     * Oval red dot tinted with the skin's color_badge_view, or with the red colour resource when
     * the skin has none.
     */
    private Drawable getBadgeViewBackground() {
        Drawable back = new ShapeDrawable(new OvalShape());
        back.setColorFilter(SkinManager.getColor(
                "color_badge_view",
                getResources().getColor(R.color.red)
        ), PorterDuff.Mode.SRC_ATOP);
        return back;
    }

    private String getDefArText() {
        return isFeatureEnabled()
                ? "\u0632\u062e\u0631\u0641\u0629 \u0627\u0644\u0646\u0635"
                : "\u0627\u0633\u062a\u0627\u06cc\u0644 \u0645\u062a\u0646";
    }

    /**
     * Builds the font description sent with boom click reports. Latin text adds EnPos and Arabic
     * text adds ArPos or the typeface name, joined without a separator: displayText with both
     * scripts, enPos 6 and arPos 10 gives EnPos:6ArPos:10. If displayText has neither script,
     * replaceType decides, and a type that is neither value yields Other.
     */
    private String getFontDetail() {
        String result = "";
        if (containsLatin(displayText)) {
            result = "EnPos:" + enPos;
        }
        if (containsArabic(displayText)) {
            if (TextUtils.isEmpty(arTypeface)) {
                result += "ArPos:" + arPos;
            } else {
                result += "typeface:" + arTypeface;
            }
        }
        if (TextUtils.isEmpty(result)) {
            if (EN_TYPE.equals(replaceType)) {
                result = "EnPos:" + enPos;
            } else {
                if (AR_TYPE.equals(replaceType)) {
                    if (TextUtils.isEmpty(arTypeface)) {
                        result = result + "ArPos:" + arPos;
                    } else {
                        result = result + "typeface:" + arTypeface;
                    }
                } else {
                    result = "Other";
                }
            }
        }
        return result;
    }

    /**
     * Reads the skin's selected settings icon, through the key image name mapping in
     * keyDefaultMode, and returns its dominant colour; BitmapFactory returns null for an
     * unreadable file and dominantColor then throws.
     */
    private int getMostPixelInBitmap() throws Exception {
        String skinDir = SkinManager.getSkinDir(BaseApp.instance, SkinManager.getCurrentSkin());
        String path = skinDir + "ic_settings_selected.png";
        if (SkinManager.keyDefaultMode) {
            path = skinDir + SkinManager.resolveKeyImageName("ic_settings_selected.png");
        }
        return dominantColor(BitmapFactory.decodeFile(path));
    }

    private boolean hasFonts() {
        return true;
    }

    /**
     * Pushes text to every boom style and redraws them, refreshing the caps state from the same
     * text first. enStyled is set only when enPos is 6 and displayText has Latin letters, or, for
     * EN_TYPE, when enPos is 6 and displayText is empty. AR_TYPE items take arTypeface and all
     * others enTypeface.
     */
    private void updateBoomPics(String text) {
        if (!isFeatureEnabled()) {
            return;
        }
        updateInputState(text);
        boolean hasLatin;
        if (EN_TYPE.equals(replaceType)) {
            hasLatin = (containsLatin(displayText) || TextUtils.isEmpty(displayText)) && enPos == 6;
        } else {
            hasLatin = containsLatin(displayText) && enPos == 6;
        }
        for (int i = 0; i < boomStyles.size(); i++) {
            BoomTextItem item = boomStyles.get(i);
            item.setText(text);
            item.setEnStyled(hasLatin);
            if (AR_TYPE.equals(replaceType)) {
                item.setTypeface(arTypeface);
            } else {
                item.setTypeface(enTypeface);
            }
        }
        boomAdapter.notifyDataSetChanged();
        picRecycler.scrollBy(0, 0);
    }

    /**
     * Moves the style at position to the front and keeps the rest in order: A B C D with position
     * 2 becomes C A B D. An out-of-range position leaves the order unchanged. Called by
     * GifSaveSubscriber after a successful save, hence package-private.
     */
    void moveBoomStyleToFirst(int position) {
        List<BoomTextItem> items = new ArrayList<>();
        for (int i = 0; i < boomStyles.size(); i++) {
            if (i == position) {
                items.add(0, boomStyles.get(i));
            } else {
                items.add(boomStyles.get(i));
            }
        }
        boomStyles.clear();
        boomStyles.addAll(items);
        boomAdapter.notifyDataSetChanged();
        picRecycler.scrollToPosition(0);
    }

    /**
     * Recomputes the selection from the saved font numbers after clearing both typefaces. For
     * Arabic, selectPos is the raw search result, so -1 selects nothing; for EN_TYPE it is
     * enIndex, which keeps its old value when the search fails. Every item in fontItems is then
     * marked selected or not.
     */
    private void updateSelection() {
        int selectPos;
        arTypeface = "";
        int index = findArIndex(arPos);
        if (index != -1) {
            arIndex = index;
        }
        selectPos = index;
        enTypeface = "";
        index = findEnIndex(enPos);
        if (index != -1) {
            enIndex = index;
        }

        if (EN_TYPE.equals(replaceType)) {
            selectPos = enIndex;
        }
        for (int i = 0; i < fontItems.size(); i++) {
            if (i == selectPos) {
                fontItems.get(i).setSelected(true);
            } else {
                fontItems.get(i).setSelected(false);
            }
        }
    }

    /**
     * Sets the title preview. A converter font selection shows converted text in the default
     * typeface; a typeface selection loads that typeface from FontManager and shows the text
     * unconverted. Empty text falls back to displayText and then to the placeholder for
     * replaceType. Newlines are replaced with spaces before display.
     */
    private void updatePreview(String text) {
        if (arIndex <= arMaxIndex && AR_TYPE.equals(replaceType)
                || enIndex <= enMaxIndex && EN_TYPE.equals(replaceType)) {
            titleText.setTypeface(Typeface.DEFAULT);
        } else {
            if (AR_TYPE.equals(replaceType)) {
                titleText.setTypeface(FontManager.getInstance().getTypeface(arTypeface));
            } else {
                titleText.setTypeface(FontManager.getInstance().getTypeface(enTypeface));
            }
        }
        text = TextUtils.isEmpty(text)
                ? TextUtils.isEmpty(displayText)
                ? EN_TYPE.equals(replaceType)
                ? isFrench ? "Texte styl\u00e9" : "Stylish Text"
                : getDefArText()
                : displayText
                : text;
        if (EN_TYPE.equals(replaceType)) {
            if (enIndex <= enMaxIndex) {
                text = com.lorrelix.keyboard.Environment.getInstance().convertEnFont(enPos, text);
            }
        } else if (AR_TYPE.equals(replaceType)) {
            if (arIndex <= arMaxIndex) {
                text = com.lorrelix.keyboard.Environment.getInstance().convertArFont(arPos, text);
            }
        }
        String result = text.replace("\n", " ");
        titleText.setText(result);
    }

    /**
     * Sets the keyboard caps state: true whenever the keyboard skips its engine; otherwise true
     * only if CursorManager is enabled and, for anything other than the placeholder text,
     * CursorTextChecker accepts the text.
     */
    private void updateInputState(String text) {
        boolean skipEngine = keyboard.isSkipEngine();
        boolean caps;
        if (skipEngine) {
            caps = true;
        } else {
            caps = CursorManager.getInstance().isEnabled();
            if (caps && !getDefaultText().equals(text)) {
                caps = CursorTextChecker.check(text, null);
            }
        }
        keyboard.setCapsState(caps);
    }

    /**
     * Styles the panel from the current skin. SkinManager.getDrawable throws when a resource is
     * missing, so each try falls back to a tool bar drawable or a bundled resource.
     * topAreaHasStyle records whether the dedicated title background was found and tells the
     * adapter which colours to load. Returns early when applyFallbackTheme has already styled
     * everything.
     */
    public void applyTheme() {
        if (applyFallbackTheme()) {
            return;
        }
        boolean topAreaHasStyle = true;
        try {
            Drawable drawable = SkinManager.getDrawable(context, "bkg_font_help_title.png", 0);
            topArea.setBackground(drawable);
        } catch (Exception e) {
            topAreaHasStyle = false;
            try {
                Drawable drawable = SkinManager.getDrawable(context, "key_tool_bar", 0);
                topArea.setBackground(drawable);
            } catch (Exception ignore) {
                topArea.setBackgroundResource(R.drawable.key_tool_bar);
            }
        }
        try {
            Drawable drawable = SkinManager.getDrawable(context, "bkg_font_help_content.png", 0);
            setBackground(drawable);
        } catch (Exception e) {
            if (isFeatureEnabled()) {
                setBackgroundColor(0xfff3f3f3);
            } else {
                fontRecycler.setBackgroundColor(Integer.MIN_VALUE);
                try {
                    Drawable drawable = SkinManager.getDrawable(context, "key_tool_bar", 0);
                    setBackground(drawable);
                } catch (Exception ignore) {
                    setBackgroundResource(R.drawable.key_tool_bar);
                }
            }
        }
        textColor = SkinManager.getColorOr("color_font_help_title",
                "color_tool_bar_tint",
                Color.BLACK);
        // With the redesign flag on, the text is black and the icons untinted whatever the skin
        // says.
        if (SkinManager.reDesignActive) {
            textColor = Color.BLACK;
        }
        titleText.setTextColor(textColor);
        try {
            Drawable drawable = SkinManager.getDrawable(context, "boom_text_image_arrow.png", 0);
            rightImage.setImageDrawable(drawable);
        } catch (Exception e) {
            rightImage.setImageResource(R.drawable.font_helper_menu);
            if (!SkinManager.reDesignActive) {
                SkinManager.tintImageView(rightImage, textColor);
            } else {
                SkinManager.clearImageTint(rightImage);
            }
        }
        try {
            Drawable drawable = SkinManager.getDrawable(context, "boom_text_image_close.png", 0);
            closeImage.setImageDrawable(drawable);
        } catch (Exception ignore) {
            if (!SkinManager.reDesignActive) {
                SkinManager.tintImageView(closeImage, textColor);
            } else {
                closeImage.setImageResource(R.drawable.font_helper_close);
                SkinManager.clearImageTint(closeImage);
            }
        }
        redDot.setBackground(getBadgeViewBackground());
        if (fontAdapter != null) {
            fontAdapter.loadColors(topAreaHasStyle);
        }
    }

    /**
     * Returns false at once while isFeatureEnabled is true. Otherwise it probes the skin's arrow
     * drawable: if it loads, the result is false; if it throws, a plain tool bar theme is applied
     * and true tells applyTheme to stop.
     */
    public boolean applyFallbackTheme() {
        if (isFeatureEnabled()) {
            return false;
        }
        try {
            Drawable drawable = SkinManager.getDrawable(context, "boom_text_image_arrow.png", 0);
            return false;
        } catch (Exception e) {
            //当皮肤未加载成功时使用此主题
            topArea.setBackgroundColor(Color.TRANSPARENT);
            try {
                Drawable drawable = SkinManager.getDrawable(context, "key_tool_bar", 0);
                setBackground(drawable);
            } catch (Exception ignore) {
                setBackgroundResource(R.drawable.key_tool_bar);
            }
            textColor = SkinManager.getColor("color_tool_bar_tint_press",
                    Color.BLACK);
            if (SkinManager.reDesignActive) {
                textColor = Color.BLACK;
            }
            titleText.setTextColor(textColor);
            rightImage.setImageResource(R.drawable.font_helper_menu);
            if (!SkinManager.reDesignActive) {
                SkinManager.tintImageView(rightImage, textColor);
            } else {
                SkinManager.clearImageTint(rightImage);
            }
            if (!SkinManager.reDesignActive) {
                SkinManager.tintImageView(closeImage, textColor);
            } else {
                closeImage.setImageResource(R.drawable.font_helper_close);
                SkinManager.clearImageTint(closeImage);
            }
            if (fontAdapter != null) {
                int color = SkinManager.getColor("color_tool_bar_tint",
                        Color.BLACK);
                fontAdapter.setColors(
                        textColor,
                        ColorUtils.adjustAlpha(color, 0.5f)
                );
            }
            return true;
        }
    }

    /**
     * 禁用输入框
     */
    public void disableInput() {
        if (inputEdit != null) {
            inputEdit.setEnabled(false);
            inputEdit.clearFocus();
            inputEdit.setCursorVisible(false);
        }
    }

    /**
     * 删除最后一个字
     */
    public void deleteLastChar() {
        // Removes one code point, not one char, so an emoji made of a surrogate pair goes in one
        // call. Example: for ab plus an emoji (3 code points, 4 chars) the target is 2; deleting
        // the low surrogate leaves a lone high surrogate that still counts as one code point, so
        // the loop deletes again and stops at ab. The boom items and list then show the converted
        // remainder, or the placeholder once nothing is left.
        if (composingBuilder.length() > 0) {
            final int startOffset = composingBuilder.codePointCount(0, composingBuilder.length());
            int endOffset = startOffset - 1;
            while (endOffset != composingBuilder.codePointCount(0, composingBuilder.length())) {
                composingBuilder.deleteCharAt(composingBuilder.length() - 1);
            }
            displayText = composingBuilder.toString();
            if (TextUtils.isEmpty(composingBuilder.toString())) {
                updateBoomPics(getDefaultText());
                setComposing("");
            } else {
                updateBoomPics(convertText(composingBuilder.toString()));
                setComposing(composingBuilder.toString());
            }
        } else {
            updateBoomPics(getDefaultText());
            setComposing("");
        }
    }

    /**
     * Spins the left image around a point at half the left image width and half the top area
     * height. clickCount rises before the null check, so calls made while the view is missing
     * still count toward the limit of three; cancel lets a repeated call restart from 0 degrees.
     */
    public void startRotate() {
        if (!isFeatureEnabled()) {
            return;
        }
        if (clickCount == 3) {
            return;
        }
        clickCount++;
        if (leftPicImage == null) {
            return;
        }
        if (rotateAnimation == null) {
            float fromX = getResources().getDimension(R.dimen.font_help_left_image_width) / 2;
            float fromY = getResources().getDimension(R.dimen.font_help_top_area_height) / 2;
            rotateAnimation = new SpinAnimation(0, 360, fromX, fromY);
            rotateAnimation.setDuration(1000);
        }
        rotateAnimation.cancel();
        leftPicImage.startAnimation(rotateAnimation);
    }

    /**
     * 折叠表情面板
     */
    public void collapseBoom() {
        // Leaves boom mode like toggleBoom, without the duration report. The list animation starts
        // even when boom mode was already off, which runs the picture list from 100dp down to 0.
        if (picRecycler == null) {
            return;
        }
        if (boomMode) {
            boomMode = false;
            disableInput();
            leftPicImage.setImageDrawable(context.getResources().getDrawable(R.drawable.boom_text_image_normal));
            updateSelection();
            resetFont();
        }
        startListAnimation();
    }

    /**
     * 折叠 font 列表页
     */
    public void collapseList() {
        // Sets expanded to false whatever its state, so calling it while closed still runs the
        // collapse from 160dp to 0.
        rightImage.setRotation(0);
        expanded = false;
        new EventTracker(context).setEvent("FontHelper").addParam("action", "列表收起").send();
        startExpandAnimation();
    }

    /**
     * 初始化
     */
    public void init(LorrelixSoftKeyboard keyboard, ViewGroup containerView) {
        // Setup order matters: fonts are built before the saved numbers are looked up, and
        // fontItems is filled before the adapter receives it.
        initialized = true;
        //父容器
        this.keyboard = keyboard;
        this.keyboardContainer = containerView;
        //初始化view
        addView(LayoutInflater.from(context).inflate(R.layout.font_helper_view, this, false));
        fontItems = new ArrayList<>();
        //初始化font数据
        initFonts();
        //获取保存的最后的pos
        arPos = PrefUtils.getInt(context, "FONT_HELPER_AR_POS", 10);
        enPos = PrefUtils.getInt(context, "FONT_HELPER_EN_POS", FontConfig.getDefaultEnPos());
        hasAutoScrolled = PrefUtils.getBoolean(context, "IS_SHOW_FONT_HELPER_SCROLL", false);
        //计算pos对应现有选中的字体
        for (int i = 0; i < arFonts.size(); i++) {
            if (arFonts.get(i).getFontIndex() == arPos) {
                arIndex = i;
                break;
            }
        }
        for (int i = 0; i < enFonts.size(); i++) {
            if (enFonts.get(i).getFontIndex() == enPos) {
                enIndex = i;
                break;
            }
        }
        //刷新font item
        refreshItems();
        // Hands the loaded font numbers to the keyboard, as onFontClick does after each change.
        keyboard.setCursorPositions(arPos, enPos);
        //找到关键view
        rightImage = findViewById(R.id.font_right_image);
        closeImage = findViewById(R.id.font_right_close);
        titleText = findViewById(R.id.font_text_title);
        leftPicImage = findViewById(R.id.left_pic_image);
        redDot = findViewById(R.id.left_pic_red);
        topArea = findViewById(R.id.font_top_area);
        boomCloseImage = findViewById(R.id.boom_text_close);

        fontRecycler = findViewById(R.id.font_helper_recyclerview);
        fontRecycler.setLayoutManager(new LinearLayoutManager(context));
        fontAdapter = new FontHelperAdapter(fontItems);
        fontRecycler.setAdapter(fontAdapter);
        inputEdit = findViewById(R.id.keyboard_edittext);
        inputEdit.bindKeyboard(keyboard);
        picRecycler = findViewById(R.id.pic_recyclerview);
        //load boom gifs
        boomStyles = new ArrayList<>();

        if (isFeatureEnabled()) {
            loadBoomStyles();
            // Horizontal style strip, laid out in reverse when the layout is right-to-left.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL,
                    RtlUtils.isRtl()
            );
            picRecycler.setLayoutManager(layoutManager);
            boomAdapter = new BoomTextAdapter(boomStyles, keyboard);
            picRecycler.setAdapter(boomAdapter);
            boomAdapter.setListener(new BoomTextAdapter.OnItemClickListener() {
                // Type 1 saves the style as an image, but only when there is composed text;
                // otherwise a fixed message is shown and the empty attempt reported. Type 0 opens
                // the image editor after the keyboard saves its view visibility. A null style only
                // shows an error toast.
                @Override
                public void onItemClick(final BoomTextItem magicTextStyle,
                                        final TextView textView,
                                        final int position) {
                    if (magicTextStyle != null) {
                        final int type = magicTextStyle.getType();
                        if (type == 1) {
                            if (TextUtils.isEmpty(composing)) {
                                ToastUtils.show(BaseApp.instance,
                                        "\u0623\u062f\u062e\u0644 \u0627\u0644\u0646\u0635 \u0627\u0648\u0644\u0627 \u062b\u0645 \u0625\u0631\u0633\u0627\u0644");
                                BoomTextReporter.reportDefaultDetail(replaceType);
                                return;
                            }
                            saveBoomImage(magicTextStyle, type, textView, position);
                            // Closes the font list if it is open, flipping expanded before
                            // animating as toggleExpand does.
                            if (expanded) {
                                expanded = false;
                                rightImage.setRotation(0);
                                startExpandAnimation();
                            }
                            // Reporting failures of any kind are swallowed so they cannot affect
                            // the save already started.
                            try {
                                int textLength = textView.getText().toString().length();
                                BoomTextReporter.reportClick(magicTextStyle.getName(), textLength, keyboard.getEditorPackageName());
                                String fontDetail = getFontDetail();
                                BoomTextReporter.reportDetail(textView.getText().toString(), fontDetail, composing);
                            } catch (Throwable ignore) {
                            }

                        } else if (type == 0) {
                            StatUtils.record();
                            keyboard.saveViewVisibility();
                            AppAnalytics.getInstance().report(BaseApp.instance);
                            ImageEditorShowActivity.startWithRechoose(context, true);
                            ImageEditorReporter.logOpen(context, "boomText");
                        }
                    } else {
                        ToastUtils.show(BaseApp.instance, "error");
                    }
                }
            });
            leftPicImage.setOnClickListener(this);
            boomCloseImage.setOnClickListener(this);
        } else {
            inputEdit.setVisibility(GONE);
            boomCloseImage.setVisibility(GONE);
            leftPicImage.setVisibility(INVISIBLE);
            // INVISIBLE rather than GONE keeps the left image's space in the layout.
            redDot.setVisibility(GONE);
        }
        rightImage.setOnClickListener(this);
        titleText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        setOnClickListener(this);
        fontAdapter.setListener(new FontHelperAdapter.OnFontClickListener() {
            @Override
            public void onFontClick(String text, int position) {
                // Handles a converter font tap: the position is checked against the list for
                // replaceType, then the font number and position are stored and persisted. Boom
                // items are redrawn, the composing text is rebuilt from displayText in boom mode
                // or from the keyboard's first candidate otherwise, and a non-empty result is
                // passed to keyboard.inputFromFontHelper before the list collapses.
                if (AR_TYPE.equals(replaceType)) {
                    if (position < 0 || position >= arFonts.size()) {
                        return;
                    }
                    arPos = arFonts.get(position).getFontIndex();
                    arIndex = position;
                    PrefUtils.putInt(context, "FONT_HELPER_AR_POS", arPos);
                    new EventTracker(context).setEvent("FontHelper").addParam("arFont", "ArFont" + arPos).send();
                } else {
                    if (position < 0 || position >= enFonts.size()) {
                        return;
                    }
                    enPos = enFonts.get(position).getFontIndex();
                    enIndex = position;
                    PrefUtils.putInt(context, "FONT_HELPER_EN_POS", enPos);
                    new EventTracker(context).setEvent("FontHelper").addParam("enFont", "EnFont" + enPos).send();
                }
                keyboard.setCursorPositions(arPos, enPos);
                if (!TextUtils.isEmpty(displayText)) {
                    updateBoomPics(convertText(displayText));
                } else {
                    updateBoomPics(getDefaultText());
                }
                if (isBoomVisible()) {
                    setComposing(displayText);
                } else {
                    setComposing(keyboard.getFirstCandidateText());
                }
                if (!TextUtils.isEmpty(composing)) {
                    keyboard.inputFromFontHelper(composing, true);
                }
                collapseList();
            }

            // Typeface entries work only in boom mode; outside it the keyboard shows a popup
            // instead. The font number is left unchanged, so updateSelection later restores the
            // converter font saved earlier. With no displayText the composing text becomes the
            // placeholder for replaceType.
            @Override
            public void onTypefaceClick(String text, String typeface, int position) {
                if (!isBoomVisible()) {
                    keyboard.showBoomUnavailablePopup();
                    new EventTracker(context).setEvent("FontHelper").addParam("typeface", "none").send();
                    return;
                }
                if (AR_TYPE.equals(replaceType)) {
                    arIndex = position;
                    arTypeface = typeface;
                    BoomTextReporter.reportTypeface(arTypeface);
                } else {
                    enTypeface = typeface;
                    enIndex = position;
                    BoomTextReporter.reportTypeface(enTypeface);
                }
                updateBoomPics(TextUtils.isEmpty(displayText) ? getDefaultText() : convertText(displayText));
                if (TextUtils.isEmpty(displayText)) {
                    String hint = EN_TYPE.equals(replaceType)
                            ? isFrench ? "Texte styl\u00e9" : "Stylish Text"
                            : getDefArText();
                    setComposing(hint);
                } else {
                    setComposing(displayText);
                }
            }
        });
        initExpandAnimator();
        // Opens the font list automatically only the first time the panel is set up, then stores
        // the flag as false.
        if (PrefUtils.getBoolean(context, "IS_FIRST_OPEN_FONT_HELPER", true)) {
            rightImage.setRotation(180);
            expanded = true;
            PrefUtils.putBoolean(context, "IS_FIRST_OPEN_FONT_HELPER", false);
            startExpandAnimation();
        }
        applyTheme();
        // Side padding from the keyboard config applies only when the keyboard is neither floating
        // nor split.
        if (!FloatingKeyboard.isFloating() && !KeyboardConfig4.getInstance().isSplitMode()) {
            KeyboardConfig3 keyboardConfig = KeyboardConfig3.INSTANCE;
            applyPadding(keyboardConfig.getPaddingLeft(), keyboardConfig.getPaddingRight());
        }
    }

    /**
     * Placeholder shown in the boom items when nothing is typed, converted with the current font
     * unless a typeface entry is selected. The Arabic branch ignores isFrench. updateInputState
     * compares text against this value to skip the cursor text check.
     */
    public String getDefaultText() {
        if (EN_TYPE.equals(replaceType)) {
            String text = isFrench ? "Texte styl\u00e9" : "ektb she2";
            if (enIndex > enMaxIndex) {
                return text;
            }
            return com.lorrelix.keyboard.Environment.getInstance().convertEnFont(enPos, text);
        } else {
            String text = "\u0627\u0643\u062a\u0628 \u0634\u0626";
            if (arIndex > arMaxIndex) {
                return text;
            }
            return com.lorrelix.keyboard.Environment.getInstance().convertArFont(arPos, text);
        }
    }

    public String getDisplayText() {
        // Does not return null: an empty or null displayText gives an empty string.
        if (TextUtils.isEmpty(displayText)) {
            return "";
        }
        return displayText;
    }

    /**
     * 获取自己的输入框connection;
     */
    public InputConnection getKeyboardEditTextConnection() {
        // Null before init, when inputEdit has not yet been found.
        if (inputEdit != null) {
            return inputEdit.getBaseInputConnection();
        } else {
            return null;
        }
    }

    /**
     * Walks the string by code point and returns true at the first one in 0x0600 to 0x06E0
     * inclusive; 0x06F0, for instance, is past the range and does not count. Empty or null input
     * gives false.
     */
    public boolean containsArabic(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            str = str.replace("\n", " ");
            for (int ii = 0; ii < str.length(); ) {
                int c = str.codePointAt(ii);
                ii += Character.charCount(c);
                if (c >= 0x0600 && c <= 0x06E0) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Only ASCII letters count. Newlines become spaces first because the dot in the pattern does
     * not match a line break, so text such as x followed by a newline would otherwise fail to
     * match.
     */
    public boolean containsLatin(String input) {
        try {
            if (TextUtils.isEmpty(input)) {
                return false;
            }
            input = input.replace("\n", " ");
            if (input.matches(".*[a-zA-Z].*")) {
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isComposingEmpty() {
        return TextUtils.isEmpty(composingBuilder.toString());
    }

    /**
     * True only while the panel is visible and in boom mode; it gates typeface taps and picks the
     * composing text after a font tap.
     */
    public boolean isBoomVisible() {
        return getVisibility() == View.VISIBLE && boomMode;
    }

    /**
     * Text must be non-null, since startsWith is called on it first. An empty value rebuilds the
     * list with placeholders; any other value is shown by every item of the list for replaceType,
     * keeping the selection at enIndex or arIndex. The title preview is refreshed and the adapter
     * notified afterwards.
     */
    public void setComposing(String text) {
        if (text.startsWith("0x")) {
            text = EmojiUtils.fromCode(text).getEmoji();
        }
        composing = text;
        if (TextUtils.isEmpty(composing)) {
            fontItems.clear();
            refreshItems();
        } else {
            fontItems.clear();
            if (EN_TYPE.equals(replaceType)) {
                for (int i = 0; i < enFonts.size(); i++) {
                    FontItem item = enFonts.get(i);
                    item.setText(composing);
                    item.setSelected(i == enIndex);
                    item.setBoomMode(boomMode);
                    fontItems.add(item);
                }
            } else {
                for (int i = 0; i < arFonts.size(); i++) {
                    FontItem item = arFonts.get(i);
                    item.setText(composing);
                    item.setSelected(i == arIndex);
                    item.setBoomMode(boomMode);
                    fontItems.add(item);
                }
            }
        }
        updatePreview(composing);
        fontAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Title, arrow and a tap on the panel itself (the default branch) all toggle the list,
        // each with its own tracking label. The close button clears the keyboard's pending input
        // before hiding the panel.
        switch (v.getId()) {
            //展开列表
            case R.id.font_right_image:
                toggleExpand();
                new EventTracker(context).setEvent("FontHelper").addParam("click", "image").send();

                break;
            case R.id.font_text_title:
                toggleExpand();
                new EventTracker(context).setEvent("FontHelper").addParam("click", "title").send();

                break;
            //关闭按钮
            case R.id.font_right_close:
                if (keyboard != null) {
                    keyboard.clearPendingInput();
                    keyboard.hideFontHelper(false, true);
                    new EventTracker(context).setEvent("FontHelper").addParam("click", "closeBtn").send();

                }
                break;
            case R.id.boom_text_close:
                BoomTextReporter.reportCloseButton();
                collapseBoom();
                break;
            case R.id.left_pic_image:
                // The dot is dismissed for good the first time the left image is tapped while it
                // shows.
                if (showRed) {
                    showRed = false;
                    redDot.setVisibility(View.GONE);
                    PrefUtils.putBoolean(context, "BOOM_TEXT_RED_POINT_V1", false);
                }
                toggleBoom();
                break;
            default:
                toggleExpand();
                new EventTracker(context).setEvent("FontHelper").addParam("click", "other").send();
                break;
        }
    }

    /**
     * Only acts when composingBuilder is empty, so it discards pending text from setComposingText
     * but never committed characters; the font list is not rebuilt here.
     */
    public void clearDisplay() {
        if (TextUtils.isEmpty(composingBuilder.toString())) {
            displayText = "";
            updateBoomPics(getDefaultText());
        }
    }


    public void enableInput() {
        if (inputEdit != null) {
            inputEdit.setEnabled(true);
            inputEdit.requestFocus();
            inputEdit.setCursorVisible(true);
        }

    }

    /**
     * Clears all typed text and restores the placeholders. If a CursorSession holds text, the
     * keyboard's first candidate is selected before the candidates are refreshed. Any exception is
     * swallowed.
     */
    public void resetFont() {
        try {
            composingBuilder.setLength(0);
            displayText = "";
            updateBoomPics(getDefaultText());
            setComposing("");
            if (CursorSession.getInstance() != null && !TextUtils.isEmpty(CursorSession.getInstance().getText())) {
                keyboard.getCandidateManager().selectCandidate(0, false);
            }
            keyboard.getCandidateManager().refresh();
        } catch (Exception ignore) {
        }
    }

    /**
     * Shows pending text on top of the committed text without storing it: with composingBuilder ab
     * and text c, displayText becomes abc while the builder stays ab, so the next call replaces c
     * instead of adding to it.
     */
    public void setComposingText(String text) {
        displayText = composingBuilder.toString() + text;
        if (TextUtils.isEmpty(displayText)) {
            updateBoomPics(getDefaultText());
            setComposing("");
        } else {
            updateBoomPics(convertText(displayText));
            setComposing(displayText);
        }
    }

    public void setFontReplaceType(String replaceType) {
        this.replaceType = replaceType;
    }

    public void setIsFrench(boolean isFrench) {
        this.isFrench = isFrench;
    }

    /**
     * Commits one char; setPicText does the same for a whole string.
     */
    public void setKeyChar(char keyChar) {
        composingBuilder.append(keyChar);
        displayText = composingBuilder.toString();
        updateBoomPics(convertText(composingBuilder.toString()));
        setComposing(composingBuilder.toString());
    }

    public void setPicText(String text) {
        composingBuilder.append(text);
        displayText = composingBuilder.toString();
        updateBoomPics(convertText(composingBuilder.toString()));
        setComposing(composingBuilder.toString());
    }

    /**
     * The dot appears only if requested and BOOM_TEXT_RED_POINT_V1 has not been cleared by an
     * earlier tap; before init redDot is null and the call is ignored.
     */
    public void setShowRed(boolean showRed) {
        if (redDot == null) {
            return;
        }
        if (showRed && PrefUtils.getBoolean(context, "BOOM_TEXT_RED_POINT_V1", true)) {
            this.showRed = true;
            redDot.setVisibility(View.VISIBLE);
        } else {
            this.showRed = false;
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the panel in boom mode restores the styles if hiding had emptied the adapter; hiding
     * stops the style animations and drops the items and child views. Both directions log a feed
     * event.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (boomAdapter != null
                    && boomAdapter.getData() != null
                    && boomAdapter.getData().isEmpty()
                    && boomMode) {
                boomAdapter.setNewData(boomStyles);
            }
            FeedInfoUtils.getInstance().addEvent("fontHelper_visible");
        } else {
            //停止boom表情的动画
            if (boomAdapter != null && picRecycler != null) {
                boomAdapter.stopAnimations();
                boomAdapter.setNewData(null);
                picRecycler.removeAllViews();
            }
            FeedInfoUtils.getInstance().addEvent("fontHelper_gone");
        }
    }

    /**
     * Enters boom mode the same way toggleBoom does; when boom mode is already on it only replays
     * the list animation, which grows the picture list from 0 to 100dp again.
     */
    public void showBoomMode() {
        if (picRecycler == null) {
            return;
        }
        if (!boomMode) {
            boomMode = true;
            enableInput();
            leftPicImage.setImageDrawable(context.getResources().getDrawable(R.drawable.boom_text_image_select));
            BoomTextReporter.reportOpen();
            boomStartTime = System.currentTimeMillis();
            stopCursorBlink();
            scrollToSelected();
        }
        startListAnimation();
    }

    /**
     * 表情模式下刷新字体列表的选中状态，首次进入时选中并滚动到分隔线后的第一个字体
     */
    private void scrollToSelected() {
        // On the first entry ever, while hasAutoScrolled is false, it selects position max + 2,
        // the first typeface after the divider, stores it as the current index and scrolls so the
        // divider at max + 1 is on top: for Arabic with arMaxIndex 44 that selects 46 and scrolls
        // to 45. Later entries just select the current index. Every item is switched to boom mode.
        int maxIndex;
        int selectIndex;
        if (AR_TYPE.equals(replaceType)) {
            maxIndex = arMaxIndex;
            selectIndex = arIndex;
        } else {
            maxIndex = enMaxIndex;
            selectIndex = enIndex;
        }
        int firstTypefaceIndex = 0;
        for (int i = 0; i < fontItems.size(); i++) {
            fontItems.get(i).setBoomMode(true);
            if (!hasAutoScrolled) {
                if (i == maxIndex + 2) {
                    fontItems.get(i).setSelected(true);
                    firstTypefaceIndex = i;
                } else {
                    fontItems.get(i).setSelected(false);
                }
            } else if (i == selectIndex) {
                fontItems.get(i).setSelected(true);
            } else {
                fontItems.get(i).setSelected(false);
            }
        }
        if (!hasAutoScrolled) {
            if (AR_TYPE.equals(replaceType)) {
                arIndex = firstTypefaceIndex;
            } else {
                enIndex = firstTypefaceIndex;
            }
        }
        fontAdapter.notifyDataSetChanged();
        if (!hasAutoScrolled) {
            try {
                ((LinearLayoutManager) fontRecycler.getLayoutManager()).scrollToPositionWithOffset(maxIndex + 1, 0);
                // The flag is stored only after the scroll succeeds, so a failed scroll is tried
                // again on the next entry.
                hasAutoScrolled = true;
                PrefUtils.putBoolean(context, "IS_SHOW_FONT_HELPER_SCROLL", true);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 设置view的左边和右边距
     */
    public void applyPadding(int left, int right) {
        // Ignored before init and when the top area already has these paddings. The close button
        // keeps a d_4 gap beyond the right padding, and the picture list gets the same side
        // margins. Exceptions are swallowed.
        try {
            if (!initialized) {
                return;
            }
            if (topArea.getPaddingLeft() == left && topArea.getPaddingRight() == right) {
                return;
            }
            topArea.setPadding(left, 0, right, 0);
            ViewGroup.MarginLayoutParams boomLayoutParams = (ViewGroup.MarginLayoutParams)
                    boomCloseImage.getLayoutParams();
            boomLayoutParams.rightMargin = (int) (getResources().getDimension(R.dimen.d_4) + right);
            ViewGroup.MarginLayoutParams picLayoutParams = (ViewGroup.MarginLayoutParams)
                    picRecycler.getLayoutParams();
            picLayoutParams.rightMargin = right;
            picLayoutParams.leftMargin = left;

            fontRecycler.setPadding(left, 0, right, 0);
        } catch (Exception ignore) {
        }
    }
}
