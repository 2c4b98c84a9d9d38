/*
 * Fills a RecyclerView grid with sticker and GIF tiles from one shared list, and shows a single
 * full-width placeholder row when that list is empty. Each Gif that has a file becomes either an
 * entry tile, recognised by a marker in its path, that opens the expression maker, the main app or
 * the image editor, or an ordinary sticker that is sent through the listener on tap and previewed
 * in a popup on long press. A Gif without a file is drawn as an ad tile. Ad taps route on install
 * state and open type to launching the app, a store page or a web page, reporting at each step.
 * setListener must be called before stickers are tapped, because onGifClick calls the listener
 * without a null check.
 */
package com.lorrelix.pic.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrelix.MainActivity;
import com.lorrelix.api.model.GifBoardAdItem;
import com.lorrelix.api.model.NewStickerAd;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baseapp.AppAnalytics;
import com.lorrelix.baselibrary.utils.ViewUtils2;
import com.lorrelix.baselibrary.utils.AppInstallChecker;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.customskin.ai.AiApiUtil;
import com.lorrelix.expressmaker.ExpressMkrActivity;
import com.lorrelix.imageeditor.ImageEditorReporter;
import com.lorrelix.imageeditor.show.ImageEditorShowActivity;
import com.lorrelix.imagelibrary.ImageLoader;
import com.lorrelix.ime.SoftKeyboard;
import com.lorrelix.pic.expression.ExpressionStatistics;
import com.lorrelix.pic.expression.GifRecent;
import com.lorrelix.pic.expression.GifAlbumManager;
import com.lorrelix.pic.model.Gif;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.ExpressSkin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.util.ads.AdDataIds;
import com.lorrelix.util.ads.ImeAdReporter;
import com.lorrelix.util.StatUtils;
import com.lorrelix.view.BrowserBridgeActivity;
import com.lorrelix.view.KeyboardBridgeActivity;

import java.util.List;

import analytics.EventReporter;

