/*
 * Pairs presenter and view for a category skin list, extending the download contracts with paging,
 * teardown, loaded-data and error callbacks.
 */
package com.lorrelix.skin.detail;

import com.lorrelix.api.model.SkinSingleResp;
import com.lorrelix.skin.download.SkinDownloadContract;

public class SkinDetailContract {
    public interface Presenter extends SkinDownloadContract.DownloadSkinPresenter {
        void loadSkins(int page, int categoryId, int count);

        void onDestroy();
    }

    public interface View2 extends SkinDownloadContract.DownloadSkinView {
        void onSkinsLoaded(SkinSingleResp.DataBean dataBean);
        void onError(String msg);
    }

}
