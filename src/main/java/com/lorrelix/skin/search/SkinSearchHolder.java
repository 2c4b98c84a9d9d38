/*
 * Extends the skin download presenter without changing how it works: it passes the download skin
 * view to the presenter and passes destroy straight through to the presenter's cleanup.
 */
package com.lorrelix.skin.search;

import com.lorrelix.skin.download.SkinDownloadContract;
import com.lorrelix.skin.download.SkinDownloadPresenter;

class SkinSearchHolder extends SkinDownloadPresenter {

    public SkinSearchHolder(SkinDownloadContract.DownloadSkinView downloadSkinView) {
        super(downloadSkinView);
    }

    public void onRefresh() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
