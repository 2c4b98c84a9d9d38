/*
 * Shows a keyboard settings screen and keeps its controls in step with stored settings. The voice
 * and Kazakh extra-key switches write their values at once. The Arabic layout and English/French
 * radio groups write through onLanguageGroupChanged and onEnFrGroupChanged, which post a
 * ChangeKeyboardEvent and open the test input screen. The remaining controls are compared in
 * onPause against baselines read in onResume, and only the differences are written and announced.
 * Radio groups are separate buttons, kept exclusive by listeners that detach themselves while they
 * update the sibling buttons.
 */
package com.lorrelix.ime.keyboard

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import ime.arabickeyboard.KeyboardSettings
import com.lorrelix.api.model.NumberRowDetachedEvent
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baseapp.ShowInputFloatActivity
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.hand.HandWriteConfig
import com.lorrelix.ime.tool.ToolBarActivity
import com.lorrelix.ime.enfr.EnFrCorrector
import com.lorrelix.ime.enfr.EnFrManager
import com.lorrelix.ime.font.FontManager
import com.lorrelix.keyboard.KeyboardFeatures
import com.lorrelix.keyboard.config.ConfigManager
import com.lorrelix.keyboard.config.KeyboardConfig2
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.view.InputTestActivity
import com.lorrelix.softkeyboard.view.KeyboardDisplaySettings
import com.lorrelix.util.RtlUtils
import app.ui.binding.KeyboardConfigBinding
import events.ChangeKeyboardEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class keyboardConfigActivity : ShowInputFloatActivity(), View.OnClickListener {
    /**
     * Internal so KzRowListener can reach the radios. Being lateinit, it throws if read before
     * onCreate inflates it.
     */
    internal lateinit var binding: KeyboardConfigBinding
    /**
     * Snapshot of ConfigManager's flag, taken in setupViews and onResume. Because the extra-key
     * switch listener writes immediately, onPause compares the switch against this snapshot to see
     * whether it was toggled since resume.
     */
    private var configEnabled = false
    /**
     * Baseline for the cursor row switch. It is read at construction and in onResume, updated by
     * onPause and setNumberRowOn, and carried in the change event.
     */
    private var numberRowOn = KeyboardConfig2.isNumberRowOn()
    /**
     * Value of CURRENT_KZ_KEYBOARD_ROW as read in onResume, defaulting to 0 (four rows). onPause
     * compares the radio state with it.
     */
    private var kzRow = 0

    companion object Launcher {
        const val EXTRA_SCROLL_TARGET = "asdnmjgk"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an Activity.
         * scrollToTarget defaults to true here, but onCreate treats a missing extra as false.
         */
        fun start(context: Context, scrollToTarget: Boolean = true) {
            val intent = Intent(context, keyboardConfigActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(EXTRA_SCROLL_TARGET, scrollToTarget)
            context.startActivity(intent)
        }
    }

    private fun adjustArabicLayout() {
        val layoutParams = binding.arabicNoDot.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToBottom = R.id.hor_divide
        layoutParams.leftToLeft = 0
        layoutParams.rightToLeft = R.id.ar_11
        layoutParams.horizontalChainStyle = 0
        binding.arabicNoDot.layoutParams = layoutParams
        binding.arabicNoDot.visibility = View.VISIBLE

        val radioParams = binding.arabicNoDotRb.layoutParams as ConstraintLayout.LayoutParams
        radioParams.leftToLeft = R.id.google
        radioParams.rightToRight = R.id.google
        radioParams.topToBottom = R.id.google
        binding.arabicNoDotRb.layoutParams = radioParams
        binding.arabicNoDotRb.visibility = View.VISIBLE
    }

    private fun setupArabicOptions() {
        // The first two language switches are forced on and locked, and the third language's rows
        // are hidden. lang4Switch gets no listener, so its state is saved only in onPause.
        binding.langConfigInclude.lang1Switch.isChecked = true
        binding.langConfigInclude.lang1Switch.isClickable = false
        binding.langConfigInclude.lang1Switch.isEnabled = false
        binding.langConfigInclude.lang2Switch.isChecked = true
        binding.langConfigInclude.lang2Switch.isClickable = false
        binding.langConfigInclude.lang2Switch.isEnabled = false
        (binding.langConfigInclude.lang3Switch.parent as ViewGroup).visibility = View.GONE
        (binding.langConfigInclude.lang3Title.parent as ViewGroup).visibility = View.GONE
        binding.langConfigInclude.lang1Title.setText(R.string.arabic_keyboard)
        binding.langConfigInclude.lang2Title.setText(R.string.english_keyboard)
        binding.langConfigInclude.globalTitle.setText(R.string.global_keyboard)
        binding.langConfigInclude.lang4Switch.isChecked = KeyboardSettings.isArabicNoDotOn()
    }

    private fun setupLayoutButtons() {
        binding.selectRootInclude.arButton.setOnClickListener { selectArLayout(it) }
        binding.selectRootInclude.frButton.setOnClickListener { selectFLayout(it) }
        binding.selectRootInclude.t9Button.setOnClickListener { selectT9Layout(it) }
        binding.selectRootInclude.qwertyButton.setOnClickListener { selectQwertyLayout(it) }
        binding.selectRootInclude.dualButton.setOnClickListener { selectDualLayout(it) }

        // A stored type of 1 to 4 checks the fr, T9, QWERTY or dual radio. Any other value,
        // including the default 0, checks the Arabic radio.
        val keyboardType = PrefUtils.getInt(BaseApp.p, "CURRENT_KEYBOARD_TYPE", 0)
        when (keyboardType) {
            1 -> {
                binding.selectRootInclude.arRadio.isChecked = false
                binding.selectRootInclude.frRadio.isChecked = true
                binding.selectRootInclude.t9Radio.isChecked = false
                binding.selectRootInclude.qwertyRadio.isChecked = false
                binding.selectRootInclude.dualRadio.isChecked = false
            }
            2 -> {
                binding.selectRootInclude.arRadio.isChecked = false
                binding.selectRootInclude.frRadio.isChecked = false
                binding.selectRootInclude.t9Radio.isChecked = true
                binding.selectRootInclude.qwertyRadio.isChecked = false
                binding.selectRootInclude.dualRadio.isChecked = false
            }
            3 -> {
                binding.selectRootInclude.arRadio.isChecked = false
                binding.selectRootInclude.frRadio.isChecked = false
                binding.selectRootInclude.t9Radio.isChecked = false
                binding.selectRootInclude.qwertyRadio.isChecked = true
                binding.selectRootInclude.dualRadio.isChecked = false
            }
            4 -> {
                binding.selectRootInclude.arRadio.isChecked = false
                binding.selectRootInclude.frRadio.isChecked = false
                binding.selectRootInclude.t9Radio.isChecked = false
                binding.selectRootInclude.qwertyRadio.isChecked = false
                binding.selectRootInclude.dualRadio.isChecked = true
            }
            else -> {
                binding.selectRootInclude.arRadio.isChecked = true
                binding.selectRootInclude.frRadio.isChecked = false
                binding.selectRootInclude.t9Radio.isChecked = false
                binding.selectRootInclude.qwertyRadio.isChecked = false
                binding.selectRootInclude.dualRadio.isChecked = false
            }
        }
    }

    private fun setupFabPosition() {
        // In left-to-right layouts the fab moves to the right edge. The three xor steps exchange
        // the margins without a temporary variable: left 16 and right 32 become 48/32, then 48/16,
        // then 32/16.
        if (!RtlUtils.isRtl()) {
            val layoutParams = binding.fab.layoutParams as RelativeLayout.LayoutParams
            // Swap the left and right margins
            layoutParams.leftMargin = layoutParams.rightMargin xor layoutParams.leftMargin
            layoutParams.rightMargin = layoutParams.leftMargin xor layoutParams.rightMargin
            layoutParams.leftMargin = layoutParams.rightMargin xor layoutParams.leftMargin
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            binding.fab.layoutParams = layoutParams
        }
        // The same fab is the anchor returned by getFloatAnchorView.
        binding.fab.setOnClickListener { InputTestActivity.launch(this@keyboardConfigActivity) }
    }

    private fun setupNumberRow() {
        // The number-row switch mirrors the IS_NUMBER_ROW preference. The cursor row switch
        // mirrors the numberRowOn field rather than re-reading storage.
        binding.numRowSwitch.isChecked = PrefUtils.getBoolean("IS_NUMBER_ROW", false)
        binding.cursorRowSwitch.isChecked = numberRowOn
    }

    private fun setupToolbar() {
        binding.toolInclude.toolbar.title = getString(R.string.keyboard_setting)
        binding.toolInclude.toolbar.setTitleTypeface(FontManager.getInstance().getTypeface())
        binding.toolInclude.toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Each radio's initial checked state is set before its listener is attached, so loading stored
     * values triggers no analytics and no mode writes.
     */
    private fun setupViews() {
        binding.customToolbarGroup.setOnClickListener { ToolBarActivity.start(this@keyboardConfigActivity) }
        binding.customToolbarArrow.setImageResource(R.drawable.left_arrow)
        setupArabicOptions()

        val typeface = Typeface.DEFAULT
        binding.ar10Radio.setTypeface(typeface)
        binding.ar11Radio.setTypeface(typeface)
        binding.googleRb.setTypeface(typeface)
        binding.samsungRb.setTypeface(typeface)
        binding.arabicNoDotRb.setTypeface(typeface)
        binding.enFrRadio.setTypeface(typeface)
        binding.enEnRadio.setTypeface(typeface)
        binding.numRowArabic.setTypeface(typeface)
        binding.numRow123.setTypeface(typeface)

        binding.arabicContainer.visibility = View.VISIBLE
        binding.englishContainer.visibility = View.VISIBLE
        binding.kazakhLatinContainer.visibility = View.GONE
        binding.selectRootInclude.layoutTitle.visibility = View.GONE
        binding.numRowGroup.visibility = View.VISIBLE
        binding.extraKeyGroup.visibility = View.VISIBLE
        binding.extraKeyDesc.visibility = View.VISIBLE
        binding.horDivide.visibility = View.VISIBLE
        binding.google.visibility = View.VISIBLE
        binding.samsung.visibility = View.VISIBLE
        binding.googleRb.visibility = View.VISIBLE
        binding.samsungRb.visibility = View.VISIBLE
        binding.horDivide2.visibility = View.VISIBLE
        binding.arabicNoDot.visibility = View.VISIBLE
        binding.arabicNoDotRb.visibility = View.VISIBLE

        val voiceSettingSwitch = findViewById<SwitchCompat>(R.id.voice_setting_sw)
        voiceSettingSwitch.isChecked = KeyboardFeatures.isVoiceSettingOn()
        // The voice and Kazakh extra-key switches persist on every toggle, unlike the switches
        // that are saved in onPause.
        voiceSettingSwitch.setOnCheckedChangeListener { _, isChecked -> KeyboardFeatures.setVoiceSettingOn(isChecked) }

        configEnabled = ConfigManager.getInstance().isConfigEnabled()
        binding.kazakhExtraKeySwitch.isChecked = configEnabled
        binding.kazakhExtraKeySwitch.setOnCheckedChangeListener { _, isChecked -> ConfigManager.getInstance().setConfigEnabled(isChecked) }

        // Keeps the five Arabic layout radios exclusive. It ignores unchecks, detaches itself from
        // all five while it sets their states, reattaches, and then lets onLanguageGroupChanged
        // persist the mode.
        val languageChoiceListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (!isChecked) return

                binding.ar11Radio.setOnCheckedChangeListener(null)
                binding.ar10Radio.setOnCheckedChangeListener(null)
                binding.googleRb.setOnCheckedChangeListener(null)
                binding.samsungRb.setOnCheckedChangeListener(null)
                binding.arabicNoDotRb.setOnCheckedChangeListener(null)

                when (buttonView) {
                    binding.ar10Radio -> {
                        EventTracker(BaseApp.p).page("ArLayout").event("pagerClick", "10key").report()
                        binding.ar10Radio.isChecked = true
                        binding.ar11Radio.isChecked = false
                        binding.googleRb.isChecked = false
                        binding.samsungRb.isChecked = false
                        binding.arabicNoDotRb.isChecked = false
                    }
                    binding.ar11Radio -> {
                        EventTracker(BaseApp.p).page("ArLayout").event("pagerClick", "normal").report()
                        binding.ar10Radio.isChecked = false
                        binding.ar11Radio.isChecked = true
                        binding.googleRb.isChecked = false
                        binding.samsungRb.isChecked = false
                        binding.arabicNoDotRb.isChecked = false
                    }
                    binding.googleRb -> {
                        EventTracker(BaseApp.p).page("ArLayout").event("pagerClick", "google").report()
                        binding.ar10Radio.isChecked = false
                        binding.ar11Radio.isChecked = false
                        binding.googleRb.isChecked = true
                        binding.samsungRb.isChecked = false
                        binding.arabicNoDotRb.isChecked = false
                    }
                    binding.samsungRb -> {
                        EventTracker(BaseApp.p).page("ArLayout").event("pagerClick", "ios11").report()
                        binding.ar10Radio.isChecked = false
                        binding.ar11Radio.isChecked = false
                        binding.googleRb.isChecked = false
                        binding.samsungRb.isChecked = true
                        binding.arabicNoDotRb.isChecked = false
                    }
                    binding.arabicNoDotRb -> {
                        EventTracker(BaseApp.p).page("ArLayout").event("pagerClick", "arabicNoDot").report()
                        binding.ar10Radio.isChecked = false
                        binding.ar11Radio.isChecked = false
                        binding.googleRb.isChecked = false
                        binding.samsungRb.isChecked = false
                        binding.arabicNoDotRb.isChecked = true
                    }
                }

                binding.ar11Radio.setOnCheckedChangeListener(this)
                binding.ar10Radio.setOnCheckedChangeListener(this)
                binding.googleRb.setOnCheckedChangeListener(this)
                binding.samsungRb.setOnCheckedChangeListener(this)
                binding.arabicNoDotRb.setOnCheckedChangeListener(this)
                onLanguageGroupChanged()
            }
        }

        // Maps the mode index to a radio: 0 ar11, 1 ar10, 2 Google, 3 Samsung, 4 no-dot. Any other
        // mode leaves all five unchecked.
        when (EnFrCorrector.getInstance().getMode()) {
            0 -> binding.ar11Radio.isChecked = true
            1 -> binding.ar10Radio.isChecked = true
            2 -> binding.googleRb.isChecked = true
            3 -> binding.samsungRb.isChecked = true
            4 -> binding.arabicNoDotRb.isChecked = true
        }

        // Icon taps pass the inverted state. Tapping an unchecked option passes true and selects
        // it. Tapping the checked one passes false, which the listener ignores.
        binding.ar10Icon.setOnClickListener {
            languageChoiceListener.onCheckedChanged(binding.ar10Radio, !binding.ar10Radio.isChecked)
        }
        binding.ar11Icon.setOnClickListener {
            languageChoiceListener.onCheckedChanged(binding.ar11Radio, !binding.ar11Radio.isChecked)
        }
        binding.samsung.setOnClickListener {
            languageChoiceListener.onCheckedChanged(binding.samsungRb, !binding.samsungRb.isChecked)
        }
        binding.google.setOnClickListener {
            languageChoiceListener.onCheckedChanged(binding.googleRb, !binding.googleRb.isChecked)
        }
        binding.arabicNoDot.setOnClickListener {
            languageChoiceListener.onCheckedChanged(binding.arabicNoDotRb, !binding.arabicNoDotRb.isChecked)
        }

        binding.ar10Radio.setOnCheckedChangeListener(languageChoiceListener)
        binding.ar11Radio.setOnCheckedChangeListener(languageChoiceListener)
        binding.googleRb.setOnCheckedChangeListener(languageChoiceListener)
        binding.samsungRb.setOnCheckedChangeListener(languageChoiceListener)
        binding.arabicNoDotRb.setOnCheckedChangeListener(languageChoiceListener)

        if (KeyboardDisplaySettings.getInstance().isArabicNumberRow()) {
            binding.numRowArabic.isChecked = true
            binding.numRowIcon.setImageResource(R.drawable.num_row_ar)
        } else {
            binding.numRow123.isChecked = true
            binding.numRowIcon.setImageResource(R.drawable.num_row_123)
        }

        // Only swaps the preview icon and reports analytics. Which radio is checked is saved in
        // onPause.
        binding.numRowGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.num_row_123 -> {
                    binding.numRowIcon.setImageResource(R.drawable.num_row_123)
                    EventTracker(BaseApp.p).page("numberRow").event("pagerClick", "切换普通数字").report()
                }
                R.id.num_row_arabic -> {
                    binding.numRowIcon.setImageResource(R.drawable.num_row_ar)
                    EventTracker(BaseApp.p).page("numberRow").event("pagerClick", "切换阿拉伯数字").report()
                }
            }
        }

        // Applies the same detach, set and reattach pattern to the English/French pair, then
        // onEnFrGroupChanged persists the choice.
        val languageCheckedListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    binding.enFrRadio.setOnCheckedChangeListener(null)
                    binding.enEnRadio.setOnCheckedChangeListener(null)
                    if (buttonView === binding.enFrRadio) {
                        binding.enEnRadio.isChecked = false
                        binding.enFrRadio.isChecked = true
                        EventTracker(BaseApp.p).page("EnFr").event("pagerClick", "fr").report()
                    } else if (buttonView === binding.enEnRadio) {
                        binding.enEnRadio.isChecked = true
                        binding.enFrRadio.isChecked = false
                        EventTracker(BaseApp.p).page("EnFr").event("pagerClick", "en").report()
                    }
                    binding.enFrRadio.setOnCheckedChangeListener(this)
                    binding.enEnRadio.setOnCheckedChangeListener(this)
                    onEnFrGroupChanged()
                }
            }
        }

        if (EnFrManager.getInstance().isFrEnabled()) {
            binding.enFrRadio.isChecked = true
        } else {
            binding.enEnRadio.isChecked = true
        }
        binding.enFrIcon.setOnClickListener {
            languageCheckedListener.onCheckedChanged(binding.enFrRadio, !binding.enFrRadio.isChecked)
        }
        binding.enEnIcon.setOnClickListener {
            languageCheckedListener.onCheckedChanged(binding.enEnRadio, !binding.enEnRadio.isChecked)
        }
        binding.enFrRadio.setOnCheckedChangeListener(languageCheckedListener)
        binding.enEnRadio.setOnCheckedChangeListener(languageCheckedListener)

        // Reports analytics only. IS_NUMBER_ROW is written in onPause.
        binding.numRowSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                EventTracker(BaseApp.p).page("numberRow").event("pagerClick", "打开数字行").report()
            } else {
                EventTracker(BaseApp.p).page("numberRow").event("pagerClick", "关闭数字行").report()
            }
        }
        binding.cursorRowSwitch.setOnCheckedChangeListener { _, _ -> }
    }

    /**
     * Each select method checks exactly one of the five layout radios and reports its own label
     * under the ArLayout page.
     */
    private fun selectArLayout(@Suppress("UNUSED_PARAMETER") view: View) {
        binding.selectRootInclude.arRadio.isChecked = true
        binding.selectRootInclude.frRadio.isChecked = false
        binding.selectRootInclude.t9Radio.isChecked = false
        binding.selectRootInclude.qwertyRadio.isChecked = false
        binding.selectRootInclude.dualRadio.isChecked = false
        EventTracker(BaseApp.p).page("ArLayout").event("pagerClick", "Q").report()
        afterArLayoutSelected()
    }

    private fun selectFLayout(@Suppress("UNUSED_PARAMETER") view: View) {
        binding.selectRootInclude.arRadio.isChecked = false
        binding.selectRootInclude.frRadio.isChecked = true
        binding.selectRootInclude.t9Radio.isChecked = false
        binding.selectRootInclude.qwertyRadio.isChecked = false
        binding.selectRootInclude.dualRadio.isChecked = false
        EventTracker(BaseApp.p).page("ArLayout").event("pagerClick", "F").report()
        afterArLayoutSelected()
    }

    private fun selectT9Layout(@Suppress("UNUSED_PARAMETER") view: View) {
        binding.selectRootInclude.arRadio.isChecked = false
        binding.selectRootInclude.frRadio.isChecked = false
        binding.selectRootInclude.t9Radio.isChecked = true
        binding.selectRootInclude.qwertyRadio.isChecked = false
        binding.selectRootInclude.dualRadio.isChecked = false
        EventTracker(BaseApp.p).page("ArLayout").event("pagerClick", "T9").report()
        afterArLayoutSelected()
    }

    private fun selectQwertyLayout(@Suppress("UNUSED_PARAMETER") view: View) {
        binding.selectRootInclude.arRadio.isChecked = false
        binding.selectRootInclude.frRadio.isChecked = false
        binding.selectRootInclude.t9Radio.isChecked = false
        binding.selectRootInclude.qwertyRadio.isChecked = true
        binding.selectRootInclude.dualRadio.isChecked = false
        EventTracker(BaseApp.p).page("ArLayout").event("pagerClick", "QWERTY").report()
        afterArLayoutSelected()
    }

    private fun selectDualLayout(@Suppress("UNUSED_PARAMETER") view: View) {
        binding.selectRootInclude.arRadio.isChecked = false
        binding.selectRootInclude.frRadio.isChecked = false
        binding.selectRootInclude.t9Radio.isChecked = false
        binding.selectRootInclude.qwertyRadio.isChecked = false
        binding.selectRootInclude.dualRadio.isChecked = true
        EventTracker(BaseApp.p).page("ArLayout").event("pagerClick", "DUAL").report()
        afterArLayoutSelected()
    }

    private fun afterArLayoutSelected() {
    }

    override fun getFloatAnchorView(): View {
        return binding.fab
    }

    /**
     * binding has to be inflated and set as content before the setup helpers run, because every
     * one of them reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KeyboardConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupViews()
        setupLayoutButtons()
        setupNumberRow()
        setupFabPosition()
        // Posted so the scroll runs after layout, when the top values are measured. For example,
        // tops of 400 and 60 scroll to 460. Any exception is swallowed.
        binding.configScroll.post {
            try {
                if (intent.getBooleanExtra(EXTRA_SCROLL_TARGET, false)) {
                    binding.configScroll.scrollTo(0, binding.langConfigInclude.languageTitle.top + binding.langConfigInclude.lang1Switch.top)
                }
            } catch (ignored: Throwable) {
            }
        }

        // Paired with unregister in onDestroy, so onNumberRowDetached gets events only between
        // those calls.
        EventBus.getDefault().register(this)
    }

    /**
     * The French flag is written only when the checked radio disagrees with storage. Choosing
     * French while it is off posts type 15, and choosing English while it is on posts type 2. When
     * they agree, nothing is written, posted or launched.
     */
    private fun onEnFrGroupChanged() {
        var shouldSendMessage = false
        var shouldRefresh = false
        val event = ChangeKeyboardEvent()

        val isFrEnabled = EnFrManager.getInstance().isFrEnabled()

        if (binding.enFrRadio.isChecked && !isFrEnabled) {
            EnFrManager.getInstance().setFrEnabled(true)
            shouldSendMessage = true
            shouldRefresh = true
            event.type = 15
        } else if (binding.enEnRadio.isChecked && isFrEnabled) {
            event.type = 2
            EnFrManager.getInstance().setFrEnabled(false)
            shouldSendMessage = true
            shouldRefresh = true
        }

        if (shouldSendMessage) {
            EventBus.getDefault().post(event)
        }
        if (shouldRefresh) {
            // Posted to the fab's message queue, so the test screen opens after the current click
            // handling returns.
            binding.fab.post {
                InputTestActivity.launch(this@keyboardConfigActivity)
            }
        }
    }

    /**
     * Writes the first checked radio whose index differs from the stored mode. For example, with
     * stored 0 and Google checked, the ar11 and ar10 branches fail and the mode becomes 2. If the
     * checked radio already matches, the method returns before refreshing, posting or launching.
     */
    private fun onLanguageGroupChanged() {
        val origin = EnFrCorrector.getInstance().getMode()
        when {
            origin != 0 && binding.ar11Radio.isChecked -> EnFrCorrector.getInstance().setMode(0)
            origin != 1 && binding.ar10Radio.isChecked -> EnFrCorrector.getInstance().setMode(1)
            origin != 2 && binding.googleRb.isChecked -> EnFrCorrector.getInstance().setMode(2)
            origin != 3 && binding.samsungRb.isChecked -> EnFrCorrector.getInstance().setMode(3)
            origin != 4 && binding.arabicNoDotRb.isChecked -> EnFrCorrector.getInstance().setMode(4)
            else -> return
        }
        HandWriteConfig.refresh()

        // Type 13 announces the Arabic layout change. The test screen is then opened through the
        // fab's queue.
        EventBus.getDefault().post(ChangeKeyboardEvent().apply { type = 13 })
        binding.fab.post { InputTestActivity.launch(this@keyboardConfigActivity) }
    }

    internal fun onLatinRowChanged() {
    }

    override fun onClick(v: View) {

    }

    fun getNumberRowOn(): Boolean {
        return numberRowOn
    }

    /**
     * Moves the baseline used by onPause. If it is set to the switch's current value, no cursor
     * row change is reported.
     */
    fun setNumberRowOn(numberRowOn: Boolean) {
        this.numberRowOn = numberRowOn
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread because it touches views. It re-applies the stored number-row switch
     * state and the Arabic/123 radio and icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNumberRowDetached(event: NumberRowDetachedEvent) {
        setupNumberRow()
        if (KeyboardDisplaySettings.getInstance().isArabicNumberRow()) {
            binding.numRowArabic.isChecked = true
            binding.numRowIcon.setImageResource(R.drawable.num_row_ar)
        } else {
            binding.numRow123.isChecked = true
            binding.numRowIcon.setImageResource(R.drawable.num_row_123)
        }
    }

    /**
     * Compares the screen with stored values and baselines, writes only what changed, and posts at
     * most one ChangeKeyboardEvent. needRefresh triggers HandWriteConfig.refresh for number-row,
     * digit-style and extra-key changes.
     */
    override fun onPause() {
        super.onPause()
        var numberRowListener = false
        var cursorRowListener = false
        var needSend = false
        var needRefresh = false

        // IS_NUMBER_ROW is rewritten in either direction only when the switch disagrees with it,
        // and both branches set the send, refresh and number-row flags.
        val isNumberRow = PrefUtils.getBoolean("IS_NUMBER_ROW", false)
        if (binding.numRowSwitch.isChecked && !isNumberRow) {
            numberRowListener = true
            needSend = true
            needRefresh = true
            PrefUtils.putBoolean("IS_NUMBER_ROW", true)
        } else if (!binding.numRowSwitch.isChecked && isNumberRow) {
            numberRowListener = true
            needSend = true
            needRefresh = true
            PrefUtils.putBoolean("IS_NUMBER_ROW", false)
        }

        // Compared against the numberRowOn baseline rather than storage. The field takes the
        // switch value and is passed in the event.
        if (binding.cursorRowSwitch.isChecked != numberRowOn) {
            cursorRowListener = true
            needSend = true
            numberRowOn = binding.cursorRowSwitch.isChecked
        }

        // Checking Arabic digits while stored false sets true, and checking 123 while stored true
        // sets false. Either case sends and refreshes but sets no listener flag.
        val isArLatinTrigger = KeyboardDisplaySettings.getInstance().isArabicNumberRow()
        if (!isArLatinTrigger && binding.numRowArabic.isChecked) {
            KeyboardDisplaySettings.getInstance().setArabicNumberRow(true)
            needRefresh = true
            needSend = true
        } else if (isArLatinTrigger && binding.numRow123.isChecked) {
            KeyboardDisplaySettings.getInstance().setArabicNumberRow(false)
            needRefresh = true
            needSend = true
        }

        // 1 for the three-row Kazakh Latin layout, 0 for the four-row one
        val kzRowValue = if (!binding.kazakhLatin4Radio.isChecked) 1 else 0
        // Example: kzRow is 0 from resume and the four-row radio is unchecked, so kzRowValue is 1.
        // kzRow becomes 1 and the Kazakh flag is set. A toggled extra-key switch sets the same
        // flag.
        var kzRowListener = false
        val kazakhExtraKeyChanged = binding.kazakhExtraKeySwitch.isChecked != configEnabled
        if (kazakhExtraKeyChanged || kzRowValue != kzRow) {
            kzRow = kzRowValue
            needSend = true
            kzRowListener = true
        }

        // Only an extra-key toggle, not a row change, forces the handwriting refresh.
        if (binding.kazakhExtraKeySwitch.isChecked != configEnabled) {
            needRefresh = true
        }

        var arabicNoDotChanged = false
        // lang4Switch has no listener, so this is the only place its state reaches
        // KeyboardSettings.
        if (KeyboardSettings.isArabicNoDotOn() != binding.langConfigInclude.lang4Switch.isChecked) {
            KeyboardSettings.setArabicNoDotOn(binding.langConfigInclude.lang4Switch.isChecked)
            arabicNoDotChanged = true
            needSend = true
        }

        if (needRefresh) {
            HandWriteConfig.refresh()
        }
        // If the number row, cursor row or Kazakh flag is set, they go through the event
        // constructor. Otherwise a bare event still goes out when only the digit style or the
        // no-dot option changed. Both variants copy arabicNoDotChanged and clear the other named
        // flags.
        if (numberRowListener || cursorRowListener || kzRowListener) {
            val changedStatus = ChangeKeyboardEvent(numberRowListener, cursorRowListener, numberRowOn, kzRowListener)
            changedStatus.enFrChanged = false
            changedStatus.kzRowChanged = false
            changedStatus.voiceChanged = false
            changedStatus.configChanged = false
            changedStatus.arabicNoDotChanged = arabicNoDotChanged
            EventBus.getDefault().post(changedStatus)
        } else if (needSend) {
            val changedStatus = ChangeKeyboardEvent()
            changedStatus.enFrChanged = false
            changedStatus.kzRowChanged = false
            changedStatus.voiceChanged = false
            changedStatus.configChanged = false
            changedStatus.arabicNoDotChanged = arabicNoDotChanged
            EventBus.getDefault().post(changedStatus)
        }
    }

    /**
     * Takes fresh baselines each time the screen returns, so onPause measures changes since the
     * last resume.
     */
    override fun onResume() {
        super.onResume()
        configEnabled = ConfigManager.getInstance().isConfigEnabled()
        numberRowOn = KeyboardConfig2.isNumberRowOn()
        kzRow = PrefUtils.getInt(BaseApp.p, "CURRENT_KZ_KEYBOARD_ROW", 0)
    }
}
