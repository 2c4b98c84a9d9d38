/*
 * Defines the contract for an emoji list screen as three interfaces. The presenter takes load,
 * add, delete, refresh and destroy requests. The view shows lists, progress, messages and per-item
 * state. The data source returns RxJava Observables for the list and for download and collect
 * calls.
 */
package com.lorrelix.fragment.emoji;

import android.content.Context;
import android.view.emojicon.bean.EmojiBase;
import android.view.emojicon.bean.EmojiInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

public class EmojiContract {

    public interface EmojiPresenter {

        void loadEmojis();

        void onDestroy();

        void addEmoji(EmojiInfo emojiInfo);

        void deleteEmoji(EmojiInfo emojiInfo);

        void refreshEmojis();

    }

    public interface EmojiView {
        void showEmojiList(List<EmojiInfo> downloadList);

        void showProgress(int progress);

        void showToast(String toastStr);

        void dismissProgress();

        void dismissDialog();

        void showError(String msg);

        void showMessage(String msg);

        Context getContext();

        /**
         * The added flag tells the view which state to show for this item.
         */
        void updateEmojiState(EmojiInfo emojiInfo, boolean added);

        void showEmptyView();
    }

    public interface EmojiDataSource {

        Observable<EmojiBase> getEmojiList();

        /**
         * Both calls return the raw okhttp ResponseBody and also receive the view.
         */
        Observable<ResponseBody> downloadEmoji(EmojiInfo emojiInfo, EmojiView view);

        Observable<ResponseBody> collectEmoji(EmojiInfo emojiInfo, EmojiView view);

    }

}
