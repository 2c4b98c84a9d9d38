package com.lorrelix.pic.expression.gallery;

import android.content.Context;

import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.customskin.ai.AiApiUtil;
import com.lorrelix.pic.expression.GifAlbumManager;
import com.lorrelix.pic.expression.GifRecent;
import com.lorrelix.pic.model.GifAlbum;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Loads the gallery's albums: the stored sticker albums off the main thread, the fixed folders at once. */
public class GalleryAlbumPresenter implements GalleryContract.GalleryPresenter {
    private final GalleryContract.GalleryView view;

    public GalleryAlbumPresenter(GalleryContract.GalleryView view) {
        this.view = view;
    }

    @Override
    public void start() {
        if (!view.needsUpdate()) {
            return;
        }
        view.showLoading();
        Context context = view.getContext2();
        GifAlbumManager.getInstance(context).observeLoadedAlbums(context, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<GifAlbum>>() {
                    @Override
                    public void onNext(List<GifAlbum> albums) {
                        List<GifAlbum> all = new ArrayList<>();
                        GifAlbum recent = new GifAlbum(GifRecent.RECENT_DIR_NAME, "1", 0);
                        recent.isRecent = true;
                        all.add(recent);
                        all.addAll(albums);
                        view.onAlbumsLoaded(all);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.logMessage(String.valueOf(e));
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void pushEmojiAlbums() {
        List<GifAlbum> albums = new ArrayList<>();
        albums.add(new GifAlbum("emoji_maker", "1", 0));
        if (AiApiUtil.isAiEnabled()) {
            albums.add(new GifAlbum(AiApiUtil.aiParentName, "1", 0));
        }
        view.onDiskDataLoaded(albums);
    }

    @Override
    public void pushImageEditorAlbum() {
        List<GifAlbum> albums = new ArrayList<>();
        albums.add(new GifAlbum("gif_imageEditor", "1", 0));
        view.onDiskDataLoaded(albums);
    }
}
