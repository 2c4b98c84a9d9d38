/*
 * Shows a subscription dialog. Non-VIP users get plan tiles whose click handlers pick a plan, and
 * a Google Play Billing flow is launched for that plan. VIP users get their expiry date instead of
 * the plans. Launch arguments arrive as intent extras through Launcher.start, are read in
 * onCreate, and are later forwarded to VipDetailActivity or attached to analytics. Purchase
 * results come back over EventBus, so the register call in onCreate and the unregister call in
 * onDestroy must stay paired. pendingPlanId, purchasePending and planReported link a launched flow
 * to its result event.
 */
package com.lorrelix.gifts

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.ui.binding.SubscriptionsDialogBinding
import events.PurchaseUpdateEvent
import events.SubsCheckEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.StatusBarUtil
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.ime.font.FontManager
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.util.VipAutoSubsUtils
import billing.BillingClientHelper
import billing.UserManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lives as long as one dialog. Every exit path (purchase result, close, manage, VIP detail) calls
 * finish.
 */
class SubscriptionsDialogActivity : BaseActivity() {


    private lateinit var binding: SubscriptionsDialogBinding
    /**
     * Source tags from the launcher. reportPlanSelected uses element 0 when there is exactly one
     * and element 1 when there are more.
     */
    private var fromSources: Array<String>? = null
    private var aiSkin: String? = null
    private var aiSticker: String? = null
    private var vipSkin: String? = null
    private var exportSource: String? = null
    private var skin: Skin? = null

    /**
     * Set just before the billing flow launches and cleared once an OK result is handled, so one
     * purchase is reported at most once.
     */
    private var pendingPlanId: String? = null
    private var purchasePending = false
    private var planReported = false

    /**
     * Internal selection keys, compared only by value. monthSku drives the three-month tile and is
     * logged as "3month".
     */
    private val yearSku = "YEAR_SKU"
    private val monthSku = "MONTH_SKU"
    private val month1Sku = "MONTH_1_SKU"
    private val week1Sku = "WEEK_1_SKU"

    /**
     * Starts on month1Sku, matching the performClick at the end of onCreate.
     */
    private var selectedSku = month1Sku

    private lateinit var billingClientHelper: BillingClientHelper

