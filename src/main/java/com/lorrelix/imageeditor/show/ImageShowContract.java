/*
 * Pairs the grid screen with its loader: the presenter fetches pages by skip and limit, and the
 * view receives each page or a failure.
 */
package com.lorrelix.imageeditor.show;

import com.lorrelix.imageeditor.bean.ImageInfo;

import java.util.List;

public interface ImageShowContract {
    interface ImagePresenter {
        void loadImages(int skip, int limit);
        void onDestroy();
    }
    interface ImageShowView {
        void onLoadStarted();

        void onLoadFailed(String error);

        void onImagesLoaded(List<ImageInfo> urls, boolean hasMore);

        void onLoadHidden();

    }
}
