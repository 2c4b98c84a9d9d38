/*
 * Fetches one page of images from the API configured in EditorConfig and reports it to the view,
 * which it keeps until onDestroy. The call runs on the io scheduler and results arrive on the main
 * thread. A bad response or an error becomes onLoadFailed, and a good one becomes onImagesLoaded
 * with a hasMore flag.
 */
package com.lorrelix.imageeditor.show;

import com.lorrelix.imageeditor.bean.CommonBean;
import com.lorrelix.imageeditor.bean.ImageInfo;
import com.lorrelix.imageeditor.EditorConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ImagePresenterImpl implements ImageShowContract.ImagePresenter {

    private ImageShowContract.ImageShowView view;
    /**
     * Subscription from the latest loadImages call, disposed in onDestroy.
     */
    private Disposable request;

    public ImagePresenterImpl(ImageShowContract.ImageShowView view) {
        this.view = view;
    }

    @Override
    public void loadImages(final int skip, final int limit) {
        request = EditorConfig.getApi().getImages(EditorConfig.buildPageParams(skip, limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CommonBean>() {
                    @Override
                    public void onNext(CommonBean value) {
                        List<ImageInfo> imageInfos = new ArrayList<>();
                        boolean hasMore = false;
                        // A non-zero result or missing data is reported to the view as a failure.
                        if (value == null || value.result != 0 || value.data == null) {
                            if (view != null) {
                                view.onLoadFailed("failed");
                            }
                            return;
                        }
                        // hasMore holds while this page ends before total: skip 0, limit 20 and
                        // total 45 give 20 < 45, so true; skip 40 gives 60 < 45, so false. A null
                        // items list yields an empty page with hasMore false.
                        if (value.data.items != null) {
                            imageInfos.addAll(value.data.items);
                            hasMore = skip + limit < value.data.total;
                        }
                        if (view != null) {
                            view.onImagesLoaded(imageInfos, hasMore);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onLoadFailed("failed");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Disposes the pending request and drops the view so late callbacks are ignored; the activity
     * calls this from its own onDestroy.
     */
    @Override
    public void onDestroy() {
        if (request != null) {
            if (!request.isDisposed()) {
                request.dispose();
            }
            request = null;
        }
        view = null;
    }
}
