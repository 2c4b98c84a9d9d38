/*
 * Runs the coin and VIP screen: it shows the coin balance and VIP state, a list of coin-earning
 * tasks (daily sign, invite, share, rewarded ad, rewarded interstitial ad) and two coin purchase
 * buttons. onCreate reads the launch extras, creates the billing helper, wires the views, asks
 * TaskPresenter for the task list and preloads both ad kinds. Presenter callbacks
 * (onTaskListLoaded, onTaskRewarded) feed task beans into bindTaskItem, which shows each row and
 * caches the bean in a field that the click handlers read later. EventBus events, registered from
 * the end of onCreate until onDestroy, refresh the coin count and VIP state, replay the coin award
 * animation and rebind finished tasks.
 */
package com.lorrelix.gifts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import billing.BillingClientHelper
import billing.UserManager
import com.android.billingclient.api.BillingFlowParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrelix.api.model.AccountInfoUpdateEvent
import com.lorrelix.api.model.FinishTaskEvent
import com.lorrelix.api.model.InAppCoinChange
import com.lorrelix.api.model.TaskListBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.LoadingDialogHelper
import com.lorrelix.util.Logger
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.StatusBarUtil
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.ime.font.FontManager
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.VipAutoSubsUtils
import app.ui.binding.ActivityVipDetailBinding
import events.InAppOrderEvent
import events.SubsCheckEvent
import events.VipStateEvent
import network.NetworkUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Passes itself to TaskPresenter as the TaskContract.VipTaskCallback, so loading state, toasts and
 * task results come back through the callback overrides in this class.
 */
class VipDetailActivity : BaseActivity(), TaskContract.VipTaskCallback {

    private lateinit var binding: ActivityVipDetailBinding
    /**
     * Launch extras read in onCreate, forwarded unchanged to SubscriptionsDialogActivity and
     * attached to the BuyGems tracking event.
     */
    private var fromSources: Array<String>? = null
    private var aiSkin: String? = null
    private var aiSticker: String? = null
    private var vipSkin: String? = null
    private var exportType: String? = null
    /**
     * Task beans are cached by bindTaskItem only when a task with the matching name arrives, and
     * they stay null until then. The claim handlers dereference them with !!, so they rely on
     * bindTaskItem having run first, which is also the only place that makes each row visible.
     */
    private var dailySignTask: TaskListBean.DataBean.TasksBean? = null
    private var inviteTask: TaskListBean.DataBean.TasksBean? = null
    private var shareTask: TaskListBean.DataBean.TasksBean? = null
    private var rewardAdTask: TaskListBean.DataBean.TasksBean? = null
    private var rewardInterstitialTask: TaskListBean.DataBean.TasksBean? = null
    /**
     * completionsLeft and taskName come from the share task and coinReward from the invite task's
     * first coins entry. All three are sent to VipShareActivity, and the initializers hold until
     * those tasks are bound.
     */
    private var completionsLeft: Int = 0
    lateinit var billingHelper: BillingClientHelper
    /**
     * Built during construction with this activity as its callback, so it exists before onCreate
     * calls loadTaskList.
     */
    private val rewardHandler = TaskPresenter(this)
    /**
     * These names are compared with TasksBean.name in bindTaskItem and onTaskClick, and a task
     * whose name matches none of them is ignored.
     */
    private val dailySignName = "daily_sign"
    private val inviteName = "invite_user"
    private val shareName = "share"
    private val rewardAdName = "reward_ad"
    private val rewardInterstitialName = "reward_interstial_ad"
    private var coinReward = 300
    private var taskName = "share"
    /**
     * The shared parser needs init(this), which onCreate calls before any award can be decoded.
     */
    private val svgaParser: SVGAParser = SVGAParser.shareParser()
    /**
     * Each ad cache is paired with a loading flag so a second load request is dropped while one is
     * pending or while an ad is already held.
     */
    private var rewardedAd: RewardedAd? = null
    private var rewardedLoading = false
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var interstitialLoading = false

    /**
     * One Runnable instance is posted each time an award animation finishes, and it hides the
     * award group.
     */
    private val hideCoinRunnable = Runnable { hideCoinView() }