public class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType gives every position the same type, and EMPTY only while gifs is empty.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_EMPTY = 1;

    private Context context;
    /**
     * Handed to GifItemSizeHelper.applyAdaptiveSize for every item view that is created; it is set
     * only in the constructor.
     */
    private int width;
    private int rowCount;
    private int columnCount;
    private boolean isRecent;
    /**
     * The caller's list is kept by reference, and setGifs clears and refills this same object, so
     * the caller sees those changes too.
     */
    private List<Gif> gifs;
    private GifActionListener listener;
    /**
     * Fallback preview size, used while the popup content has not been measured yet and reports
     * zero width or height.
     */
    private final int defaultPreviewSize = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_120);
    /**
     * One popup, built by initPreview, is reused for every long-press preview; previewImage is the
     * image view inside it.
     */
    private PopupWindow popupWindow;
    private ImageView previewImage;
    @Nullable
    private View emptyView;
    /**
     * Zero means no tint; any other value tints the empty-state image and text and the entry tile
     * drawables.
     */
    private int tintColor;

    public GifAdapter(Context context, List<Gif> gifs, int width, @Nullable View emptyView, int tintColor) {
        this.width = width;
        this.context = context;
        this.gifs = gifs;
        this.emptyView = emptyView;
        this.tintColor = tintColor;
        // Runs after context is assigned because the popup and its inflated layout need it.
        initPreview();
    }

    /**
     * Hides the keyboard and reports the click when adNew is present. An installed app whose ad
     * asks for an install action goes through openAd with its open type kept. An installed app
     * without that flag is launched directly, and the ad's own open type is reported. An app that
     * is not installed goes through openAd with isInstalled false.
     */
    private void onAdClicked(GifBoardAdItem ad) {
        boolean isInstalled = AppInstallChecker.isInstalled(context, ad.getPackageName());
        if (SoftKeyboard.getInstance() != null) {
            SoftKeyboard.getInstance().hideKeyboard();
        }
        if (ad.getAdNew() != null) {
            ImeAdReporter.getInstance().reportType2("sticker_pack", ad.getAdNew().getId(), ad.getAdNew().getAd_app(), AdDataIds.getInstance().getStickerAdDataId());
        }
        if (isInstalled) {
            //启动 打开
            if (ad.getInstallAction()) {
                openAd(ad, true);
            } else {
                KeyboardBridgeActivity.launchPackage(ad.getPackageName());
                ExpressionStatistics.reportAdOpen(ad.getAdId(), ad.getOpenType());
                if (ad.getAdNew() != null) {
                    ImeAdReporter.getInstance().reportType4("sticker_pack", ad.getAdNew().getId(), ad.getAdNew().getAd_app(), AdDataIds.getInstance().getStickerAdDataId());
                }
            }

        } else {
            //下载
            openAd(ad, false);
        }
    }

    /**
     * The popup wraps its content. The empty ColorDrawable is transparent, so only the preview
     * layout is visible.
     */
    private void initPreview() {
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View popView = LayoutInflater.from(context).inflate(R.layout.view_pic_preview, null);
        previewImage = popView.findViewById(R.id.preview_image);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(popView);
        ViewUtils2.adjustDialogView(popView);
    }

    /**
     * 打开表情创作
     */
    private void openExpressMaker(View view) {
        // The maker entry is recorded with the keyboard emoji source before the screen starts.
        AppAnalytics.getInstance().trackMakerEntry(BaseApp.SRC_KEYBOARD_EMOJI);
        ExpressMkrActivity.start(context, true);
    }

    /**
     * 打开app选择图片
     */
    private void openMainActivity(View view) {
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity context
        // such as a keyboard service; tab and emojiType are passed as extras for MainActivity.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tab", 1);
        intent.putExtra("emojiType", 2);
        context.startActivity(intent);
    }

    /**
     * Closes the preview on down, up, cancel or an extra pointer going down. It returns false so
     * the same touch still reaches the long-click and click handling.
     */
    private boolean dismissPreviewOnTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN
                || motionEvent.getAction() == MotionEvent.ACTION_DOWN
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        return false;
    }

    /**
     * Loads the file into the shared preview image and places the popup centred over the tile and
     * directly above it. For example, a tile at x 300 with width 100 and a 240-wide popup gives x
     * = 300 - 120 + 50 = 230. Returning true consumes the long click, so releasing does not also
     * send the sticker.
     */
    private boolean showPreview(Gif gif, View v) {
        ImageLoader.loadPreview(context, gif.getFile(), R.color.shimmer_loading_color, previewImage);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int popWidth = defaultPreviewSize;
        int popHeight = defaultPreviewSize;
        View content = popupWindow.getContentView();
        if (content != null) {
            popWidth = content.getWidth();
            popHeight = content.getHeight();
        }
        if (popWidth == 0 || popHeight == 0) {
            popWidth = defaultPreviewSize;
            popHeight = defaultPreviewSize;
        }
        int x = (int) (location[0] - popWidth / 2.0f + v.getWidth() / 2.0f);
        int y = location[1] - popHeight;
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        return true;
    }

    /**
     * The listener receives the gif first, and the reporting follows.
     */
    private void onGifClick(Gif gif, View gifView) {
        listener.onGifSelected(gif);
        String fileName = gif.getFile().getName();
        String fileRecent = fileName;
        // Only on the recent tab, a combined emoji is added to recents again and its combo is
        // reported with the prefix and extension stripped, for example EmojiCombine_a_b.png
        // becomes a_b.
        if (isRecent && !TextUtils.isEmpty(fileName) && fileName.startsWith("EmojiCombine")) {
            GifRecent.INSTANCE.addRecent(gif);
            fileRecent = fileName.replaceAll("EmojiCombine_", "");
            fileRecent = fileRecent.replaceAll(".png", "");
            EventTracker eventTracker = new EventTracker(context);
            eventTracker.setEvent("EmojiKitchen")
                    .addParam("action", "click")
                    .addParam("comboRecent", fileRecent)
                    .addParam("clickFrom", "recent")
                    .report();

        }
        // These three send reports fire for every sticker tap, whatever its name.
        EventReporter.reportGifSend(context, fileName);
        EventReporter.reportGifSendFrom(context, fileName, isRecent);
        ImageEditorReporter.reportStickerSend(context, fileName);
        if (!TextUtils.isEmpty(fileName) && fileName.startsWith(AiApiUtil.AI_PREFIX)) {
            EventReporter.reportAiGifSend(context, fileName);
        }

        // Only gif_ files that are not image-editor entries go into recents; names outside the
        // default albums are also reported as online stickers.
        if (!TextUtils.isEmpty(fileName) && fileName.startsWith("gif_")
                && !fileName.startsWith("gif_imageEditor")) {
            GifRecent.INSTANCE.addRecent(gif);
            new EventTracker(context).setEvent("onClickActionInGifs")
                    .addParam("StickerSendInAll", fileName)
                    .report();
            if (!GifAlbumManager.isDefaultAlbumName(fileName)){
                //如果用户进入了在线表情包的板块，会走到这里
                new EventTracker(context).setEvent("onClickActionInGifsOnline")
                        .addParam("StickerSendInAll", fileName)
                        .report();
            }
        }
    }

    private void onAdItemClick(GifBoardAdItem ad, View view) {
        onAdClicked(ad);
    }

    /**
     * Open type 1 launches the app, 2 opens the store through a market URI, and 3 opens the ad's
     * H5 URL in the browser. Type 1 for an app that is not installed becomes 3, for example
     * launchUrl followed by reportType6, and reportAdOpen receives that adjusted type.
     */
    private void openAd(GifBoardAdItem ad, boolean isInstalled) {
        int openType = ad.getOpenType();
        if (openType == 1 && !isInstalled) {
            openType = 3;
        }
        Intent intent = null;
        NewStickerAd adNew = ad.getAdNew();
        ExpressionStatistics.reportAdOpen(ad.getAdId(), openType);
        if (openType == 1) {
            KeyboardBridgeActivity.launchPackage(ad.getPackageName());
            if (adNew != null) {
                ImeAdReporter.getInstance().reportType4("sticker_pack", adNew.getId(), adNew.getAd_app(), AdDataIds.getInstance().getStickerAdDataId());
            }
        } else if (openType == 2) {
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri content_url = Uri.parse("market://details?id=" + ad.getPackageName());
            intent.setData(content_url);
            if (adNew != null) {
                ImeAdReporter.getInstance().reportType5("sticker_pack", adNew.getId(), adNew.getAd_app(), AdDataIds.getInstance().getStickerAdDataId());
            }
        } else if (openType == 3) {
            BrowserBridgeActivity.launchUrl(ad.getH5Url());
            if (adNew != null) {
                ImeAdReporter.getInstance().reportType6("sticker_pack", adNew.getId(), adNew.getAd_app(), AdDataIds.getInstance().getStickerAdDataId());
            }
        }
        // Only type 2 builds an intent. Checking resolveActivity skips startActivity, which would
        // throw ActivityNotFoundException when nothing handles the market URI.
        if (null != intent && null != intent.resolveActivity(context.getPackageManager())) {
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the placeholder is bound.
        return gifs.isEmpty() ? 1 : gifs.size();
    }

    @Override
    public int getItemViewType(int position) {
        return gifs.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The empty image has its tint applied or cleared, but the text colour is changed only
        // when a tint is set.
        if (holder instanceof EmptyViewHolder) {
            ImageView emptyImage = holder.itemView.findViewById(R.id.empty_image);
            if (emptyImage != null) {
                if (tintColor != 0) {
                    SkinManager.tintImageView(emptyImage, tintColor);
                } else {
                    SkinManager.clearImageTint(emptyImage);
                }
            }
            TextView emptyTv = holder.itemView.findViewById(R.id.empty_tv);
            if (emptyTv != null) {
                if (tintColor != 0) {
                    emptyTv.setTextColor(tintColor);
                }
            }
            return;
        }
        GifViewHolder gifViewHolder = (GifViewHolder) holder;
        Gif gif = gifs.get(position);
        // Holders are recycled, so a long-click handler left by an earlier binding is removed
        // before the new one may be set.
        gifViewHolder.imageView.setOnLongClickListener(null);
        if (gif.getFile() != null) {
            String glideKey = gif.getFile().getAbsolutePath();
            // Passed to the image loader with the file; this fixed fallback stays if reading
            // lastModified throws.
            String modifyTime = "590";
            try {
                modifyTime = gif.getFile().lastModified() + "";
            } catch (Exception ignored) {

            }
            // The three entry tiles are recognised only by these markers in the absolute path.
            boolean isEmojiMakerAbsolutePath = glideKey.contains("emoji_maker_28988323688888.png");
            boolean isFaceEmojiAbsolutePath = glideKey.contains("face_emoji_28988323688888.png");
            boolean isImageEditorAbsolutePath = glideKey.contains("gif_imageEditor_28988323688888");
            // The entry tiles carry the name of the screen they open; stickers have none.
            gifViewHolder.imageView.setContentDescription(isImageEditorAbsolutePath ? context.getString(R.string.expression_tab_editor)
                    : isEmojiMakerAbsolutePath || isFaceEmojiAbsolutePath ? context.getString(R.string.express_title) : null);
            // Entry tiles load through a target so that the finished drawable can be tinted, or
            // have its tint cleared, according to tintColor.
            if (isEmojiMakerAbsolutePath || isImageEditorAbsolutePath || isFaceEmojiAbsolutePath) {
                ImageLoader.loadGifWithTarget(context, gif.getFile(), R.color.shimmer_loading_color, modifyTime, new CustomTarget<Drawable>( ) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (tintColor != 0) {
                            gifViewHolder.imageView.setImageDrawable( SkinManager.tintDrawable(resource,tintColor));
                        } else {
                            gifViewHolder.imageView.setImageDrawable(SkinManager.clearDrawableTint(resource));
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        gifViewHolder.imageView.setImageDrawable(placeholder);
                    }
                });
            } else {
                // Ordinary stickers load directly into the view, untinted.
                ImageLoader.loadGifThumb(context, gif.getFile(), R.color.shimmer_loading_color, gifViewHolder.imageView, modifyTime);
            }
            // The maker tile opens the maker only while AI is disabled; otherwise it, like the
            // face tile, opens the main app.
            if (isEmojiMakerAbsolutePath && !AiApiUtil.isAiEnabled()) {
                gifViewHolder.imageView.setOnClickListener(this::openExpressMaker);
            } else if (isEmojiMakerAbsolutePath || isFaceEmojiAbsolutePath) {
                gifViewHolder.imageView.setOnClickListener(this::openMainActivity);
            } else if (isImageEditorAbsolutePath) {
                gifViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatUtils.record();
                        AppAnalytics.getInstance().trackImageEditorEntry(BaseApp.SRC_KEYBOARD_EMOJI);
                        // Opens the editor with rechoose on, then informs the listener if one is
                        // set.
                        ImageEditorShowActivity.startWithRechoose(context, true);
                        ImageEditorReporter.logOpen(context, "emoji");
                        if (listener != null) {
                            listener.onImageEditorOpened();
                        }
                    }
                });
            } else {
                // Only ordinary stickers get preview dismissal, long-press preview and
                // tap-to-send.
                gifViewHolder.imageView.setOnTouchListener(this::dismissPreviewOnTouch);
                gifViewHolder.imageView.setOnLongClickListener(v -> showPreview(gif, v));
                gifViewHolder.imageView.setOnClickListener(v -> onGifClick(gif, v));
            }
        } else {
            // A Gif with no file is treated as an ad, and its ad item is loaded from the image
            // URL.
            GifBoardAdItem ad = gif.getAd();
            ImageLoader.loadAdImage(context, ad.getImageUrl(), R.color.shimmer_loading_color, gifViewHolder.imageView);
            gifViewHolder.imageView.setOnClickListener(view -> onAdItemClick(ad, view));
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
        // A supplied empty view is returned as is rather than inflated, so that same view object
        // serves as the empty row.
        if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView;
            if (this.emptyView != null) {
                emptyView = this.emptyView;
            } else {
                emptyView = LayoutInflater.from(context)
                        .inflate(R.layout.item_gif_empty_default, viewGroup, false);
            }
            return new EmptyViewHolder(emptyView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_gif, viewGroup, false);
            // Each new item view gets the skin's pressed background when a skin is present, then
            // an adaptive size based on width.
            ExpressSkin expressSkin = SkinManager.getExpressSkin();
            if (expressSkin != null) {
                view.setBackground(expressSkin.getMidPressDrawable());
            }
            GifItemSizeHelper.applyAdaptiveSize(view, width);

            return new GifViewHolder(view);
        }
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setListener(GifActionListener listener) {
        this.listener = listener;
    }

    /**
     * In the grid, the empty row spans every column and each tile takes one span, so the
     * placeholder fills the full width.
     */
    public void configureSpanSize(GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 根据itemViewType返回span大小
                return getItemViewType(position) == VIEW_TYPE_EMPTY ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Replaces the contents in place and stores isRecent, which decides the recents handling in
     * onGifClick, then redraws everything.
     */
    public void setGifs(List<Gif> data, boolean isRecent) {
        this.isRecent = isRecent;
        this.gifs.clear();
        this.gifs.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * onGifSelected runs on every sticker tap; onImageEditorOpened runs after the editor entry
     * tile launches the editor.
     */
    public interface GifActionListener {
        void onGifSelected(Gif gif);

        void onImageEditorOpened();
    }
}
