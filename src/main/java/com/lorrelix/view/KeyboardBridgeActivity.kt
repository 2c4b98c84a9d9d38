/*
 * A short-lived activity that opens another installed app by package name and then closes at once.
 * launchPackage passes the name as the "packageName" extra from the application context. onCreate
 * forwards a non-empty name to AppInstallChecker.openApp, then finishes.
 */
package com.lorrelix.view

import android.content.Intent
import android.os.Bundle
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.AppInstallChecker
import com.lorrelix.baselibrary.utils.StatusBarUtil
import com.lorrelix.softkeyboard.iraq.R

class KeyboardBridgeActivity : BaseActivity() {

    companion object Launcher {
        @JvmStatic
        fun launchPackage(packageName: String?) {
            Intent(BaseApp.appContext, KeyboardBridgeActivity::class.java).let {
                it.putExtra("packageName", packageName)
                // Assigning flags replaces any earlier ones; NEW_TASK is needed because the
                // application context is not an activity.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                BaseApp.appContext.startActivity(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, R.color.transparent)
        setContentView(R.layout.activity_keyboard_birdge)

        val pkgName = intent.getStringExtra("packageName")
        if (!pkgName.isNullOrEmpty()) {
            AppInstallChecker.openApp(BaseApp.appContext, pkgName)
        }
        finish()
    }

}
