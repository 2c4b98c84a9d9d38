/*
 * Shows a live, touchable preview of a custom keyboard skin: a candidate strip, a FunctionKeyboard
 * drawn by a LatinKeyboardView, a background image, an animated background layer that plays either
 * SVGA files or frame animations, and an optional video overlay. Callers must inflate the layout
 * and then call initViews, which builds the keyboard from the current keyboard config and wires
 * touches to KeyInputHelper and the particle manager. The setters that follow push colors,
 * drawables, fonts and tints into the keyboard view, its preview mini keyboard and the candidate
 * views, then invalidate. The SVGA loaders look in the background's gif path directory and fall
 * back to an "animator" frame folder when no SVGA file is present; resumeAnimator and
 * pauseAnimator then start or stop whichever of the two is installed. When an LedPlayer is set,
 * touches are forwarded to it and it paints over the candidate container and keyboard view inside
 * an offscreen layer.
 */
package com.lorrelix.customskin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorrelix.api.model.KeyboardBkgInfo;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baseapp.SkinVideoOverlay;
import com.lorrelix.baselibrary.utils.IoUtils;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.common.util.ViewUtil;
import com.lorrelix.gleffect.key.KeyEffect;
import com.lorrelix.keyboard.KeyboardLayout2.Key;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.keyboard.config.KeyboardConfig2;
import com.lorrelix.keyboard.led.LedPlayer;
import com.lorrelix.keyboard.slide.BatchPointers;
import com.lorrelix.softkeyboard.LatinKeyboardView;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.FunctionKeyboard;
import com.lorrelix.softkeyboard.skin.AnimatedBitmapDrawable;
import com.lorrelix.softkeyboard.skin.CustomSkin;
import com.lorrelix.softkeyboard.skin.KeySkin;
import com.lorrelix.softkeyboard.skin.KeyboardSkin;
import com.lorrelix.softkeyboard.skin.SkinLoader;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.skin.SvgaConfig;
import com.lorrelix.util.KeyInputHelper;
import com.lorrelix.util.ScreenUtils;
import com.lorrelix.view.candidate.CustomCandidateView;
import com.lorrelix.view.common.CandidateItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.Map;

import ime.arabickeyboard.CandidateSkinKt;

import androidx.annotation.NonNull;

public class SkinPreviewView extends ConstraintLayout {

    private CustomCandidateView candidateView;
    private TextView customCandidateText;
    private LatinKeyboardView keyboardView;
    private FunctionKeyboard keyboard;
    private ImageView previewBackground;
    private View candidateContainer;
    /**
     * Holds one of two kinds of background animation: an SVGADrawable as its image, or an
     * AnimatedBitmapDrawable as its background. resumeAnimator and pauseAnimator inspect both
     * slots.
     */
    private SVGAImageView animatorView;
    private Context context;
    /**
     * Created together with the view, so pause and resume work before any video has been set. It
     * is reset in initViews and again before each new video.
     */
    private SkinVideoOverlay videoPlayer = new SkinVideoOverlay();
    private ViewGroup skinPreviewContainer;
    /**
     * Null unless setLedPlayer is called. While it is null, touch dispatch and child drawing take
     * the plain ConstraintLayout path.
     */
    private LedPlayer ledPlayer;
    /**
     * Supplied through setCustomParticleManager. The touch listener dereferences it on every
     * main-keyboard touch, so it must be set before the user can touch the preview.
     */
    private CustomParticleManager particleManager;

    public SkinPreviewView(Context context) {
        this(context, null);
    }

