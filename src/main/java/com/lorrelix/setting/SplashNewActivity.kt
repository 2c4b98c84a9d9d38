/*
 * Shows a splash ad passed in the launching intent under adKey, counts down three seconds, then
 * opens MainActivity. setupAd wires the skip and image clicks and leaves for MainActivity at once
 * when there is no ad or no cached image. Otherwise it reports the impression and builds the
 * timer, which onResume starts and onPause cancels. A click on the image opens the ad target by
 * action type and finishes without opening MainActivity. skipToMain cancels the timer before
 * leaving, so onFinish cannot open MainActivity a second time.
 */
package com.lorrelix.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import app.ui.binding.SplashBinding
import com.lorrelix.MainActivity
import com.lorrelix.api.model.NewSplashAd
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.AppInstallChecker
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.ads.AdDataIds
import com.lorrelix.util.ads.ImeAdReporter
import com.lorrelix.util.ads.SplashAdUtils
import com.lorrelix.view.BrowserBridgeActivity
import com.lorrelix.view.KeyboardBridgeActivity

class SplashNewActivity : BaseActivity() {

    private lateinit var binding: SplashBinding
    private var splashAd: NewSplashAd? = null
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupAd()
    }

    private fun setupAd() {
        binding.adIdentify.visibility = View.VISIBLE
        binding.enter.setOnClickListener {
            // 点了跳过
            skipToMain()
            EventTracker(this).setPage("Splash").addParam("click", "skip").send()
            ImeAdReporter.getInstance().reportSkip(
                "ime_splash",
                splashAd?.id,
                splashAd?.ad_app,
                AdDataIds.getInstance().getSplashDataId()
            )
        }
        binding.splashImage.setOnClickListener {
            onAdClicked()
        }
        splashAd = intent.getSerializableExtra("adKey") as? NewSplashAd
        if (splashAd == null) {
            skipToMain()
            return
        }
        // Without a cached file nothing can be shown, so the splash is skipped and no impression
        // is reported.
        val imageFile =
            SplashAdUtils.getInstance().getCachedFile(splashAd!!)
        if (imageFile == null) {
            skipToMain()
            return
        }
        ImageLoader.load(this, imageFile, R.drawable.ime_splash, binding.splashImage)
        EventTracker(this).setPage("Splash").addParam("show", "show").send()
        // 阅读曝光
        ImeAdReporter.getInstance().reportShow(
            "ime_splash",
            splashAd?.id,
            splashAd?.ad_app,
            AdDataIds.getInstance().getSplashDataId()
        )
        // The timer is only built here and onResume starts it. On the early-exit paths above it
        // stays null, so starting and cancelling it do nothing.
        createCountDown()
    }

    private fun createCountDown() {
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisRemaining: Long) {
                val skipStr = BaseApp.appContext.getString(R.string.skip_splash)
                // Rounds the remaining seconds up for the label: with 2,400 ms left the division
                // gives 2 and the label shows (3s).
                val timeLeft = millisRemaining / 1000 + 1
                binding.enter.text = "$skipStr($timeLeft" + "s)"
                // True only once fewer than 1,000 ms remain, so the countdown end is reported on
                // the last-second tick.
                if ((millisRemaining / 1000).toInt() == 0) {
                    ImeAdReporter.getInstance().reportCountdownEnd(
                        "ime_splash",
                        splashAd?.id,
                        splashAd?.ad_app,
                        AdDataIds.getInstance().getSplashDataId()
                    )
                }
            }

            override fun onFinish() {
                skipToMain()
            }
        }
    }

    private fun onAdClicked() {
        if (splashAd == null) {
            skipToMain()
            return
        }
        var actType = splashAd!!.action_type
        // Type 2 opens an installed app; when the package is not installed, the click falls back
        // to type 1 and opens the URL instead.
        if (actType == 2 && !AppInstallChecker.isInstalled(BaseApp.appContext, splashAd!!.app_pkg)) {
            // 如果是跳转到app类型但是app未安装则跳转到网页
            actType = 1
        }
        ImeAdReporter.getInstance().reportClick(
            "ime_splash",
            splashAd?.id,
            splashAd?.ad_app,
            AdDataIds.getInstance().getSplashDataId()
        )
        // Stopping the timer first keeps onFinish from opening MainActivity while the ad target is
        // being launched.
        cancelCountDown()
        when (actType) {
            1 -> {
                BrowserBridgeActivity.Launcher.launchUrl(splashAd!!.url)
                ImeAdReporter.getInstance().reportOpenUrl(
                    "ime_splash",
                    splashAd?.id,
                    splashAd?.ad_app,
                    AdDataIds.getInstance().getSplashDataId()
                )
            }
            2 -> {
                KeyboardBridgeActivity.Launcher.launchPackage(splashAd!!.app_pkg)
                ImeAdReporter.getInstance().reportOpenApp(
                    "ime_splash",
                    splashAd?.id,
                    splashAd?.ad_app,
                    AdDataIds.getInstance().getSplashDataId()
                )
            }
            3 -> {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val uri = Uri.parse("market://details?id=" + splashAd!!.app_pkg)
                intent.data = uri
                // The market intent is started only if some activity can handle it, but the
                // open-market report is sent either way.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
                ImeAdReporter.getInstance().reportOpenMarket(
                    "ime_splash",
                    splashAd?.id,
                    splashAd?.ad_app,
                    AdDataIds.getInstance().getSplashDataId()
                )
            }
        }
        // The type parameter records the type actually used, so a fallback from 2 is tracked as
        // new_1.
        EventTracker(this).setPage("Splash").addParam("click", "pic")
            .addParam("type", "new_$actType")
            .addParam("splashId", splashAd!!.event_name).send()
        finish()
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    private fun startCountDown() {
        countDownTimer?.start()
    }

    override fun onResume() {
        super.onResume()
        // CountDownTimer.start restarts from the full three seconds each time it is called.
        startCountDown()
    }

    override fun onPause() {
        super.onPause()
        cancelCountDown()
        // Leaving the screen ends the splash for good, so a paused countdown is never resumed.
        finish()
    }

    private fun skipToMain() {
        cancelCountDown()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
