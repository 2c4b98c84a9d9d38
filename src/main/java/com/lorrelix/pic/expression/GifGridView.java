package com.lorrelix.pic.expression;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.api.model.GifBoardAdItem;
import com.lorrelix.baselibrary.utils.AppInstallChecker;
import com.lorrelix.pic.ExpressionCallback;
import com.lorrelix.pic.adapter.GifAdapter;
import com.lorrelix.pic.expression.ad.ExpressionAdHelper;
import com.lorrelix.pic.model.Gif;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.PicPathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One page of the sticker gallery: the stickers of one album folder (the recent album lists
 * GifRecent) in a grid of five columns; a tap sends the sticker through the keyboard.
 */
public class GifGridView extends FrameLayout implements GifAdapter.GifActionListener {
    private static final int COLUMNS = 5;

    private final GifAlbum album;
    private final GifAdapter adapter;
    private final RecyclerView recyclerView;
    private ExpressionCallback keyboard;
    private boolean changeCategory;

    public GifGridView(Context context, GifAlbum album, int width, View emptyView, int tintColor) {
        super(context);
        this.album = album;
        recyclerView = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, COLUMNS);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GifAdapter(context, loadGifs(), width, emptyView, tintColor);
        adapter.setColumnCount(COLUMNS);
        adapter.configureSpanSize(layoutManager);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private boolean isRecent() {
        return GifRecent.RECENT_DIR_NAME.equals(album.getName());
    }

    /** The album folder's images by name, without its icon and info file. */
    private List<Gif> loadGifs() {
        if (isRecent()) {
            return new ArrayList<>(GifRecent.INSTANCE.getRecentGifs());
        }
        List<Gif> gifs = new ArrayList<>();
        File[] files = new File(PicPathUtils.getGifDir(getContext()), album.getName()).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && !"icon.png".equals(file.getName()) && !"info.json".equals(file.getName())) {
                    gifs.add(new Gif(file));
                }
            }
        }
        // The album's sticker ad, if the ad server has one, comes first (while its app is not
        // installed, or when it asks to show anyway).
        GifBoardAdItem adItem = ExpressionAdHelper.getInstance().getAdItem(album.getName());
        if (adItem != null && (adItem.isInstallShow() || !AppInstallChecker.isInstalled(getContext(), adItem.getPackageName()))) {
            gifs.add(0, new Gif(adItem));
        }
        return gifs;
    }

    public void setKeyboard(ExpressionCallback keyboard) {
        this.keyboard = keyboard;
    }

    /** While the gallery is the visible board, a page shown again reloads its album. */
    public void setChangeCategory(boolean changeCategory) {
        this.changeCategory = changeCategory;
    }

    public void onSelected() {
        if (changeCategory) {
            refresh(this);
        }
    }

    public void refresh(GifGridView view) {
        view.adapter.setGifs(view.loadGifs(), view.isRecent());
    }

    /** Whether the page has nothing to delete (an empty recent album in the GIF tab). */
    public boolean isEmpty(boolean isGif) {
        List<Gif> gifs = loadGifs();
        return gifs.isEmpty() || (isGif && !isRecent());
    }

    @Override
    public void onGifSelected(Gif gif) {
        if (keyboard != null) {
            keyboard.sendGif(gif, false);
        }
    }

    @Override
    public void onImageEditorOpened() {
        if (keyboard != null) {
            keyboard.closePanel();
        }
    }
}
