/*
 * Declares the two sides of the skin-download screen: a presenter that checks, downloads, updates
 * and reports skins and their shaders, and a view that shows progress, loading and errors and
 * receives the results.
 */
package com.lorrelix.skin.download;

import com.lorrelix.BasePresenter;
import com.lorrelix.BaseView;
import com.lorrelix.skin.home.SkinHomeContract;
import com.lorrelix.softkeyboard.skin.Skin;

public class SkinDownloadContract {

    public interface DownloadSkinPresenter extends BasePresenter {

        void checkLocalSkin(Skin skin);

        void downloadSkin(Skin skin);

        void checkSkinShader(Skin skin, Runnable callBack);

        void reportSkinSelected(Skin skin);

        void cancelDownload();

    }

    public interface DownloadSkinView extends BaseView<SkinHomeContract.Presenter> {

        void setProgress(int progress);

        /**
         * The presenter passes the callback through so the view can decide whether to run it once
         * it knows if the shader was installed.
         */
        void onSkinChecked(boolean shaderInstalled, Skin skin, Runnable callBack);

        void hideLoading();

        void onDownloadError();

        void onSkinSelected(Skin skin);

        void onSkinUpdated(Skin skin);

        void showLoading(String title, String msg);

    }

}
