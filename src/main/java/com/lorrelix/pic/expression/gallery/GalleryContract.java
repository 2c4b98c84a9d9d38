package com.lorrelix.pic.expression.gallery;

import android.content.Context;

import com.lorrelix.pic.model.GifAlbum;

import java.util.List;

/** The sticker gallery of the panel (ExpressionGalleryView) and the presenter that loads its albums. */
public interface GalleryContract {
    interface GalleryView {
        void showLoading();

        void hideLoading();

        Context getContext2();

        void logMessage(String message);

        /** True when nothing is shown yet or the albums changed since. */
        boolean needsUpdate();

        /** The downloaded sticker albums, after the recent album. */
        void onAlbumsLoaded(List<GifAlbum> albums);

        /** The albums of one fixed folder (emoji maker, image editor). */
        void onDiskDataLoaded(List<GifAlbum> albums);

        void onDiskDataUpdated(List<GifAlbum> albums);
    }

    interface GalleryPresenter {
        /** Loads the sticker albums for the GIF tab. */
        void start();

        /** Loads the emoji maker's album (and the AI face album when AI is on) for the maker tab. */
        void pushEmojiAlbums();

        /** Loads the image editor's album for its tab. */
        void pushImageEditorAlbum();
    }
}
