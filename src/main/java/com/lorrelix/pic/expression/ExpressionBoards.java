/*
 * A keyboard expression panel with five tabs: emoji, text faces, GIF albums, emoji maker and image
 * editor. Each tab button routes its click to onClick, which shows one content view, may save the
 * choice in preferences, reports the tab and, for the maker and image editor tabs, unpacks bundled
 * asset zips on first use. selectPage replays a saved or numbered choice through performClick, so
 * it takes the same path as a user tap. An ExpressionCallback set through setExpressInterface
 * receives reselect, board change and tab click notifications. The GIF tab icon comes from the
 * album with the highest express position, loaded off the main thread when no icon is cached yet.
 */
package com.lorrelix.pic.expression;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.emojicon.ComboClicks;
import android.view.emojicon.EmojiPage;
import android.view.emojicon.EmojiconsView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.MainActivity;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.baselibrary.widgets.RtlLinearLayout;
import com.lorrelix.customskin.ai.AiApiUtil;
import com.lorrelix.imageeditor.ImageEditorReporter;
import com.lorrelix.keyboard.Environment;
import com.lorrelix.pic.ExpressionCallback;
import com.lorrelix.pic.expression.face.FaceView;
import com.lorrelix.pic.expression.gallery.ExpressionGalleryView;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.ExpressSkin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.sound.SoundPlayer;
import com.lorrelix.util.RtlUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import analytics.EventReporter;

/**
 *@Desc 表情面板容器：emoji、颜文字、gif、表情制作、图片编辑
 */

public class ExpressionBoards extends RelativeLayout implements View.OnClickListener {
    private Context context;

    private EmojiconsView emojiconsView;
    private ExpressionGalleryView gifGallery;
    private ExpressionGalleryView emojiMakerGallery, imageEditorGallery;
    private ImageView emojiButton;
    private TextView textFaceButton;
    private ImageView gifButton, imageEditorButton;
    private ImageView makerButton;
    private FaceView faceView;
    private ExpressionCallback keyboard;
    /**
     * When true, onClick stops writing the chosen tab to preferences, so selectPage(0) keeps
     * restoring the earlier choice.
     */
    private boolean notSaveStatus;
    /**
     * Starts at 0, so no tab counts as selected until the first tab click sets it in onClick.
     */
    private int selectedTabId;
    private View emojiHint;
    private View makerRedDot;

