/*
 * Receives the path that FontHelperView.saveBoomImage emits on the main thread, sends that file
 * through the view's keyboard as a Gif and reports success or failure. After a type-1 save it
 * moves the used style to the front 1100 ms later.
 */
package com.lorrelix.softkeyboard.replacefont;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.pic.model.Gif;
import com.lorrelix.softkeyboard.boomtext.BoomTextReporter;

import java.io.File;

class GifSaveSubscriber extends BaseObserver<String> {

    final FontHelperView fontHelperView;
    final int type;
    final int position;

    GifSaveSubscriber(final FontHelperView fontHelperView, final int type, final int position) {

        this.fontHelperView = fontHelperView;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onNext(String path) {
        Gif gif = new Gif(new File(path));
        fontHelperView.keyboard.sendGif(gif, true);
        BoomTextReporter.reportGifSuccess();
        if (type == 1) {
            fontHelperView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fontHelperView.moveBoomStyleToFirst(position);
                }
            }, 1100);
        }
    }

    /**
     * Shows the exception message as a toast; appending an empty string turns a null message into
     * the text null.
     */
    @Override
    public void onError(Throwable e) {
        ToastUtils.show(BaseApp.instance, e.getMessage() + "");
        BoomTextReporter.reportGifFailure();
    }
}