    public SkinPreviewView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinPreviewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the keyboard builders and resource lookups. Child views are not looked up here,
        // so every view field stays null until initViews runs.
        this.context = context;
    }

    /**
     * Each shift and space icon is read by file name from the key skin, with the bundled resource
     * as fallback when the skin has none, and is then installed on the keyboard model. Enter and
     * delete go through CustomSkinUtils with a zero color and no clearing.
     */
    private void applyKeySkinDrawables(Context context, KeySkin keySkin) {
        final var shiftBefore = SkinLoader.loadDrawable(context,
                keySkin, "ic_key_shift_before.png", R.drawable.ic_key_shift_before_ios);
        final var shiftTemp = SkinLoader.loadDrawable(context,
                keySkin, "ic_key_shift_temp.png", R.drawable.ic_key_shift_temp_ios);
        final var shiftPerm = SkinLoader.loadDrawable(context,
                keySkin, "ic_key_shift_perm.png", R.drawable.ic_key_shift_perm_ios);
        keyboard.setShiftDrawables(shiftBefore, shiftTemp, shiftPerm);
        keyboard.setEnterDrawableAndBounds(CustomSkinUtils.getEnterDrawable(getContext(), keySkin, 0, false));
        keyboard.setDeleteDrawable(CustomSkinUtils.getDeleteDrawable(getContext(), keySkin, 0, false));
        keyboard.setSpaceDrawable(SkinLoader.loadDrawable(context,
                keySkin, "ic_key_space_arabic.png", R.drawable.ic_key_space_arabic_ios));
    }

    /**
     * Requires initViews to have run. It re-skins in order: the candidate strip and panel
     * background from the key skin, then the keyboard view and mini keyboard through their own
     * applySkin, then the special-key icons and the keyboard's skin drawables. Preview and
     * candidate text colors fall back to fixed ARGB values when the skin lacks those entries, and
     * the final invalidateAll redraws every key.
     */
    public void applySkin(KeySkin keySkin) {
        CandidateSkinKt.applySkin(candidateView, keySkin);
        candidateContainer.setBackground(SkinLoader.loadDrawable(getContext(),
                keySkin, "bkg_panel.png", R.drawable.bkg_panel_ios));
        keyboardView.applySkin(context);
        keyboardView.getMiniKeyboardForPreview().applySkin(context);
        keyboardView.setPreviewTextBackground(SkinManager.getDrawable(getContext(),
                "bkg_preview.png", R.drawable.keyboard_key_feedback));

        applyKeySkinDrawables(getContext(), keySkin);

        keyboard.loadSkinDrawables(getContext());

        setPreviewColor(SkinManager.getColor("color_preview_text", 0xFF5896F4));

        customCandidateText.setTextColor(SkinManager.getColor("color_candidates_text", 0xFF54606F));

        keyboardView.invalidateAll();
    }

    /**
     * Calls resetKeyStates only when the view exists, so this is safe to call before initViews.
     */
    public void recycleKeyboard() {
        if (keyboardView != null) {
            keyboardView.resetKeyStates();
        }
    }

    /**
     * Walks every key in the model and releases its press state. Unlike recycleKeyboard it has no
     * null check, so initViews must have built the keyboard first.
     */
    public void stopKeyEffects() {
        for (final Key key : keyboard.getKeys()) {
            key.releasePressState();
        }
    }

    /**
     * Must be called once the layout is inflated, because it resolves every child by id. The
     * preview keyboard uses a new config built from the live config's xml, layout, density, style
     * and mode.
     */
    public void initViews() {
        keyboardView = (LatinKeyboardView) findViewById(R.id.preview_keyboardView);
        animatorView = findViewById(R.id.keyboard_bkg_animator);
        skinPreviewContainer = findViewById(R.id.skin_preview_view);
        KeyboardConfig kc = CustomSkinUtils.getKeyboardConfig();
        KeyboardConfig previewConfig = KeyboardConfig.builder()
                .xml(kc.getXmlResId())
                .layout(kc.getLayout())
                .density(kc.getDensity())
                .style(kc.getStyle())
                .mode(kc.getMode())
                .build();

        // The preview keyboard is built with this flag turned off, then the flag is restored
        KeyboardConfig2 cursorRowConfig = KeyboardConfig2.INSTANCE;
        boolean cursorRowWasOn = cursorRowConfig.isEnabled();
        cursorRowConfig.setEnabled(false);
        keyboard = new FunctionKeyboard(context, previewConfig);
        // With a density setting of 2, key-press preview bubbles are turned off; any other value
        // leaves the view's default.
        if (previewConfig.getDensity() == 2) {
            keyboardView.setPreviewEnabled(false);
        }
        cursorRowConfig.setEnabled(cursorRowWasOn);

        previewBackground = (ImageView) findViewById(R.id.previewBackGround);
        candidateView = findViewById(R.id.candidate);
        candidateView.setPreview(true);
        candidateContainer = findViewById(R.id.candidate_container);
        customCandidateText = findViewById(R.id.custom_candidate_tv);
        // Starts with the English space icon. applySkin and applyKeyboardTint later swap in the
        // Arabic space icon.
        keyboard.setSpaceDrawable(ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_key_space_english_ios, null));
        // Only onPress, onKey and onKeyTouch act. Every other callback is an empty stub or returns
        // false, so long presses, swipes, cursor gestures and batch input do nothing in the
        // preview.
        keyboardView.setOnKeyboardActionListener(new LatinKeyboardView.LatinKeyboardActionListener() {
            @Override
            public void onRelease(int primaryCode) {

            }

            @Override
            public boolean onLongPress(Key key) {
                return false;
            }

            @Override
            public boolean onSpecialKey(Key key) {
                return false;
            }

            @Override
            public void onKeySwipeRight() {

            }

            @Override
            public void onKeySwipeLeft() {

            }

            @Override
            public void onKeyRepeat(Key key) {

            }

            @Override
            public void onPress(int primaryCode, int x, int y) {
                KeyInputHelper.onPress(primaryCode, SkinPreviewView.this);
            }

            @Override
            public void onKey(int primaryCode, Key key, int multiTapIndex, int[] nearByKeyCodes, boolean fromUI) {
                KeyInputHelper.onKey(primaryCode, keyboardView.isLongPressPending(), keyboardView);
            }

            @Override
            public void onMiniKeyboardOpen() {

            }

            @Override
            public void onCancelBatchInput() {

            }

            @Override
            public void onStartBatchInput() {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void onMiniKeyboardClose() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void onUpdateBatchInput(BatchPointers batchPointers) {

            }

            @Override
            public void onEndBatchInput(BatchPointers batchPointers) {

            }

            @Override
            public void onKeyTouch(Key key, int x, int y, boolean fromMiniKeyboard) {
                // Touches from the mini keyboard are skipped, so only main-keyboard keys spawn the
                // bottom effect.
                if (!fromMiniKeyboard) {
                    final var point = particleManager.getEffectPoint();
                    // With an effect point, the touch moves to a fixed spot inside the key, given
                    // in percent of its size. For example, a key at left 100 and width 80 with
                    // point.x 50 gives x = 100 + 80 * 50 / 100 = 140. Without an effect point, the
                    // raw touch position is kept.
                    if (point != null) {
                        x = (int) (key.left + key.width * point.x / 100f);
                        y = (int) (key.top + key.height * point.y / 100f);
                    }

                    // Adds the keyboard view's top offset to shift y from keyboard-view
                    // coordinates into this layout's coordinates.
                    particleManager.layoutBottomEffect(x, y + keyboardView.getTop());
                }
            }

            @Override
            public boolean onDoubleTap(Key key) {
                return false;
            }

            @Override
            public void onText(Key key, CharSequence text) {

            }

            @Override
            public void onCursorMove() {

            }

            @Override
            public void onCursorMoveStart(boolean twoFingers) {

            }

            @Override
            public void onCursorMoveEnd(boolean twoFingers) {

            }

            @Override
            public void onKeyDown(Key key) {

            }

            @Override
            public void onKeyCancel(Key key) {

            }

            @Override
            public void onKeyUp(Key key) {

            }

            @Override
            public void swipeUp() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void onCancel() {

            }
        });
        // Rows are laid out before the keyboard is attached to the view. The view then redraws and
        // the video overlay is reset.
        updateKeyboardHeight();
        keyboardView.setKeyboard(keyboard);
        keyboardView.invalidateAll();
        videoPlayer.reset();
    }

    /**
     * Stops every video layer without detaching it, so resumeVideoPreview can start it again.
     */
    public void pauseVideoPreview() {
        if (videoPlayer != null) {
            videoPlayer.stopAll();
        }
    }

    public void resumeVideoPreview() {
        if (videoPlayer != null) {
            videoPlayer.startPlayback();
        }
    }

    /**
     * Runs on the UI thread through the post in setVideoPreview. The previous video's views are
     * detached and the player reset before the new file is attached and started.
     */
    private void playVideoPreview(KeyboardBkgInfo bkgInfo) {
        videoPlayer.detachViews(skinPreviewContainer);
        videoPlayer.reset();
        // The video file name inside the background's directory is fixed; only the directory comes
        // from bkgInfo.
        final File gifFile = new File(bkgInfo.getGifPath(), "372d8723316a3bc2d99e974c826790cd.png");
        videoPlayer.loadAndAttach(skinPreviewContainer, true, gifFile);
        videoPlayer.startPlayback();
    }

    /**
     * Stops playback at once but defers loading to a post on the container, so the new video is
     * attached on a later UI-thread pass.
     */
    public void setVideoPreview(KeyboardBkgInfo bkgInfo) {
        videoPlayer.stopAll();
        if (videoPlayer != null && skinPreviewContainer != null) {
            skinPreviewContainer.post(() -> playVideoPreview(bkgInfo));
        }
    }

    /**
     * Color 0 with clear set removes tint from the bundled key icons instead of tinting them.
     */
    public void resetKeyboardTint() {
        applyKeyboardTint(0, true);
    }

    /**
     * Same reset as resetKeyboardTint, applied to the candidate strip's theme.
     */
    public void resetPanelTint() {
        applyPanelTint(0, true);
    }

    /**
     * isChangeFont goes to the view's skin-preview mode before the font is set. The font then
     * applies to the main keyboard, the mini keyboard and the text-only candidate line.
     */
    public void setPreviewTypeface(Typeface font, boolean isChangeFont) {
        keyboardView.setSkinPreview(isChangeFont);
        keyboardView.setTypeface(font);
        keyboardView.getMiniKeyboardForPreview().setTypeface(font);
        keyboardView.invalidateAll();
        customCandidateText.setTypeface(font);
    }

    /**
     * The image goes to the ImageView behind the keyboard. The mini keyboard background is derived
     * from the skin separately.
     */
    public void setBackgroundAndMiniSkin(Drawable background, CustomSkin customSkin) {
        previewBackground.setImageDrawable(background);
        setMiniKeyboardBkg(customSkin);
    }

    /**
     * Fills the key-press preview bubble, the same slot applySkin fills from bkg_preview.png.
     */
    public void setPreviewBackground(Drawable drawable) {
        keyboardView.setPreviewTextBackground(drawable);
    }

    public void setPreviewColor(int color) {
        keyboardView.setPreviewTextColor(color);
    }

    /**
     * Regular and small key labels share one color on both keyboards, and the text candidate line
     * follows it too.
     */
    public void setKeyTextColor(int color) {
        keyboardView.setKeyTextColor(color);
        keyboardView.setKeySmallTextColor(color);
        customCandidateText.setTextColor(color);
        keyboardView.invalidateAll();
        keyboardView.getMiniKeyboardForPreview().setKeyTextColor(color);
        keyboardView.getMiniKeyboardForPreview().setKeySmallTextColor(color);
    }

    public void setSlideTrailColor(int color) {
        keyboardView.setSlideColor(color);
    }

    public void setPanelBackground(Drawable drawable) {
        candidateContainer.setBackground(drawable);
    }

    /**
     * The same drawable becomes the normal, big and function key background on the main keyboard,
     * and the normal and function key background on the mini keyboard.
     */
    public void setAllKeyBackground(Drawable drawable) {
        keyboardView.setKeyBackground(drawable);
        keyboardView.setKeyBigBkg(drawable);
        keyboardView.setAllFuncKeyBackground(drawable);

        keyboardView.getMiniKeyboardForPreview().setKeyBackground(drawable);
        keyboardView.getMiniKeyboardForPreview().setAllFuncKeyBackground(drawable);
        keyboardView.invalidateAll();
    }

    public void setFuncKeyColor(int color) {
        keyboardView.setAllFuncKeyTextColor(color);
        keyboardView.getMiniKeyboardForPreview().setAllFuncKeyTextColor(color);
        keyboardView.invalidateAll();
    }

    /**
     * Assigned directly with no redraw, so the new effects appear on the keyboard view's next
     * draw.
     */
    public void setKeyBkgEffectMap(Map<String, KeyEffect> keyEffectMap) {
        keyboardView.keyEffectMap = keyEffectMap;
    }

    /**
     * Tints the bundled special-key icons, not the skin's own files, with the given color.
     */
    public void setKeyboardTintImage(int color) {
        applyKeyboardTint(color, false);
    }

    public void setPanelTintImage(int color) {
        applyPanelTint(color, false);
    }

    /**
     * Exactly one of the two candidate areas is shown: true shows the icon strip and hides the
     * text line, and false does the opposite.
     */
    public void showCandidateIcon(boolean showIcon) {
        customCandidateText.setVisibility(showIcon ? GONE : VISIBLE);
        candidateView.setVisibility(showIcon ? VISIBLE : GONE);
    }

    /**
     * Returns 0 before initViews, and also before the first layout pass, since getHeight is 0
     * until then.
     */
    public int getCandidateHeight() {
        return candidateView != null ? candidateView.getHeight() : 0;
    }

    public int getInputViewHeight() {
        return keyboardView != null ? keyboardView.getHeight() : 0;
    }

    /**
     * Unlike getInputViewHeight this has no null check, so it needs initViews first.
     */
    public int getPreviewKeyboardHeight() {
        return keyboardView.getHeight();
    }

    /**
     * Installs a frame animation from the skin's "animator" folder. Returns true when that folder
     * is missing, after hiding the view. Otherwise it returns false whether or not SkinManager
     * could read frames, and clears the background when it could not.
     */
    private boolean loadAnimatorDir(File skinDir) {
        final var animatorFile = new File(skinDir, "animator");
        if (!animatorFile.exists()) {
            animatorView.setVisibility(View.INVISIBLE);
            return true;
        }

        // The image slot is emptied so no SVGA drawable stays on top of the frame animation set as
        // the background.
        animatorView.setImageDrawable(null);
        var dims = SkinManager.loadAnimator(getContext().getApplicationContext(), animatorFile.getAbsolutePath());
        if (dims != null) {
            var options = new BitmapFactory.Options();
            DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
            options.inMutable = true;
            // With source density 480 and target density equal to the screen's dpi, BitmapFactory
            // scales by their ratio. On a 240 dpi screen, for example, a decoded frame shrinks to
            // half its width and half its height.
            options.inTargetDensity = options.inScreenDensity = metrics.densityDpi;
            options.inDensity = 480;
            var drawable = new AnimatedBitmapDrawable(options);
            ViewUtil.setBackground(animatorView, drawable);
            // The drawable is attached as background before its frames are set, and resumeAnimator
            // finds it there to start it.
            drawable.setFrames(dims.frames, dims.durations);
            resumeAnimator();
        } else {
            ViewUtil.setBackground(animatorView, null);
        }
        return false;
    }

    /**
     * Replays an SVGA background using the SvgaConfig the skin already holds, with the file
     * directly inside the background's directory; loadSvgaAnimation instead reads svga/svga.json.
     * Any exception hides the animator view.
     */
    public void playSvgaAnimation(KeyboardBkgInfo bkgInfo, CustomSkin customSkin) {
        try {
            if (this.animatorView == null)
                return;

            // The old SVGA drawable is cleared before anything else, including the early returns
            // below.
            if (this.animatorView.getDrawable() != null && this.animatorView.getDrawable() instanceof SVGADrawable) {
                ((SVGADrawable) this.animatorView.getDrawable()).clear();
            }

            // A background of type 3 that is not a gif hides the layer. Every other case shows it,
            // although the directory check below may hide it again.
            if (bkgInfo.getType() == 3 && !bkgInfo.isGif()) {
                this.animatorView.setVisibility(View.INVISIBLE);
            } else {
                this.animatorView.setVisibility(View.VISIBLE);
            }

            File skinDir = new File(bkgInfo.getGifPath());
            if (!skinDir.exists()) {
                this.animatorView.setVisibility(View.INVISIBLE);
                return;
            }

            final var svgaConfig = customSkin.getKeyboardSkin().getSvgaConfig();
            // A missing config, a blank file name or a missing file all fall back to the
            // frame-animation folder.
            final File videoFile = (svgaConfig == null || TextUtils.isEmpty(svgaConfig.fileName)) ? null : new File(skinDir, svgaConfig.fileName);
            if (videoFile == null || !videoFile.exists()) {
                loadAnimatorDir(skinDir);
                return;
            }

            try {
                customSkin.getKeyboardSkin().setSvgaConfig(svgaConfig);

                SVGAParser.Companion companion = SVGAParser.Companion;
                companion.shareParser().init(BaseApp.instance);
                // Clearing the background drops any frame animation so it cannot draw under the
                // SVGA image.
                animatorView.setBackground(null);
                SkinManager.configureSvga(animatorView, svgaConfig);

                // The drawable is installed only when onComplete runs; onError leaves the image
                // slot empty.
                companion.shareParser().decodeFromInputStream(new FileInputStream(videoFile), bkgInfo.getName(), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                        final var drawable = new SVGADrawable(svgaVideoEntity);
                        animatorView.setImageDrawable(drawable);
                        // The start is posted so it runs after the new drawable is in place. It
                        // happens only while this preview view is visible, and an animation that
                        // is already running is left alone.
                        animatorView.post(this::startIfVisible);
                    }

                    @Override
                    public void onError() {
                        animatorView.setImageDrawable(null);
                    }

                    private void startIfVisible() {
                        // TODO: 这里应该用animatorView.getVisibility()还是getVisibility()呢？
                        if (getVisibility() == VISIBLE) {
                            if (!animatorView.isAnimating()) {
                                animatorView.startAnimation();
                            }
                        }
                    }
                }, true, null, null);

                resumeAnimator();
            } catch (Exception e) {
                this.animatorView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            this.animatorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads an SVGA background described by svga/svga.json inside the background's directory.
     * First the skin's config is nulled and the animator is paused and emptied, so a missing
     * folder, a failed read or a missing file leaves no earlier animation or config behind. The
     * config is stored again only when the named file exists.
     */
    public void loadSvgaAnimation(KeyboardBkgInfo bkgInfo, CustomSkin customSkin) {
        try {
            if (this.animatorView == null)
                return;

            customSkin.getKeyboardSkin().setSvgaConfig(null);
            pauseAnimator();

            if (this.animatorView.getDrawable() != null && this.animatorView.getDrawable() instanceof SVGADrawable) {
                ((SVGADrawable) this.animatorView.getDrawable()).clear();
            }

            animatorView.setImageDrawable(null);
            animatorView.setBackground(null);

            if (bkgInfo.getType() == 3 && !bkgInfo.isGif()) {
                this.animatorView.setVisibility(View.INVISIBLE);
            } else {
                this.animatorView.setVisibility(View.VISIBLE);
            }

            File skinDir = new File(bkgInfo.getGifPath());
            if (!skinDir.exists()) {
                this.animatorView.setVisibility(View.INVISIBLE);
                return;
            }

            // Without an svga folder, the frame-animation folder is tried instead.
            final var svgaDir = new File(skinDir, "svga");
            if (!svgaDir.exists()) {
                loadAnimatorDir(skinDir);
                return;
            }

            final var svgaJsonFile = new File(svgaDir, "svga.json");
            FileReader jsonReader = null;
            try {
                jsonReader = new FileReader(svgaJsonFile);
                // A missing JSON file or bad JSON throws and hides the view, and the finally block
                // closes the reader in every case.
                final SvgaConfig svgaConfig = JsonUtils.getGson().fromJson(jsonReader, SvgaConfig.class);
                final File videoFile = new File(svgaDir, svgaConfig.fileName);

                if (videoFile.exists()) {
                    customSkin.getKeyboardSkin().setSvgaConfig(svgaConfig);

                    SVGAParser.Companion companion = SVGAParser.Companion;
                    companion.shareParser().init(BaseApp.instance);
                    animatorView.setBackground(null);
                    SkinManager.configureSvga(animatorView, svgaConfig);
                    companion.shareParser().decodeFromInputStream(new FileInputStream(videoFile), bkgInfo.getName(), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                            final var drawable = new SVGADrawable(svgaVideoEntity);
                            animatorView.setImageDrawable(drawable);
                            animatorView.post(this::startIfVisible);
                        }

                        @Override
                        public void onError() {
                            animatorView.setImageDrawable(null);
                        }

                        private void startIfVisible() {
                            // TODO: 这里应该用animatorView.getVisibility()还是getVisibility()呢？
                            if (getVisibility() == VISIBLE) {
                                if (!animatorView.isAnimating()) {
                                    animatorView.startAnimation();
                                }
                            }
                        }
                    }, true, null, null);

                    // The animator is started here as well as from the completion callback;
                    // startIfVisible skips the start when it is already animating.
                    resumeAnimator();
                }
            } catch (Exception e) {
                this.animatorView.setVisibility(View.INVISIBLE);
            } finally {
                IoUtils.closeQuietly(jsonReader);
            }
        } catch (Exception e) {
            this.animatorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A frame animation in the background slot takes precedence over an SVGA drawable in the image
     * slot. When neither is present nothing changes, not even visibility.
     */
    public void resumeAnimator() {
        if (animatorView != null) {
            if (animatorView.getBackground() instanceof AnimatedBitmapDrawable) {
                ((AnimatedBitmapDrawable) animatorView.getBackground()).startAnimation();
                animatorView.setVisibility(View.VISIBLE);
            } else if (animatorView.getDrawable() != null && animatorView.getDrawable() instanceof SVGADrawable) {
                if (!animatorView.isAnimating())
                    animatorView.startAnimation();
                animatorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirrors resumeAnimator but hides the view with GONE. With neither animation installed, the
     * view is left as it is.
     */
    public void pauseAnimator() {
        if (animatorView != null) {
            if (animatorView.getBackground() instanceof AnimatedBitmapDrawable) {
                ((AnimatedBitmapDrawable) animatorView.getBackground()).stopAnimation();
                animatorView.setVisibility(View.GONE);
            } else if (animatorView.getDrawable() != null && animatorView.getDrawable() instanceof SVGADrawable) {
                animatorView.stopAnimation(false);
                animatorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-lays the keys for the new width, so the keyboard model follows the view's size, then
     * redraws.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyboard != null) {
            keyboard.resize(getWidth());
        }
        if (keyboardView != null) {
            keyboardView.invalidateAll();
        }
    }

    /**
     * The keyboard height is a fraction of the screen height. For example, 2000 pixels at a ratio
     * of 0.35 gives 700, which is spread over the rows together with the keyboard's vertical gap.
     */
    private void updateKeyboardHeight() {
        Resources r = context.getResources();
        int length = (int) (r.getDisplayMetrics().heightPixels * ScreenUtils.getKeyboardHeightRatio(context));
        keyboard.layoutKeyRows(length, keyboard.getVerticalGapValue());
    }

    /**
     * Colorful key skins keep their own mini keyboard background. Otherwise type 1 uses the plain
     * color, and type 2 uses the first gradient color. Type 3 uses a 10 by 10 copy of the original
     * bitmap, so the whole image is squeezed into 100 pixels and stretched back over the popup as
     * a coarse version. Other types, or type 3 without a bitmap, leave the background unchanged.
     */
    public void setMiniKeyboardBkg(CustomSkin skin) {
        if (skin.getKeySkin().isColorful()) {
            return;
        }

        KeyboardSkin keyboardSkin = skin.getKeyboardSkin();
        View miniKeyboard = keyboardView.getMiniKeyboardForPreview();

        switch (keyboardSkin.getType()) {
            case 2:
                miniKeyboard.setBackground(new ColorDrawable(keyboardSkin.getGradientColor()[0]));
                break;

            case 1:
                miniKeyboard.setBackground(new ColorDrawable(keyboardSkin.getColor()));
                break;

            case 3:
                Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Rect r1 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Bitmap originBitmap = keyboardSkin.getOriginBitmap();
                if (originBitmap == null) {
                    break;
                }
                Rect r2 = new Rect(0, 0, originBitmap.getWidth(), originBitmap.getHeight());
                Paint p = new Paint();
                canvas.drawBitmap(originBitmap, r2, r1, p);
                miniKeyboard.setBackground(new BitmapDrawable(getResources(), bitmap));
                break;

            default:
                break;
        }

    }

    /**
     * Only a click on the collapse item reaches the listener, which receives the candidate view;
     * other items and long presses do nothing.
     */
    public void setCloseListener(View.OnClickListener listener) {
        candidateView.setItemOnClickListener(new CustomCandidateView.ItemClickListener() {
            @Override
            public void onButtonClicked(CandidateItem id) {
                if (listener != null && id.getId() == R.id.collapse) {
                    listener.onClick(candidateView);
                }
            }

            @Override
            public void onButtonLongPressed(com.lorrelix.view.common.BaseButton id) {

            }
        });
    }

    public void setCustomParticleManager(CustomParticleManager manager) {
        particleManager = manager;
    }

    /**
     * Loads the bundled icons from resources rather than from skin files, so special keys go back
     * to the default artwork before tinting. When clear is true the tint is removed and color is
     * not used. Enter and delete come from CustomSkinUtils with no key skin.
     */
    public void applyKeyboardTint(int color, boolean clear) {
        final var shiftDim = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_key_shift_before_ios, null);
        final var shiftTempDim = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_key_shift_temp_ios, null);
        final var shiftPermDim = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_key_shift_perm_ios, null);
        final var dim1 = tintDrawable(shiftDim, color, clear);
        final var dim2 = tintDrawable(shiftTempDim, color, clear);
        final var dim3 = tintDrawable(shiftPermDim, color, clear);
        keyboard.setShiftDrawables(dim1, dim2, dim3);
        keyboard.setEnterDrawableAndBounds(CustomSkinUtils.getEnterDrawable(getContext(), null, color, clear));
        keyboard.setDeleteDrawable(CustomSkinUtils.getDeleteDrawable(getContext(), null, color, clear));

        final var spaceDim = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_key_space_arabic_ios, null);
        keyboard.setSpaceDrawable(tintDrawable(spaceDim, color, clear));

        keyboardView.invalidateAll();
    }

    private Drawable tintDrawable(Drawable drawable, int color, boolean clear) {
        return clear ? SkinManager.clearDrawableTint(drawable) : SkinManager.tintDrawable(drawable, color);
    }

    /**
     * Forwards to the candidate strip's theme helper. The text-only candidate line is not tinted
     * here.
     */
    private void applyPanelTint(int color, boolean clear) {
        CandidateSkinKt.applyTheme(candidateView, color, clear);
    }

    public void setLedPlayer(LedPlayer player) {
        ledPlayer = player;
    }

    /**
     * Forwards the position of the pointer that just went down, using the action index so that a
     * second finger reports its own point, then dispatches normally. The LED player never consumes
     * the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ledPlayer != null && (ev.getActionMasked() == MotionEvent.ACTION_DOWN || ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)) {
            ledPlayer.onTouchDown(ev.getX(ev.getActionIndex()), ev.getY(ev.getActionIndex()));
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * With an LED player set, the candidate container and the keyboard view are each drawn into an
     * offscreen layer bounded by that child. The player paints over the child, and restore
     * composites the result, so the LED drawing is clipped to those two children. Without a
     * player, and for all other children, drawing is unchanged.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (ledPlayer != null) {
            int id = child.getId();
            if (id == R.id.candidate_container || id == R.id.preview_keyboardView) {
                canvas.saveLayer(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), null, Canvas.ALL_SAVE_FLAG);
                boolean more = super.drawChild(canvas, child, drawingTime);
                ledPlayer.draw(canvas);
                canvas.restore();
                return more;
            }
        }

        return super.drawChild(canvas, child, drawingTime);
    }
}