    private fun rewardedAdUnitId(): String = ""

    private fun rewardedInterstitialAdUnitId(): String = ""

    override fun showToast(message: String) {
        ToastUtils.showText(BaseApp.appContext, message)
    }

    override fun showLoading() {
        LoadingDialogHelper.getInstance().show(this)
    }

    override fun dismissLoading() {
        LoadingDialogHelper.getInstance().dismiss()
    }

    /**
     * Shows the award overlay with text "+coin", so 300 shows "+300", then decodes the SVGA asset
     * and plays it once decoding completes. When playback finishes, the animation stops and the
     * group hides 1000 ms later. If decoding fails, the text stays visible until the user taps the
     * group, which calls dismissCoinView.
     */
    override fun showCoinAward(coin: Int) {
        binding.awardGroup.visibility = View.VISIBLE
        binding.awardText.text = "+$coin"
        svgaParser.decodeFromAssets("award_coin.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                binding.awardSvga.setVideoItem(videoItem)
                binding.awardSvga.startAnimation()
            }

            override fun onError() {
            }
        })
        binding.awardSvga.setCallback(object : SVGACallback {
            override fun onFinished() {
                binding.awardSvga.stopAnimation()
                binding.awardGroup.postDelayed(hideCoinRunnable, 1000)
            }

            override fun onRepeat() {
            }

            override fun onPause() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        })
    }

    private fun hideCoinView() {
        binding.awardGroup.visibility = View.GONE
    }

    /**
     * Needs binding and billingHelper to be assigned, because it touches both. The coin count
     * starts from TaskAccountUtil's current value and is refreshed later by accountInfoUpdate.
     */
    private fun setupViews() {
        binding.coinCount.typeface = FontManager.getInstance().getNumberTypeface()
        binding.coinCount.text = TaskAccountUtil.getInstance().getCoins().toString()
        binding.vipDetailCardTitle.typeface = FontManager.getInstance().getTitleTypeface()
        binding.taskListTitle.typeface = FontManager.getInstance().getTitleTypeface()
        binding.vipEndTime.typeface = FontManager.getInstance().getTitleTypeface()
        binding.buyCoinTitle.typeface = FontManager.getInstance().getTitleTypeface()
        binding.vipDetailTitleBack.setOnClickListener {
            finish()
        }
        refreshVipState()
        binding.vipOpenBanner.setOnClickListener {
            openSubscriptions()
        }
        // Each task row has two listeners: the button listener runs the claim flow, and the finish
        // listener runs when the row is in its finished state and only shows the next-day toast.
        binding.taskCheckIn.buttonClickListener = {
            claimDailySign()
        }
        binding.taskCheckIn.finishClickListener = {
            showNextDayMessage()
        }
        // Gold is the default invite button, and bindTaskItem switches it to green when rewards
        // are waiting.
        binding.taskInvite.setButtonBackground(R.drawable.task_glod_button)
        binding.taskInvite.buttonClickListener = {
            claimInvite()
        }
        binding.taskSystemShare.buttonClickListener = {
            claimShare()
        }
        binding.taskRewardInterstitial.buttonClickListener = {
            claimRewardInterstitial()
        }
        binding.taskReward.buttonClickListener = {
            claimRewardAd()
        }
        binding.taskSystemShare.finishClickListener = {
            showNextDayToast()
        }
        // Both buttons start with an empty price as the third argument, and loadCoinPrices fills
        // it in once the product details are known.
        binding.buy100Coin.setData("", "100 ذهب ", "")
        binding.buy300Coin.setData("خصم 20%", "300 ذهب ", "")
        binding.buy100Coin.buttonClickListener = {
            purchase100Coins()
        }
        binding.buy300Coin.buttonClickListener = {
            purchase300Coins()
        }
        // Prices are filled in from a callback, because product details arrive after the billing
        // helper connects, not during setupViews.
        billingHelper.setOnProductDetailsReady { loadCoinPrices() }
        binding.awardGroup.setOnClickListener {
            dismissCoinView()
        }
    }

    /**
     * Reports the entry point, then hands all launch extras on so the subscription screen gets the
     * same source context.
     */
    private fun openSubscriptions() {
        GiftStatistics.reportOpenSubscribe("Coins_page")
        SubscriptionsDialogActivity.start(this, fromSources, aiSkin, aiSticker, vipSkin, exportType)
    }

    /**
     * Looks up cached product details, shows a toast if they are missing, and otherwise launches a
     * single-product billing flow. The click is reported only when a flow is actually launched,
     * and the coins arrive later as an InAppCoinChange event.
     */
    private fun purchase300Coins() {
        val productDetails = billingHelper.getProductDetailsMap()[""]
        if (productDetails == null) {
            ToastUtils.showRes(BaseApp.appContext, R.string.get_product_info_fail)
        } else {
            val productDetailsParams = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParams)
                .build()
            billingHelper.launchBillingFlow(this, billingFlowParams)
            GiftStatistics.reportBuyCoinClick(300)
        }
    }

    /**
     * Updates each button only when its details exist and the one-time offer has a non-empty
     * formatted price, and it also stores that price in PrefUtils under a per-pack key. When a
     * price is missing, the button keeps its empty initial price.
     */
    private fun loadCoinPrices() {
        val details100 = billingHelper.getProductDetailsMap()[""]
        if (details100 != null) {
            val price = details100.oneTimePurchaseOfferDetails?.formattedPrice
            if (!price.isNullOrEmpty()) {
                binding.buy100Coin.setData("", "100 ذهب ", price)
                PrefUtils.putString(BaseApp.appContext, "BUY_100_COIN_PRICE", price)
            }
        }

        val details300 = billingHelper.getProductDetailsMap()[""]
        if (details300 != null) {
            val price = details300.oneTimePurchaseOfferDetails?.formattedPrice
            if (!price.isNullOrEmpty()) {
                binding.buy300Coin.setData("خصم 20%", "300 ذهب ", price)
                PrefUtils.putString(BaseApp.appContext, "BUY_300_COIN_PRICE", price)
            }
        }
    }

    private fun dismissCoinView() {
        binding.awardGroup.visibility = View.GONE
    }

    /**
     * Checks the remaining completions before the network, so a used-up task shows the next-day
     * toast even when offline. startTask's result comes back through onTaskRewarded, which then
     * completes the daily sign.
     */
    private fun claimDailySign() {
        if (dailySignTask!!.completions_left <= 0) {
            ToastUtils.showRes(BaseApp.appContext, R.string.get_coin_next_day)
        } else {
            if (!NetworkUtil.isConnected(BaseApp.appContext)) {
                ToastUtils.showRes(BaseApp.appContext, R.string.try_after_connect_network)
            } else {
                rewardHandler.startTask(dailySignTask!!.name)
            }
        }
    }

    private fun showNextDayMessage() {
        ToastUtils.showRes(BaseApp.appContext, R.string.get_coin_next_day)
    }

    /**
     * award_times counts rewards earned but not yet collected. When it is positive, completeTask
     * collects them all at once, for example 2 times 50 gives 100 coins. Otherwise the share
     * screen opens so the user can earn one.
     */
    private fun claimInvite() {
        if (!NetworkUtil.isConnected(BaseApp.appContext)) {
            ToastUtils.showRes(BaseApp.appContext, R.string.try_after_connect_network)
        } else {
            val task = inviteTask!!
            if (task.award_times > 0) {
                rewardHandler.completeTask(task.name, task.award_times * (task.coins[0] as Number).toInt())
            } else {
                GiftStatistics.reportInviteStart()
                showVipShare()
            }
        }
    }

    /**
     * Follows claimInvite: it collects pending rewards when there are any, and otherwise opens the
     * share screen before reporting the start.
     */
    private fun claimShare() {
        if (!NetworkUtil.isConnected(BaseApp.appContext)) {
            ToastUtils.showRes(BaseApp.appContext, R.string.try_after_connect_network)
        } else {
            val task = shareTask!!
            if (task.award_times > 0) {
                rewardHandler.completeTask(task.name, task.award_times * (task.coins[0] as Number).toInt())
            } else {
                showVipShare()
                GiftStatistics.reportShareStart()
            }
        }
    }

    /**
     * Collects pending rewards when there are any, and otherwise shows the cached interstitial. A
     * reward earned from it is reported through onRewardedInterstitialEarned.
     */
    private fun claimRewardInterstitial() {
        if (!NetworkUtil.isConnected(BaseApp.appContext)) {
            ToastUtils.showRes(BaseApp.appContext, R.string.try_after_connect_network)
        } else {
            val task = rewardInterstitialTask!!
            if (task.award_times > 0) {
                rewardHandler.completeTask(task.name, task.award_times * (task.coins[0] as Number).toInt())
            } else {
                showRewardedInterstitialAd()
                GiftStatistics.reportRewardAdStart()
            }
        }
    }

    /**
     * Collects pending rewards when there are any, and otherwise shows the cached rewarded ad,
     * whose reward goes through onRewardedAdEarned.
     */
    private fun claimRewardAd() {
        if (!NetworkUtil.isConnected(BaseApp.appContext)) {
            ToastUtils.showRes(BaseApp.appContext, R.string.try_after_connect_network)
        } else {
            val task = rewardAdTask!!
            if (task.award_times > 0) {
                rewardHandler.completeTask(task.name, task.award_times * (task.coins[0] as Number).toInt())
            } else {
                showRewardedAd()
                GiftStatistics.reportRewardAdStart()
            }
        }
    }

    private fun showNextDayToast() {
        ToastUtils.showRes(BaseApp.appContext, R.string.get_coin_next_day)
    }

    private fun purchase100Coins() {
        val productDetails = billingHelper.getProductDetailsMap()[""]
        if (productDetails == null) {
            ToastUtils.showRes(BaseApp.appContext, R.string.get_product_info_fail)
        } else {
            val productDetailsParams =
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
                )
            val billingFlowParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParams)
                    .build()
            billingHelper.launchBillingFlow(this, billingFlowParams)
            GiftStatistics.reportBuyCoinClick(100)
        }
    }

    /**
     * The guard keeps at most one ad cached or loading. On failure the cache stays null, so
     * showRewardedAd shows the not-ready toast until another load succeeds, and that load happens
     * only after an ad closes or fails to show, or when the screen is created again.
     */
    private fun loadRewardedAd() {
        if (rewardedAd != null || rewardedLoading) return
        rewardedLoading = true
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(this, rewardedAdUnitId(), adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                rewardedLoading = false
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                rewardedAd = null
                rewardedLoading = false
            }
        })
    }

    /**
     * Uses the same guard and reset rules as loadRewardedAd, applied to the interstitial cache and
     * its own flag.
     */
    private fun loadRewardedInterstitialAd() {
        if (rewardedInterstitialAd != null || interstitialLoading) return
        interstitialLoading = true
        val adRequest = AdRequest.Builder().build()
        RewardedInterstitialAd.load(this, rewardedInterstitialAdUnitId(), adRequest, object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                rewardedInterstitialAd = ad
                interstitialLoading = false
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                rewardedInterstitialAd = null
                interstitialLoading = false
            }
        })
    }

    /**
     * The event's type parameter is the coin amount from InAppCoinChange. With exactly one source
     * entry, it is added as "from" on the same event. Each optional extra is added only when
     * non-null, and the event is sent at the end.
     */
    private fun trackBuyGems(type: Int) {
        val eventTracker = EventTracker(BaseApp.appContext)
            .setEvent("BuyGems")
            .addParam("type", type.toString())
        if (fromSources != null && fromSources!!.isNotEmpty()) {
            if (fromSources!!.size == 1) {
                eventTracker.addParam("from", fromSources!![0])
            } else {
                EventTracker(BaseApp.appContext)
                    .setEvent("BuyGems")
                    .addParam("from", fromSources!![1])
                    .send()
            }
        }
        aiSkin?.let {
            eventTracker.addParam("aiSkin", it)
        }
        aiSticker?.let {
            eventTracker.addParam("aiSticker", it)
        }
        vipSkin?.let {
            eventTracker.addParam("vipSkin", it)
        }
        exportType?.let {
            eventTracker.addParam("export", it)
        }
        eventTracker.send()
    }

    /**
     * A loaded ad can be shown only once, so both the dismiss and the failed-to-show callbacks
     * clear the cache and start loading the next ad. The reward listener fires only when the user
     * earns the reward, so closing early grants nothing.
     */
    private fun showRewardedAd() {
        val ad = rewardedAd
        if (ad == null) {
            ToastUtils.showRes(this, R.string.ad_load_not_ready)
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                rewardedAd = null
                loadRewardedAd()
                Logger.debug("RewardedInterstitialAd", "onAdDismissedFullScreenContent")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                rewardedAd = null
                loadRewardedAd()
                Logger.debug("RewardedInterstitialAd", "onAdDismissedFullScreenContent")
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
            }
        }
        ad.show(this, OnUserEarnedRewardListener { rewardItem ->
            onRewardedAdEarned(rewardItem)
        })
    }

    /**
     * Uses the constant task name when the task list has not bound this task yet, so the reward is
     * still reported. The presenter's answer arrives through onTaskRewarded.
     */
    private fun onRewardedAdEarned(item: RewardItem) {
        val task = rewardAdTask
        if (task != null) {
            rewardHandler.startTask(task.name)
        } else {
            rewardHandler.startTask(rewardAdName)
        }
    }

    /**
     * Follows showRewardedAd for the interstitial: it shows a toast if nothing is cached, and it
     * clears and reloads the cache after a dismiss or a failed show.
     */
    private fun showRewardedInterstitialAd() {
        val ad = rewardedInterstitialAd
        if (ad == null) {
            ToastUtils.showRes(this, R.string.ad_load_not_ready)
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                rewardedInterstitialAd = null
                loadRewardedInterstitialAd()
                Logger.debug("RewardedInterstitialAd", "onAdDismissedFullScreenContent")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                rewardedInterstitialAd = null
                loadRewardedInterstitialAd()
                Logger.debug("RewardedInterstitialAd", "onAdDismissedFullScreenContent")
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
            }
        }
        ad.show(this, OnUserEarnedRewardListener { rewardItem ->
            onRewardedInterstitialEarned(rewardItem)
        })
    }

    private fun onRewardedInterstitialEarned(item: RewardItem) {
        val task = rewardInterstitialTask
        if (task != null) {
            rewardHandler.startTask(task.name)
        } else {
            rewardHandler.startTask(rewardInterstitialName)
        }
    }

    /**
     * Sends the coin amount, task name and remaining completions held in the fields set by
     * bindTaskItem, or their initial values if those tasks are not bound yet.
     */
    private fun showVipShare() {
        val intent = Intent(this, VipShareActivity::class.java)
        intent.putExtra("extra_share_vip_coin", coinReward)
        intent.putExtra("extra_share_task_name", taskName)
        intent.putExtra("extra_share_left_time", completionsLeft)
        startActivity(intent)
    }

    /**
     * Runs for the first list and again for every update from onTaskRewarded and finishTask, so a
     * later bean replaces the cached one and redraws its row. Every branch reads coins[0] as a
     * Number, so each matched task needs a non-empty numeric coins list. A green button means
     * award_times is above zero and rewards are waiting; gold means none are waiting.
     */
    private fun bindTaskItem(item: TaskListBean.DataBean.TasksBean) {
        val name = item.name
        if (name == dailySignName) {
            binding.taskCheckIn.visibility = View.VISIBLE
            dailySignTask = item
            binding.taskCheckIn.setData(
                item.title,
                item.description,
                (item.coins[0] as Number).toInt(),
                item.display_name,
                item.award_times
            )
            if (item.completions_left <= 0) {
                binding.taskCheckIn.showFinishedState()
            }
        } else if (name == inviteName) {
            binding.taskInvite.visibility = View.VISIBLE
            inviteTask = item
            binding.taskInvite.setData(
                item.title,
                item.description,
                (item.coins[0] as Number).toInt(),
                item.display_name,
                item.award_times
            )
            // The reward shown on the share screen comes from the invite task, so an invite worth
            // 50 sends 50 there.
            coinReward = (item.coins[0] as Number).toInt()
            if (item.award_times > 0) {
                binding.taskInvite.setButtonBackground(R.drawable.task_green_button)
            } else {
                binding.taskInvite.setButtonBackground(R.drawable.task_glod_button)
            }
        } else if (name == shareName) {
            binding.taskSystemShare.visibility = View.VISIBLE
            shareTask = item
            completionsLeft = item.completions_left
            taskName = item.name
            binding.taskSystemShare.setData(
                item.title,
                item.description,
                (item.coins[0] as Number).toInt(),
                item.display_name,
                item.award_times
            )
            // A share task with no completions left still keeps a green, clickable button while
            // rewards are pending. For example, completions_left 0 with award_times 1 stays green,
            // and only with award_times 0 does it switch to the finished state.
            if (item.completions_left <= 0) {
                if (item.award_times > 0) {
                    binding.taskSystemShare.setButtonBackground(R.drawable.task_green_button)
                } else {
                    binding.taskSystemShare.showFinishedState()
                }
            } else {
                if (item.award_times > 0) {
                    binding.taskSystemShare.setButtonBackground(R.drawable.task_green_button)
                } else {
                    binding.taskSystemShare.setButtonBackground(R.drawable.task_glod_button)
                }
            }
        } else if (name == rewardInterstitialName) {
            binding.taskRewardInterstitial.visibility = View.VISIBLE
            rewardInterstitialTask = item
            binding.taskRewardInterstitial.setData(
                item.title,
                item.description,
                (item.coins[0] as Number).toInt(),
                item.display_name,
                item.award_times
            )
            if (item.completions_left <= 0) {
                binding.taskRewardInterstitial.showFinishedState()
            }
            if (item.award_times > 0) {
                binding.taskRewardInterstitial.setButtonBackground(R.drawable.task_green_button)
            } else {
                binding.taskRewardInterstitial.setButtonBackground(R.drawable.task_glod_button)
            }
        } else if (name == rewardAdName) {
            binding.taskReward.visibility = View.VISIBLE
            rewardAdTask = item
            binding.taskReward.setData(
                item.title,
                item.description,
                (item.coins[0] as Number).toInt(),
                item.display_name,
                item.award_times
            )
            if (item.completions_left <= 0) {
                binding.taskReward.showFinishedState()
            }
            if (item.award_times > 0) {
                binding.taskReward.setButtonBackground(R.drawable.task_green_button)
            } else {
                binding.taskReward.setButtonBackground(R.drawable.task_glod_button)
            }
        }
    }

    /**
     * INVISIBLE, rather than GONE, keeps the hidden view's space in the layout. This runs from
     * setupViews and again on every VipStateEvent.
     */
    private fun refreshVipState() {
        val isVip = UserManager.getInstance().isVip()
        if (isVip) {
            binding.vipDetailGroup.visibility = View.VISIBLE
            binding.vipOpenBanner.visibility = View.INVISIBLE
            binding.vipEndTime.text = getString(R.string.welcome_vip)
        } else {
            binding.vipDetailGroup.visibility = View.INVISIBLE
            binding.vipOpenBanner.visibility = View.VISIBLE
        }
    }

    /**
     * binding must be inflated and billingHelper created before setupViews, because setupViews
     * uses both. Adding the helper as a lifecycle observer ties it to this activity's lifecycle.
     * EventBus is registered last, after the views it updates exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, R.color.transparent)
        binding = ActivityVipDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fromSources = intent.getStringArrayExtra("from")
        aiSkin = intent.getStringExtra("aiSkin")
        aiSticker = intent.getStringExtra("aiSticker")
        vipSkin = intent.getStringExtra("vipSkin")
        exportType = intent.getStringExtra("export")
        // Must run before showCoinAward can decode the award asset.
        svgaParser.init(this)
        billingHelper = BillingClientHelper(applicationContext)
        lifecycle.addObserver(billingHelper)
        setupViews()
        rewardHandler.loadTaskList()
        loadRewardedAd()
        loadRewardedInterstitialAd()
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters before super.onDestroy so no event handler touches the binding after this
     * activity is destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubsCheck(event: SubsCheckEvent?) {
        // Passes the event's purchases, or null when the event is null, on to the
        // auto-subscription check.
        VipAutoSubsUtils.checkAutoSubs(event?.purchases)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun inAppCoinChange(event: InAppCoinChange) {
        // A zero amount is ignored. For 300 coins it reports the purchase, tracks BuyGems with
        // type 300 and shows "+300".
        if (event.coin != 0) {
            GiftStatistics.reportCoinPurchased(event.coin)
            trackBuyGems(event.coin)
            showCoinAward(event.coin)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun inAppOrderChange(event: InAppOrderEvent) {
        // Asks TaskAccountUtil for fresh account info after an in-app order changes. The callbacks
        // here do nothing with the result.
        TaskAccountUtil.getInstance().requestAccountInfo(object :
            TaskAccountUtil.TaskCallBack {
            override fun onRequestOk(t: Any?) {
                TaskAccountUtil.getInstance().requestAccountInfo(object :
                    TaskAccountUtil.TaskCallBack {
                    override fun onRequestOk(t: Any?) {
                    }

                    override fun onRequestFail(s: String?) {
                    }
                })
            }

            override fun onRequestFail(s: String?) {
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipStateChange(event: VipStateEvent) {
        refreshVipState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun accountInfoUpdate(event: AccountInfoUpdateEvent) {
        // Rereads the balance from TaskAccountUtil instead of the event, so the label always shows
        // the account's current coin count.
        binding.coinCount.text = TaskAccountUtil.getInstance().getCoins().toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishTask(event: FinishTaskEvent) {
        val task = event.getItem()
        if (task != null) {
            // Waits 3000 ms before rebinding the finished task's row.
            binding.root.postDelayed({
                bindTaskItem(task)
            }, 3000)
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests fresh account info each time the screen returns to the front, without a
        // callback.
        TaskAccountUtil.getInstance().requestAccountInfo(null)
    }

    /**
     * An empty list only shows a toast and leaves every task row as the layout defines it.
     */
    override fun onTaskListLoaded(tasks: List<TaskListBean.DataBean.TasksBean>) {
        if (tasks.isEmpty()) {
            ToastUtils.showRes(this, R.string.task_list_empty)
        } else {
            for (task in tasks) {
                bindTaskItem(task)
            }
        }
    }

    /**
     * Both ad tasks report the same rewarded-ad click statistic.
     */
    override fun onTaskClick(name: String) {
        when (name) {
            dailySignName -> GiftStatistics.reportDailySignClick()
            shareName -> GiftStatistics.reportShareClick()
            inviteName -> GiftStatistics.reportInviteClick()
            rewardAdName -> GiftStatistics.reportRewardAdClick()
            rewardInterstitialName -> GiftStatistics.reportRewardAdClick()
        }
    }

    override fun onTaskRewarded(task: TaskListBean.DataBean.TasksBean, inProgress: Boolean) {
        // Once the daily sign start has finished, meaning inProgress is false, the reward is
        // collected straight away with award_times times coins[0], for example 1 times 20 gives 20
        // coins. Every other result only rebinds the row.
        if (task.name == dailySignName && !inProgress) {
            rewardHandler.completeTask(task.name, task.award_times * (task.coins[0] as Number).toInt())
        } else {
            bindTaskItem(task)
        }
    }

    /**
     * Adds each extra only when it is non-null, using the same keys onCreate reads. With a null
     * context the intent is built but never started.
     */
    companion object {
        @JvmStatic
        fun start(
            context: Context?,
            fromSources: Array<String>?,
            aiSkin: String?,
            aiSticker: String?,
            vipSkin: String?,
            exportType: String?
        ) {
            val intent = Intent(context, VipDetailActivity::class.java)
            if (fromSources != null) {
                intent.putExtra("from", fromSources)
            }
            aiSkin?.let { value ->
                intent.putExtra("aiSkin", value)
            }
            aiSticker?.let { value ->
                intent.putExtra("aiSticker", value)
            }
            vipSkin?.let { value ->
                intent.putExtra("vipSkin", value)
            }
            exportType?.let { value ->
                intent.putExtra("export", value)
            }
            context?.startActivity(intent)
        }
    }
}
