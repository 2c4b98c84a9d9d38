/*
 * Fetches one page of a category's skins on an IO thread, marks each skin whose local folder
 * already holds info.json as installed, and passes the page to the view on the main thread.
 * Download handling is inherited from SkinDownloadPresenter. The view reference is kept twice,
 * once by the superclass and once here as View2 for the list callbacks. destroy disposes the
 * latest request, and onDestroy also drops the view so any result that still arrives is ignored.
 */
package com.lorrelix.skin.detail;

import com.lorrelix.api.ApiClient;
import com.lorrelix.api.model.SkinSingleResp;
import com.lorrelix.baseapp.AppConfig;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.skin.download.SkinDownloadPresenter;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;

import com.lorrelix.api.ApiConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class CategorySkinsPresenter extends SkinDownloadPresenter implements SkinDetailContract.Presenter {

    /**
     * Endpoint for category listings, built by appending the path to the shared base URL.
     */
    public static final String CATEGORY_SKINS_URL = ApiConfig.BASE_URL + "api/skin/get_category_skins/";

    /**
     * Holds only the most recent request; each loadSkins call overwrites it, so destroy can
     * dispose only the latest one.
     */
    private Disposable disposable;
    /**
     * Set in the constructor and cleared in onDestroy; both callbacks check it for null before
     * use.
     */
    private SkinDetailContract.View2 view2;

    public CategorySkinsPresenter(SkinDetailContract.View2 view) {
        super(view);
        view2 = view;
    }

    @Override
    public void loadSkins(int page, int categoryId, int count) {
        // Count is passed before page here, in the order getCategorySkins takes them.
        disposable = ApiClient
                .getService()
                .getCategorySkins(CATEGORY_SKINS_URL,
                        count,
                        page,
                        ApiClient.getLanguage(),
                        categoryId,
                        ApiClient.getVersionCode(),
                        "com.lorrelix.softkeyboard.iraq",
                        AppConfig.CHANNEL)
                .subscribeOn(Schedulers.io())
                .map(this::extractData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SkinSingleResp.DataBean>() {
                    @Override
                    public void onNext(SkinSingleResp.DataBean dataBean) {
                        if (view2 != null) {
                            // A page that arrives without a skin list is reported to the view as
                            // an error with an empty message.
                            if (dataBean != null && dataBean.getSkins() != null) {
                                view2.onSkinsLoaded(dataBean);
                            } else {
                                view2.onError("");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view2 != null) {
                            view2.onError("");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Returns the data only when the result code is 0 and data is present, otherwise null; RxJava
     * 2's map does not accept a null result, so that case reaches onError instead of onNext.
     */
    private SkinSingleResp.DataBean extractData(SkinSingleResp skinSingleResp) throws Exception {
        if (skinSingleResp != null && skinSingleResp.getResult()==0 && skinSingleResp.getData() != null) {
            List<Skin> skins = skinSingleResp.getData().getSkins();
            if (skins != null && !skins.isEmpty()) {
                for (Skin skin : skins) {
                    markInstalled(skin);
                }
            }
            return skinSingleResp.getData();
        }
        return null;
    }

    /**
     * The path is the skin directory string with "info.json" appended, so the directory string is
     * expected to end in a separator; any exception leaves the installed flag unchanged.
     */
    private Skin markInstalled(Skin skin) {
        try {
            File skinFile = new File(SkinManager.getSkinDir(BaseApp.p, skin) + "info.json");
            if (skinFile.exists()) {
                skin.setInstalled(true);
            }
        } catch (Exception ignored) {
        }
        return skin;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // Skips the call when there was no request or it has already finished or been disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        destroy();
        // Runs destroy first, then clears view2 so a response that was already queued for the main
        // thread is dropped by the null checks.
        view2 = null;
    }
}
