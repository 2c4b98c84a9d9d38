/*
 * Top-level functions that open the skin screens, logging a customSkin event before each launch.
 * openCustomSkin picks the screen from the state of the custom skin directory. With no directory
 * or no files it opens CustomSkinActivity; otherwise it opens MyCustomSkinActivity. openSavedSkins
 * always opens MyCustomSkinActivity with the saveExtraKey flag set to true.
 */
@file:JvmName("CustomSkinNavigatorKt")

package com.lorrelix.customskin.me

import android.content.Context
import android.content.Intent
import app.ui.binding.MyCustomSkinActivityBinding
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.customskin.CustomSkinActivity
import java.io.File

/**
 * Boolean Intent extra that openSavedSkins sets to true.
 */
val saveExtraKey = "sdfas"

var callback: MyCustomSkinActivityBinding? = null

/**
 * 打开皮肤列表
 */
fun openCustomSkin(context: Context?, from: String) {
    val skinDir = File(FileUtils.getCustomSkinPath(BaseApp.p))
    // listFiles returns null when the path cannot be listed as a directory, so isNullOrEmpty
    // covers that case as well as an empty folder.
    if (!skinDir.exists() || skinDir.listFiles().isNullOrEmpty()) {
        // This branch logs the source under "from", while the other branch uses "list_from".
        EventTracker(context).setEvent("customSkin")
                .addParam("from", from)
                .report()
        // With a null context the event is still reported, but no activity starts.
        context?.startActivity(Intent(context, CustomSkinActivity::class.java))
        return
    }
    EventTracker(context).setEvent("customSkin")
            .addParam("list_from", from)
            .report()
    context?.startActivity(Intent(context, MyCustomSkinActivity::class.java))
}

fun openSavedSkins(context: Context?) {
    EventTracker(context).setEvent("customSkin")
        .addParam("list_from", "custom_save")
        .report()
    context?.startActivity(Intent(context, MyCustomSkinActivity::class.java).putExtra(saveExtraKey, true))
}
