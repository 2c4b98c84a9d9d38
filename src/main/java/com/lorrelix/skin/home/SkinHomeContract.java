/*
 * Declares the presenter and view sides of the skin home screen, each extending its skin-download
 * counterpart. The presenter answers whether a skin is installed, records a selection, updates an
 * item's selected state by position and filters a skin list. The view shows installed skins, paged
 * skin lists that are either appended or replaced, search results and loading states.
 */
package com.lorrelix.skin.home;

import androidx.annotation.NonNull;

import com.lorrelix.api.model.SkinMultipleItem;
import com.lorrelix.skin.download.SkinDownloadContract;
import com.lorrelix.softkeyboard.skin.Skin;

import java.util.List;

public interface SkinHomeContract {

    interface Presenter extends SkinDownloadContract.DownloadSkinPresenter {

        boolean checkSkinInstalled(String name, String version, String url);

        void onSkinSelected(String name);

        void updateSkinState(int position, boolean selected);

        List<SkinMultipleItem> filterSkins(List<SkinMultipleItem> skins);
    }


    interface View2 extends SkinDownloadContract.DownloadSkinView {

        void showInstalledSkins(List<Skin> skins);

        void setLoadingState(boolean loading);

        void showMoreSkins(boolean append, @NonNull List<SkinMultipleItem> skins);

        @Override
        void showLoading(String title, String content);

        void hideLoading2();

        void showSkinList(boolean lastHasMore, List<SkinMultipleItem> skinItems, boolean firstLoad);

        @Override
        void hideLoading();

        List<SkinMultipleItem> getSkinItems();

        void showSearchResults(boolean showSearchResult, List<SkinMultipleItem> items);

        @Override
        void onSkinUpdated(Skin skin);

        @Override
        void onDownloadError();
    }
}
