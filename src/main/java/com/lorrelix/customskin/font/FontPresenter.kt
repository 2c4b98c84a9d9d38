/*
 * Builds a fixed list of font entries on an io thread and delivers it to the view on the Android
 * main thread through loadFontList. Errors from building the list reach the view as a message
 * string, not as an exception on the caller. The subscription handle is kept so onDestroy can
 * cancel a load still in flight. Each call replaces the stored handle, so onDestroy cancels only
 * the most recent load.
 */
package com.lorrelix.customskin.font

import com.lorrelix.baseapp.BaseApp
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import model.FontItem

class FontPresenter(val view: FontContract.View2): FontContract.Presenter {

    /**
     * Set in onSubscribe and read only by onDestroy.
     */
    private var disposable: Disposable? = null

    override fun loadFontList() {
        // Observable.create wraps the synchronous build so that any exception it throws is routed
        // to onError.
        Observable.create<List<FontItem>> { emitter ->
            try {
                // Runs on the io scheduler because subscribeOn applies to this source.
                val list = buildFontList()
                // Emits exactly one list, then completes.
                emitter.onNext(list)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<FontItem>> {
                    override fun onSubscribe(d: Disposable) {
                        // onSubscribe runs synchronously inside subscribe, so the handle is stored
                        // before loadFontList returns.
                        disposable = d

                    }

                    override fun onError(e: Throwable) {
                        // A throwable with no message is passed on as an empty string.
                        view?.showFontError(e.message ?: "")
                    }

                    override fun onComplete() {

                    }

                    override fun onNext(t: List<FontItem>) {
                        // Delivered on the main thread because of observeOn, so the view can
                        // update widgets directly.
                        view?.showFonts(t)
                    }

                })
    }

    /**
     * List order is display order. Each later entry pairs a font file name with a drawable id
     * looked up by name. getIdentifier returns 0 when no drawable matches, so a missing resource
     * gives id 0 rather than an error.
     */
    private fun buildFontList(): List<FontItem> {
        val list = mutableListOf<FontItem>()
        //首个字体为默认字体
        list.add(FontItem(1, 1126, "default", "\u0639"))
        list.add(FontItem(1, 1126, "DecoType.ttf", resolveDrawableId("font1")))
        list.add(FontItem(1, 1126, "AL_Gemah.ttf", resolveDrawableId("font2")))
        list.add(FontItem(1, 1126, "Far_Vosta.ttf", resolveDrawableId("font3")))
        list.add(FontItem(1, 1126, "Mashgh-Mazar.ttf", resolveDrawableId("font4")))
        list.add(FontItem(1, 1126, "noto.ttf", resolveDrawableId("font5")))
        list.add(FontItem(1, 1126, "Diwani_Letter.ttf", resolveDrawableId("font6")))
        list.add(FontItem(1, 1126, "SH_Roqa.ttf", resolveDrawableId("font7")))
        list.add(FontItem(1, 1126, "Thulth.ttf", resolveDrawableId("font8")))
        list.add(FontItem(1, 1126, "Thulth_Bold.ttf", resolveDrawableId("font9")))
        list.add(FontItem(1, 1126, "ae_cortoba.ttf", resolveDrawableId("font10")))
        list.add(FontItem(1, 1126, "lateef.ttf", resolveDrawableId("font11")))
        list.add(FontItem(1, 1126, "maze2.otf", resolveDrawableId("font12")))
        list.add(FontItem(1, 1126, "scheherazaderegot.ttf", resolveDrawableId("font13")))
        list.add(FontItem(1, 1126, "font_5.ttf", resolveDrawableId("font_5")))
        // The resource name need not match the file name; here font_12.ttf uses drawable
        // font_12_copy.
        list.add(FontItem(1, 1126, "font_12.ttf", resolveDrawableId("font_12_copy")))
        list.add(FontItem(1, 1126, "font_14.ttf", resolveDrawableId("font_14")))
        list.add(FontItem(1, 1126, "font_15.ttf", resolveDrawableId("font_15")))
        list.add(FontItem(1, 1126, "font_24.ttf", resolveDrawableId("font_24_copy")))
        list.add(FontItem(1, 1126, "font_26.ttf", resolveDrawableId("font_26_copy")))
        list.add(FontItem(1, 1126, "font_30.ttf", resolveDrawableId("font_30_copy")))
        list.add(FontItem(1, 1126, "font_58.ttf", resolveDrawableId("font_58_copy")))
        return list
    }

    //drawable 名称取自字符串资源
    private fun resolveDrawableIdByNameRes(nameResId: Int): Int {
        // Looks the name up under a fixed package string. Like resolveDrawableId, it yields 0 when
        // nothing matches.
        return BaseApp.p.resources.getIdentifier(BaseApp.p.getString(nameResId), "drawable", "com.lorrelix.softkeyboard.iraq")
    }

    private fun resolveDrawableId(drawableName: String): Int {
        return BaseApp.p.resources.getIdentifier(drawableName, "drawable", "com.lorrelix.softkeyboard.iraq")
    }

    /**
     * Does nothing if loadFontList was never called.
     */
    override fun onDestroy() {
        disposable?.dispose()
    }

}