    /**
     * Each extra is added only when its argument is non-null, so onCreate reads null for the
     * missing ones. The keys must match the ones read there. A null context means nothing is
     * started.
     */
    companion object Launcher {
        @JvmStatic
        fun start(
            context: Context?,
            fromSources: Array<String>?,
            aiSkin: String?,
            aiSticker: String?,
            vipSkin: String?,
            exportFrom: String?
        ) {
            val intent = Intent(context, SubscriptionsDialogActivity::class.java)
            fromSources?.let {
                intent.putExtra("from", it)
            }
            aiSkin?.let {
                intent.putExtra("aiSkin", it)
            }
            aiSticker?.let {
                intent.putExtra("aiSticker", it)
            }
            vipSkin?.let {
                intent.putExtra("vipSkin", it)
            }
            exportFrom?.let {
                intent.putExtra("export", exportFrom)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * Forwards the same launch arguments to VipDetailActivity and then closes this dialog, so back
     * navigation does not return here.
     */
    private fun openVipDetail(view: View) {
        GiftStatistics.logBottomClick("VIP_bottom")

        VipDetailActivity.start(
            this,
            fromSources,
            aiSkin,
            aiSticker,
            vipSkin,
            exportSource
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, R.color.transparent)
        binding = SubscriptionsDialogBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        fromSources = intent.getStringArrayExtra("from")
        aiSkin = intent.getStringExtra("aiSkin")
        aiSticker = intent.getStringExtra("aiSticker")
        vipSkin = intent.getStringExtra("vipSkin")
        exportSource = intent.getStringExtra("export")

        // Registered before any billing call, so a result posted while this screen lives reaches
        // onPurchaseUpdate.
        EventBus.getDefault().register(this)

        if (UserManager.getInstance().getIsVip()) {
            binding.vipSubsGroup.visibility = View.GONE
            binding.vipSubsCrownBkg.visibility = View.VISIBLE
            val vipExpired = TaskAccountUtil.getCurrentInstance().getVipExpiredDate()
            // An empty expiry string hides the whole expiry group instead of showing a blank date.
            if (vipExpired.isEmpty()) {
                binding.vipExpireGroup.visibility = View.GONE
            } else {
                binding.vipDayDisplay.setText(
                    String.format(
                        resources.getString(R.string.expire_date), vipExpired
                    )
                )
            }
        } else {
            GiftStatistics.logDialogShown()

            binding.yearSubscription.setLine1Unit(getString(R.string.months_12_unit))
            binding.yearSubscription.setLine1Number(getString(R.string.months_12_number))

            binding.month3Subscription.setLine1Unit(getString(R.string.months_3_unit))
            binding.month3Subscription.setLine1Number(getString(R.string.months_3_number))

            binding.month1Subscription.setLine1Unit(getString(R.string.months_1_unit))
            binding.month1Subscription.setLine1Number(getString(R.string.months_1_number))

            binding.weekSubscription.setLine1Unit(getString(R.string.week_unit))
            binding.weekSubscription.setLine1Number(getString(R.string.months_1_number))

        }
        // Runs for VIP and non-VIP users alike: the week tile is always hidden and the three-month
        // tile is always shown.
        binding.weekSubscription.visibility = View.GONE
        binding.month3Subscription.visibility = View.VISIBLE

        billingClientHelper = BillingClientHelper(applicationContext)
        // The helper follows this activity's lifecycle through the observer, so it needs no manual
        // start or stop calls here.
        lifecycle.addObserver(billingClientHelper)
        val textHint = PrefUtils.getString(BaseApp.appContext, "SUBS_DIALOG_TEXT", "")
        binding.textHint.typeface = FontManager.getInstance().boldTypeface
        binding.buyVipText.typeface = FontManager.getInstance().regularTypeface
        // The stored hint replaces the layout's text only when non-empty. Otherwise the default
        // text stays.
        if (!TextUtils.isEmpty(textHint)) {
            binding.textHint.text = textHint
        }
        val image = PrefUtils.getString(BaseApp.appContext, "SUBS_DIALOG_IMAGE", "")
        if (!TextUtils.isEmpty(image)) {
            // The banner drawable serves as the placeholder while the stored image loads.
            ImageLoader.loadImage(this, image, R.drawable.subscriptions_banner, binding.placeHolderImage)
        }

        // Assigning flags replaces all paint flags with underline only. The bold typeface set next
        // replaces the regular one set above.
        binding.buyVipText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.buyVipText.typeface = FontManager.getInstance().boldTypeface

        binding.buyVip.setOnClickListener(::openVipDetail)
        // Price labels stay at their layout defaults until product details arrive. The callback
        // then fills them.
        billingClientHelper.onProductDetailsLoaded {
            updatePriceLabels()
        }

        binding.yearSubscription.setOnClickListener(::selectYearPlan)
        binding.month3Subscription.setOnClickListener(::selectMonthPlan)
        binding.month1Subscription.setOnClickListener(::selectMonth1Plan)
        binding.weekSubscription.setOnClickListener(::selectWeekPlan)

        // The close view starts the purchase of the currently selected plan.
        binding.close.setOnClickListener(::purchaseSelectedPlan)
        binding.vipDayCrown.setOnClickListener(::onBottomButtonClick)

        // The subscription-management group is shown only when the purchase was made in this app.
        if (TaskAccountUtil.getCurrentInstance().isBoughtInThisApp) {
            binding.planGroup.visibility = View.VISIBLE
        } else {
            binding.planGroup.visibility = View.GONE
        }

        binding.planGroup.setOnClickListener(::openSubscriptionManagement)

        // Runs selectMonth1Plan so the preselected tile is highlighted on first display.
        binding.month1Subscription.performClick()
    }

    /**
     * Returns without changes when product details, their offer list, or any offer is missing.
     * Each offer is matched by basePlanId to a tile.
     */
    private fun updatePriceLabels() {
        val details = billingClientHelper.productDetailsMap.get("") ?: return
        val offers = details.subscriptionOfferDetails ?: return
        if (offers.isEmpty()) {
            return
        }
        offers.forEach { offer ->
            val formattedPrice = offer.pricingPhases.pricingPhaseList.lastOrNull()?.formattedPrice
            if (!formattedPrice.isNullOrEmpty()) {
                when (offer.basePlanId) {
                    "" -> binding.yearSubscription.setLine2Number(formattedPrice)
                    "" -> binding.month3Subscription.setLine2Number(formattedPrice)
                    "" -> binding.month1Subscription.setLine2Number(formattedPrice)
                    "" -> binding.weekSubscription.setLine2Number(formattedPrice)
                }
            }
        }
    }

    /**
     * Each select handler records the key and refreshes the highlight. Nothing is bought until
     * purchaseSelectedPlan runs.
     */
    private fun selectYearPlan(view: View) {
        selectedSku = yearSku
        updateSelectionUi(selectedSku)
    }

    private fun selectMonthPlan(view: View) {
        selectedSku = monthSku
        updateSelectionUi(selectedSku)
    }

    private fun selectMonth1Plan(view: View) {
        selectedSku = month1Sku
        updateSelectionUi(selectedSku)
    }

    private fun selectWeekPlan(view: View) {
        selectedSku = week1Sku
        updateSelectionUi(selectedSku)

    }

    /**
     * Missing product details or a missing offer token shows a failure toast and closes the dialog
     * without launching billing.
     */
    private fun purchaseSelectedPlan(view: View) {
        val details = billingClientHelper.productDetailsMap.get("")
        if (details == null) {
            ToastUtils.showToast(BaseApp.appContext, R.string.get_product_info_fail)
            finish()
            return
        }
        val planId: String = when (selectedSku) {
            yearSku -> ""
            monthSku -> ""
            week1Sku -> ""
            else -> ""
        }
        // Takes the first offer whose basePlanId equals planId. No match yields an empty token,
        // which the next check rejects.
        val offerToken = details.subscriptionOfferDetails?.firstOrNull { it.basePlanId == planId }
            ?.offerToken
            ?: ""
        if (offerToken.isEmpty()) {
            ToastUtils.showToast(BaseApp.appContext, R.string.get_product_info_fail)
            finish()
            return
        }
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .setOfferToken(offerToken)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // Pending state is set before launch so onPurchaseUpdate can tie the result to this plan.
        // Resetting planReported allows one report per launch.
        pendingPlanId = planId
        purchasePending = true
        planReported = false
        billingClientHelper.launchBillingFlow(
            this,
            billingFlowParams
        )
        // The chosen plan is stored and logged right after launch, whatever the purchase outcome.
        // For example, week1Sku stores "1week", and any key not listed, such as month1Sku, stores
        // "1month".
        PrefUtils.putString(
            BaseApp.appContext,
            "LAST_BUY_SUBS",
            when (selectedSku) {
                monthSku -> "3month"
                yearSku -> "12month"
                week1Sku -> "1week"
                else -> "1month"
            }
        )
        GiftStatistics.logPurchase(
            when (selectedSku) {
                monthSku -> "3month"
                yearSku -> "12month"
                week1Sku -> "1week"
                else -> "1month"
            }
        )
    }

    /**
     * Logs subscribed or closed depending on current VIP status, then finishes in both cases.
     */
    private fun onBottomButtonClick(view: View) {
        if (UserManager.getInstance().getIsVip()) {
            GiftStatistics.logSubscribed()
        } else {
            GiftStatistics.logClosed()
        }
        finish()
    }

    /**
     * Opens the Play subscription-management page through an ACTION_VIEW intent, logs the click,
     * and closes the dialog.
     */
    private fun openSubscriptionManagement(view: View) {
        val packageName = "com.lorrelix.softkeyboard.iraq"
        val url = "https://play.google.com/store/account/subscriptions?sku=" +
                "" + "&package=" + packageName
        val subsManageIntent = Intent(Intent.ACTION_VIEW)
        subsManageIntent.data = Uri.parse(url)
        startActivity(subsManageIntent)
        GiftStatistics.logManageClick()
        finish()
    }

    /**
     * Each tile is selected only when its key equals the argument. A known key therefore
     * highlights exactly one tile and clears the other three.
     */
    private fun updateSelectionUi(selected: String) {
        binding.weekSubscription.setRootSelected(selected == week1Sku)
        binding.month1Subscription.setRootSelected(selected == month1Sku)
        binding.month3Subscription.setRootSelected(selected == monthSku)
        binding.yearSubscription.setRootSelected(selected == yearSku)
    }


    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered to an activity being torn
        // down.
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    /**
     * Delivered on the main thread. The message is shown for every result code, and the dialog
     * finishes even when the purchase failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseUpdate(event: PurchaseUpdateEvent) {
        ToastUtils.showText(BaseApp.appContext, event.message)
        // Reports only an OK result for a flow this screen launched and has not yet reported. The
        // pending state is cleared even if planId is empty.
        if (event.code == BillingClient.BillingResponseCode.OK && purchasePending && !planReported) {
            val planId = pendingPlanId
            if (!planId.isNullOrEmpty()) {
                planReported = true
                reportPlanSelected(planId)
            }
            purchasePending = false
            pendingPlanId = null
        }
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubsCheck(event: SubsCheckEvent?) {
        // The result, or null when the event is null, is passed to updateSubs.
        event?.result.let {
            VipAutoSubsUtils.updateSubs(it)
        }
    }

    /**
     * An unmatched planID leaves eventName and type empty. In that case only the BuyVIP tracker
     * exists and it carries no "type" param.
     */
    fun reportPlanSelected(planID: String) {
        var eventName: String = ""
        var type: String = ""

        when (planID) {
            "" -> {
                eventName = "AImoji_Subscription_Year"
                type = "BuyYearVip"
            }

            "" -> {
                eventName = "AImoji_Subscription_Month"
                type = "BuyMonthVip"
            }

            "" -> {
                eventName = "AImoji_Subscription_Weekly"
                type = "BuyWeekVip"
            }

        }
        val eventTracker = EventTracker(BaseApp.appContext).event("BuyVIP")
        val eventTracker1 = if (type.isEmpty()) null else EventTracker(BaseApp.appContext).event(type)
        if (eventName.isNotEmpty()) {
            eventTracker.param("type", eventName)
        }
        // BuyVIP is reported only inside this branch. With ["a"], the first tracker is reported
        // with from=a and the typed tracker gets from=a. With ["a","b"], a fresh BuyVIP without
        // type is reported with from=b, and the typed tracker is reported with from=b.
        if (!fromSources.isNullOrEmpty()) {
            if (fromSources!!.size == 1) {
                eventTracker.param("from", fromSources!![0]).report()
                eventTracker1?.param("from", fromSources!![0])
            } else {
                EventTracker(BaseApp.appContext).event("BuyVIP").param("from", fromSources!![1]).report()
                eventTracker1?.param("from", fromSources!![1])?.report()
            }
        }
        // Launch extras are attached only to the typed tracker, which is reported last.
        aiSkin?.let {
            eventTracker1?.param("aiSkin", it)
        }
        aiSticker?.let {
            eventTracker1?.param("aiSticker", it)
        }
        vipSkin?.let {
            eventTracker1?.param("vipSkin", it)
        }
        exportSource?.let {
            eventTracker1?.param("export", it)
        }
        eventTracker1?.report()
    }
}
