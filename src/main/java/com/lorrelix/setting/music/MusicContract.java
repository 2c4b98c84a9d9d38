/*
 * Defines the two sides of the sound list screen: the view shows the online list, the loading
 * state, errors and each download's result by row position, while the presenter loads the list,
 * downloads sounds and releases its work.
 */
package com.lorrelix.setting.music;

import com.lorrelix.api.model.VovInfo;

import java.util.List;

public class MusicContract {
    public interface MusicView {
        void showOnlineMusics(List<VovInfo> list);

        void onDownloadSuccess(int position, VovInfo info);

        void setLoading(boolean loading);

        void showError(String msg);

        void onDownloadError(int position, String message);

    }

    public interface Presenter {

        void download(int position,VovInfo info);

        void loadOnlineMusics(boolean first);

        void onDestroy();
    }
}