    public ExpressionBoards(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ExpressionBoards(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpressionBoards(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    private void applySkin() {
        try {
            // The text face button's size is the d_18 dimension in pixels times the environment
            // font scale, so a scale of 1.5 on a 36 px dimension gives 54 px.
            textFaceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Environment.getInstance().getFontScale() * BaseApp.appContext.getResources().getDimension(R.dimen.d_18));
            ExpressSkin skin = SkinManager.getExpressSkin();
            // Without an express skin, only a plain background colour is set and the tab buttons
            // keep their layout backgrounds.
            if (skin == null) {
                setBackgroundColor(getResources().getColor(R.color.express_bkg_sel));
                return;
            }

            SkinManager.setDefaultBackground(this, true);
            findViewById(R.id.choose).setBackgroundColor(skin.parse(skin.topBkg));
            emojiButton.setBackground(skin.getTopSelDrawable());
            textFaceButton.setBackground(skin.getTopSelDrawable());
            gifButton.setBackground(skin.getTopSelDrawable());
            imageEditorButton.setBackground(skin.getTopSelDrawable());
            makerButton.setBackground(skin.getTopSelDrawable());
            textFaceButton.setTextColor(skin.parse(skin.topColor));
        } catch (Exception ignored) {
        }
    }


    private void initView(final Context context) {
        // Registration happens here as well as in onAttachedToWindow, which checks isRegistered
        // first so the view is not registered twice.
        EventBus.getDefault().register(this);
        this.context = context;
        View view = View.inflate(context, R.layout.expression_board, this);
        RtlLinearLayout choose = view.findViewById(R.id.choose);
        choose.setRtl(RtlUtils.isRtl());

        emojiconsView = (EmojiconsView) view.findViewById(R.id.emojicons);
        emojiconsView.createView(RtlUtils.isRtl());
        faceView = (FaceView) view.findViewById(R.id.facetext);

        gifGallery = (ExpressionGalleryView) view.findViewById(R.id.gifs);
        emojiButton = (ImageView) view.findViewById(R.id.to_emoji);
        textFaceButton = (TextView) view.findViewById(R.id.to_textface);
        gifButton = (ImageView) view.findViewById(R.id.to_gif);
        imageEditorButton = (ImageView) view.findViewById(R.id.to_imageEditor);
        imageEditorGallery = (ExpressionGalleryView) view.findViewById(R.id.board_image_editor);

        emojiHint = view.findViewById(R.id.emoji_hint);

        makerRedDot = view.findViewById(R.id.to_maker_red);

        // This lookup runs on the board itself rather than on the inflated view, which is the same
        // tree because inflation attaches to this.
        emojiMakerGallery = (ExpressionGalleryView) findViewById(R.id.board_emoji_maker);
        makerButton = (ImageView) view.findViewById(R.id.to_maker);
        if (AiApiUtil.isAiEnabled()) {
            makerButton.setImageResource(R.drawable.btn_to_maker_face);
            // The red dot over the maker tab shows until the maker tab is opened with AI enabled,
            // which stores false under this key.
            if (PrefUtils.getBoolean(BaseApp.appContext, "AI_TITLE_RED_POINT", true)) {
                makerRedDot.setVisibility(VISIBLE);
            }
        }
        emojiButton.setOnClickListener(this);
        textFaceButton.setOnClickListener(this);
        gifButton.setOnClickListener(this);
        makerButton.setOnClickListener(this);
        imageEditorButton.setOnClickListener(this);
        emojiHint.setOnClickListener(this::hideEmojiHint);

        // One intent is shared by every add listener, and each listener overwrites "emojiType"
        // before starting it, so a stale value from a previous tap is never sent.
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tab", 1);
        emojiconsView.setCombineClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // keyboard is used here without a null check, so setExpressInterface must have
                // been called before the combine button can be tapped.
                keyboard.onCombineClick();
                // The tracked state comes from the preference after onCombineClick has run, so it
                // reports the setting that onCombineClick leaves in place.
                boolean isCombineOpen = PrefUtils.readBoolean("IS_EMOJI_COMBINE_OPEN", false);
                String state = "off";
                if (isCombineOpen) {
                    state = "on";
                }
                new EventTracker(getContext()).setEvent("EmojiKitchen").addParam("action", state).send();
            }
        });
        emojiconsView.setAddClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("emojiType", 0);
                context.startActivity(intent);
                SoundPlayer.getInstance().playKeySound(v);
                new EventTracker(getContext()).setEvent("EmojiPage").addParam("from", "表情面板->Emoji列表").send();
            }
        });
        gifGallery.setOnAddClickListener(view1 -> openEmojiList(intent, view1));
        emojiMakerGallery.setOnAddClickListener(view1 -> openCustomEmojiList(intent, view1));
        imageEditorGallery.setOnAddClickListener(view1 -> openImageEditorList(intent, view1));

        gifGallery.attachTouchHelper();

        // With no cached icon, albums are read on the IO scheduler and loadIcon picks and caches
        // the icon there, and the bitmap is applied on the main thread. Otherwise the cached icon
        // is used at once.
        if (GifAlbumManager.getIcon() == null) {
            Observable.fromCallable(() -> GifAlbumManager.getInstance(getContext()).loadDbAlbums(getContext(), false))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(albums -> loadIcon(context, albums))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Bitmap>() {
                        @Override
                        public void onNext(Bitmap bitmap) {
                            if (bitmap != null && gifButton != null) {
                                gifButton.setImageBitmap(bitmap);
                            }
                        }
                    });
        } else {
            Bitmap bitmap = GifAlbumManager.getIcon();
            if (bitmap != null) {
                gifButton.setImageBitmap(bitmap);
            }
        }
        applySkin();
    }

    private void hideEmojiHint(View view) {
        emojiHint.setVisibility(GONE);
    }

    private void openEmojiList(Intent intent, View view2) {
        intent.putExtra("emojiType", 1);
        context.startActivity(intent);
        new EventTracker(getContext()).setEvent("EmojiPage").addParam("from", "表情面板->表情列表").send();
    }

    private void openCustomEmojiList(Intent intent, View view2) {
        intent.putExtra("emojiType", 2);
        context.startActivity(intent);
        new EventTracker(getContext()).setEvent("EmojiPage").addParam("from", "表情面板->自定义表情列表").send();

    }

    private void openImageEditorList(Intent intent, View view2) {
        intent.putExtra("emojiType", 3);
        context.startActivity(intent);
        new EventTracker(getContext()).setEvent("EmojiPage").addParam("from", "表情面板->图片编辑列表").send();

    }

    /**
     * 标记当前选中
     *
     * @param id 待选中的id
     */
    private void setSelectedWitch(@IdRes int id) {
        // INVISIBLE keeps each hidden panel in the layout, so switching tabs does not change the
        // board's measured size. An id that matches no tab hides every panel and deselects every
        // button.
        emojiconsView.setVisibility(id == R.id.to_emoji ? View.VISIBLE : View.INVISIBLE);
        faceView.setVisibility(id == R.id.to_textface ? View.VISIBLE : View.INVISIBLE);
        gifGallery.setVisibility(id == R.id.to_gif ? View.VISIBLE : View.INVISIBLE);
        emojiMakerGallery.setVisibility(id == R.id.to_maker ? View.VISIBLE : View.INVISIBLE);
        imageEditorGallery.setVisibility(id == R.id.to_imageEditor ? View.VISIBLE : View.INVISIBLE);

        // The GIF gallery is told whether it is now the visible panel.
        gifGallery.setChangeCategory(gifGallery.getVisibility() == View.VISIBLE);

        emojiButton.setSelected(id == R.id.to_emoji);
        textFaceButton.setSelected(id == R.id.to_textface);
        gifButton.setSelected(id == R.id.to_gif);
        makerButton.setSelected(id == R.id.to_maker);
        imageEditorButton.setSelected(id == R.id.to_imageEditor);
    }

    public void setEmojiSelectedState(boolean selected) {
        if (emojiconsView != null) {
            emojiconsView.setCombineSelected(selected);
        }
    }

    /**
     * 是否正在选择emojiTab
     */
    public boolean isEmojiTabSelected() {
        return selectedTabId == R.id.to_emoji;
    }

    @Override
    public void onClick(View view) {
        // The tab button's view id doubles as the tab key that is saved, compared and switched on.
        int last = view.getId();
        SoundPlayer.getInstance().playKeySound(view);

        // Visibility and button states change before the switch below, so each case works on a
        // panel that is already shown.
        setSelectedWitch(last);
        if (!notSaveStatus) {
            // 记住上次选中的tab
            PrefUtils.putInt(context, "1.18.159com.lorrelix.pic.PicsBoardView.last_time_used", last);
        }
        // This runs before the switch updates selectedTabId, so it compares the tapped id with the
        // previous tab and reports a reselection only when the same tab is tapped twice.
        dispatchTabClick(view);
        switch (last) {
            case R.id.to_emoji:
                // Pages are rebuilt on every emoji tab click, and the hint is offered after that
                // through showEmojiHintOnce.
                emojiconsView.refreshPages();
                emojiconsView.scheduleAutoScroll();
                EventReporter.reportTab(context, "EMOJI");
                selectedTabId = R.id.to_emoji;
                showEmojiHintOnce();
                break;
            case R.id.to_gif:
                PrefUtils.putBoolean(context, "IS_EMOJI_TAB_CLICKED", true);
                gifGallery.setGalleryType(R.id.to_gif);
                EventReporter.reportTab(context, "GIF");
                selectedTabId = R.id.to_gif;
                notifyBoardChanged();
                break;
            case R.id.to_imageEditor:
                EventReporter.reportTab(context, "imageEditor");
                ImageEditorReporter.logTab(context);
                // This File is used only for its name, which is opened as an asset and unpacked
                // into the GIF directory.
                File zipImageEditor = new File(PicPathUtils.getGifDir(context), "gif_imageEditor.zip");
                File imageEditorFile = new File(PicPathUtils.getGifDir(getContext()), "gif_imageEditor");
                // Unpacking happens only while the target folder is missing, so the asset zip is
                // extracted once per install unless the folder is deleted.
                if (!imageEditorFile.exists()) {
                    try {
                        ZipUtils.unzip(getContext().getAssets().open(zipImageEditor.getName()), PicPathUtils.getGifDir(getContext()), true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                imageEditorGallery.setGalleryType(R.id.to_imageEditor);
                selectedTabId = R.id.to_imageEditor;
                notifyBoardChanged();
                break;
            case R.id.to_maker:
                EventReporter.reportTab(context, "emojiMaker");
                File zipFile = new File(PicPathUtils.getGifDir(context), "emoji_maker.zip");
                File file = new File(PicPathUtils.getGifDir(getContext()), "emoji_maker");
                if (!file.exists()) {
                    try {
                        ZipUtils.unzip(getContext().getAssets().open(zipFile.getName()), PicPathUtils.getGifDir(getContext()), true);
                    } catch (IOException e) {
                    }
                }
                if (AiApiUtil.isAiEnabled()) {
                    // The AI pack follows the same rule: its asset zip is named after aiParentName
                    // and is unpacked only when that folder is absent.
                    File aiParentZip = new File(PicPathUtils.getGifDir(context), AiApiUtil.aiParentName + ".zip");
                    File desFil = new File(PicPathUtils.getGifDir(getContext()), AiApiUtil.aiParentName);
                    if (!desFil.exists()) {
                        try {
                            com.lorrelix.util.Logger.debug(AiApiUtil.aiParentName, "desFil not exists");
                            ZipUtils.unzip(getContext().getAssets().open(aiParentZip.getName()), PicPathUtils.getGifDir(getContext()), true);
                        } catch (IOException e) {
                        }
                    }
                    // Storing false means the next initView will not show the maker red dot again.
                    PrefUtils.putBoolean(BaseApp.appContext, "AI_TITLE_RED_POINT", false);
                    makerRedDot.setVisibility(GONE);
                }
                emojiMakerGallery.setGalleryType(R.id.to_maker);
                selectedTabId = R.id.to_maker;
                notifyBoardChanged();
                break;
            case R.id.to_textface:
                EventReporter.reportTab(context, "faceText");
                selectedTabId = R.id.to_textface;
                faceView.setup(RtlUtils.isRtl());
                notifyBoardChanged();
                break;
            default:
                break;
        }
        // Each tab click ends with this notification, after the board change notification that the
        // GIF, maker, image editor and text face tabs send.
        if (keyboard != null) {
            keyboard.onTabClicked();
        }
    }

    private void dispatchTabClick(@NonNull View view) {
        // The callback fires only when the tapped tab already matches the tab saved by the
        // previous click.
        if (view.getId() == selectedTabId) {
            if (this.keyboard != null) {
                this.keyboard.onTabReselected(view);
            }
        }
    }

    private void notifyBoardChanged() {
        if (keyboard != null) {
            keyboard.onBoardChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A board detached and attached again registers here, since onDetachedFromWindow
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending hide task stops it from running after the view has left the window.
        removeCallbacks(hideHintTask);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpressMoveEvent(GifIconInitializer event) {
        if (context == null || event == null) {
            return;
        }
        if (gifButton == null) {
            return;
        }
        if (null != GifAlbumManager.getIcon()) {
            gifButton.setImageBitmap(GifAlbumManager.getIcon());
        }
    }

    /**
     * 将上部bar的父类接口传进来以方便回调
     */
    public void setExpressInterface(ExpressionCallback keyboard) {
        // Shares the callback with the text face view and all three galleries, so they report to
        // the same receiver as the tab bar.
        this.keyboard = keyboard;
        faceView.setMInterface(keyboard);
        gifGallery.setKeyboard(keyboard);
        emojiMakerGallery.setKeyboard(keyboard);
        imageEditorGallery.setKeyboard(keyboard);
    }

    /**
     * @param isSave 标记为true时不保存上次选中的tab
     */
    public void setNotSaveStatus(boolean isSave) {
        notSaveStatus = isSave;
    }

    /**
     * Combo clicks are handled only by the emoji page view.
     */
    public void setOnComboClick(ComboClicks.OnComboClickListener iOnComboClick) {
        emojiconsView.setOnComboClick(iOnComboClick);
    }

    public void setOnEmojiconBackspaceClickedListener(EmojiconsView.OnEmojiconBackspaceClickedListener listener) {
        emojiconsView.setOnEmojiconBackspaceClickedListener(listener);
    }

    public void setOnEmojiconCancelClickedListener(EmojiconsView.OnEmojiconCancelClickedListener listener) {
        emojiconsView.setOnEmojiconCancelClickedListener(listener);
        // The cancel listener is shared with the emoji view and all three galleries.
        gifGallery.setOnCancelClickedListener(listener);
        emojiMakerGallery.setOnCancelClickedListener(listener);
        imageEditorGallery.setOnCancelClickedListener(listener);
    }

    public void setOnEmojiconClickedListener(EmojiPage.OnEmojiconClickedListener iOnEmojiconClickedListener) {
        emojiconsView.setOnEmojiconClickedListener(iOnEmojiconClickedListener);
    }

    /**
     * 重新加载表情列表
     */
    public void resetEmojiPage() {
        emojiconsView.refreshPages();
    }

    /**
     * 模拟emoji tab被点击
     */
    public void clickEmojiTab() {
        if(emojiButton != null) {
            emojiButton.performClick();
        }
    }

    /**
     * 按序号切换tab，<=0时切换到上次选中的tab
     */
    public void selectPage(int whichBoard) {
        if(whichBoard <=0) {
            // If no tab was saved, the GIF tab id is the default. A saved id that no longer
            // resolves in this layout falls back to the GIF button.
            int lastBoard = PrefUtils.getInt(context, "1.18.159com.lorrelix.pic.PicsBoardView.last_time_used", R.id.to_gif);
            View lastBoardView = findViewById(lastBoard);
            if (lastBoardView != null) {
                lastBoardView.performClick();
            } else {
                gifButton.performClick();
            }
            return;
        }
        // 1 selects GIF, 2 the maker and 3 emoji, and any other positive value falls back to GIF.
        // Each choice goes through performClick, so saving, reporting and callbacks run as for a
        // tap.
        switch (whichBoard){
            case 1:
                gifButton.performClick();
                break;
            case 2:
                makerButton.performClick();
                break;
            case 3:
                emojiButton.performClick();
                break;
            default:
                gifButton.performClick();
                break;
        }
    }

    /**
     * @param toWhichBoard 置1选中gif,2选中自定义表情
     * @param searchStr 要选中的名称
     */
    public void playGifOnBoard(int toWhichBoard, String searchStr) {
        // The null check on gifGallery guards both branches. A value other than 1 or 2 does
        // nothing, and value 2 does nothing while AI is disabled.
        if (gifGallery != null) {
            if (toWhichBoard == 1) {
                gifGallery.selectAlbumByName(searchStr);
            } else if(toWhichBoard == 2) {
                if (AiApiUtil.isAiEnabled()) {
                    emojiMakerGallery.selectAlbumByName(searchStr);
                }
            }
        }
    }

    public void showEmojiHintOnce() {
        // The flag is stored as soon as the hint is shown, so it appears at most once even if it
        // is dismissed by a tap before the six seconds end.
        boolean shown = PrefUtils.getBoolean(BaseApp.appContext, "IS_EMOJI_SUPPORT_SHOW", false);
        if (shown) {
            return;
        }
        emojiHint.setVisibility(VISIBLE);
        // hideHintTask hides the hint after 6000 ms. onDetachedFromWindow cancels it if the board
        // leaves the window first.
        postDelayed(hideHintTask, 6000);
        PrefUtils.putBoolean(BaseApp.appContext, "IS_EMOJI_SUPPORT_SHOW", true);
    }

    /**
     * The null check lets the task run safely even if it fires before emojiHint is assigned.
     */
    public final Runnable hideHintTask = new Runnable() {
        @Override
        public void run() {
            if (emojiHint != null) {
                emojiHint.setVisibility(GONE);
            }
        }
    };

    private static int compareByExpressPosition(GifAlbum album, GifAlbum other) {
        // Returns other minus album, which sorts albums by descending express position. With
        // positions 3 and 7 the result is 4, so the album at 7 comes first.
        return other.getExpressPosition() - album.getExpressPosition();
    }

    /**
     * Sorts the list in place, builds the path from the GIF directory, the first album's name and
     * "icon.png", updates the cached icon and returns it. A null or empty list yields null without
     * touching the cache.
     */
    private static Bitmap loadIcon(Context context, List<GifAlbum> albums) throws Exception {
        if (albums != null && albums.size() > 0) {
            Collections.sort(albums, (album, other) -> {
                return compareByExpressPosition((GifAlbum) album, (GifAlbum) other);
            });
            String iconPath = PicPathUtils.getGifDir(context) + "/" + ((GifAlbum) albums.get(0)).getName() + "/" + "icon.png";
            GifAlbumManager.updateIcon(iconPath);

            return GifAlbumManager.getIcon();
        }

        return null;
    }

}
