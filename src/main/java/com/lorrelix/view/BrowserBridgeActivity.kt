/*
 * A short-lived activity that hands a URL to whichever app handles ACTION_VIEW, then closes
 * itself. launchUrl starts it from the application context and passes the URL as the "url" extra.
 * onCreate reads that extra, calls openInBrowser and finishes whether or not anything opened.
 */
package com.lorrelix.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.StatusBarUtil
import com.lorrelix.softkeyboard.iraq.R

class BrowserBridgeActivity : AppCompatActivity() {

    /**
     * Does nothing for a null context or for a null or empty URL, and starts nothing when no
     * activity resolves the intent.
     */
    private fun openInBrowser(context: Context?, url: String?) {
        if (context == null) return
        if (url.isNullOrEmpty()) return

        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
        }

        // A non-activity context has no task to launch into, so NEW_TASK is needed there.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, R.color.transparent)
        setContentView(R.layout.activity_keyboard_bridge)
        try {
            val url = intent.getStringExtra("url")

            if (!url.isNullOrEmpty()) {
                openInBrowser(this, url)
            }
        } catch (e: Exception) {
        }
        finish()

    }

    companion object Launcher {
        @JvmStatic
        fun launchUrl(url: String?) {
            Intent(BaseApp.appContext, BrowserBridgeActivity::class.java).let {
                it.putExtra("url", url)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                BaseApp.appContext.startActivity(it)
            }
        }
    }
}
