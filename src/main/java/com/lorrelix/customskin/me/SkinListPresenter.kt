/*
 * Loads custom skins from the skin directory on an io thread, sorts them newest first by
 * publish_time, puts a blank Skin at the front and shows the result on the main thread. The
 * subscription is kept in the disposable field and also registered with RxUtils. onDestroy
 * disposes it and clears the view, so callbacks that still arrive afterwards do nothing.
 */
package com.lorrelix.customskin.me

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.baselibrary.utils.RxUtils
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class SkinListPresenter(var view: SkinListContract.View2?): SkinListContract.Presenter {

    var disposable: Disposable? = null

    override fun loadSkins() {
        // just(1) emits a single item, so map runs exactly once.
        val disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map { integer -> loadSortedSkins(integer) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<List<Skin>>() {
                    override fun onComplete() {

                    }

                    override fun onNext(integer: List<Skin>) {
                        view?.showSkins(integer)
                    }

                    override fun onError(e: Throwable) {
                        view?.showError(e.message ?: "")
                    }
                })
        // The local val shadows the field, so this. is needed to store it.
        this.disposable = disposable
        RxUtils.addDisposable(disposable)
    }

    override fun onDestroy() {
        RxUtils.dispose(disposable)
        view = null
    }

    companion object {
        private fun loadSortedSkins(integer: Int): List<Skin> {
            val skins = SkinManager.loadSkinsFromDir(BaseApp.p, FileUtils.getCustomSkinPath(BaseApp.p))
            skins!!.sortWith(Comparator { o1, o2 -> compareByPublishTime(o1, o2) })
            // The blank entry is inserted after sorting, so it stays at index 0 whatever its
            // publish_time.
            skins.add(0, Skin())
            return skins
        }

        // 发布时间新的排在前面
        private fun compareByPublishTime(o1: Skin, o2: Skin): Int {
            // Returns positive when o2 is newer, so newer items sort first. For example, with o1=5
            // and o2=9 the result is 1 and o2 is placed first. Equal times return 0, and the
            // stable sort keeps those items in directory order.
            if (o2.publish_time > o1.publish_time) {
                return 1
            }
            else if (o2.publish_time < o1.publish_time) {
                return -1
            }
            return 0
        }
    }
}
