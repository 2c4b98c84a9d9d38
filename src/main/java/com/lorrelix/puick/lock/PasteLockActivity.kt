/*
 * Settings screen for the paste-board password lock. It shows and edits PasteLockSettings (whether
 * the lock is used, the strategy number and the password) and sends an EventTracker event for each
 * change. The switch enables or disables the strategy and reset controls. Turning it on with no
 * password opens PasteSetPwdDialog, and turning it off clears the password and needLock. When the
 * screen finishes and was not opened from settings, onDestroy re-arms the lock.
 */
package com.lorrelix.puick.lock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import app.ui.binding.PasteLockBinding
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.softkeyboard.iraq.R
import kotlin.jvm.JvmStatic

class PasteLockActivity : BaseActivity() {

    /**
     * Read from the launch extra in both onCreate and onNewIntent. It decides whether leaving the
     * screen sets needLock in onDestroy.
     */
    private var fromSetting = false
    private lateinit var binding: PasteLockBinding
    private val viewModel by viewModels<PasteLockViewModel>()


    companion object {

        const val EXTRA_FROM_SETTING = "husdas"

        @JvmStatic
        fun start(context: Context, fromSetting: Boolean) {
            val intent = Intent(context, PasteLockActivity::class.java)
            // NEW_TASK lets start be called from a non-Activity context. With CLEAR_TOP, an
            // existing instance can receive the intent through onNewIntent instead of onCreate.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(EXTRA_FROM_SETTING, fromSetting)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PasteLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fromSetting = intent.getBooleanExtra(EXTRA_FROM_SETTING, false)
        val toolbar = binding.tool.toolbar
        toolbar.setTitle(R.string.paste_board)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.usePwd.isChecked = PasteLockSettings.used
        // Strategy 1, 2 and 3 map to the three radio buttons. Any other stored value leaves none
        // of them checked.
        when (PasteLockSettings.strategy) {
            1 -> binding.radioNextTime.isChecked = true
            2 -> binding.radioEveryScreen.isChecked = true
            3 -> binding.radioEveryTime.isChecked = true
        }
        // The saved state is applied before any listeners are attached, so setting it up here
        // opens no dialog and sends no event.
        setControlsEnabled(binding.usePwd.isChecked)
        binding.usePwd.setOnCheckedChangeListener { buttonView, isChecked ->
            setControlsEnabled(isChecked)
            PasteLockSettings.used = isChecked
            if (isChecked) {
                if (TextUtils.isEmpty(PasteLockSettings.password)) {
                    // Turning the lock on without a password asks for one; cancelling turns it off again
                    PasteSetPwdDialog(this) { realseted ->
                        if (!realseted) {
                            // Unchecking the switch runs this listener again with false. That
                            // disables the controls, clears needLock and the password, and sends a
                            // second tracking event.
                            binding.usePwd.isChecked = false
                            PasteLockSettings.used = false
                        }
                    }.show()
                }
            } else {
                // Clearing the password means the next enable prompts for a new one.
                PasteLockSettings.needLock = false
                PasteLockSettings.password = ""
            }
            val status = if (isChecked) "使用密码" else "关闭密码"
            EventTracker(applicationContext).setEvent("PasteBoardNew")
                .addArgument("lock_setting", status)
                .send()
        }

        binding.strategyGroup.setOnCheckedChangeListener { group, checkedId ->
            var status = ""
            when (checkedId) {
                R.id.radio_next_time -> {
                    status = "单次"
                    PasteLockSettings.strategy = 1
                }
                R.id.radio_every_screen -> {
                    status = "锁屏"
                    PasteLockSettings.strategy = 2
                }
                R.id.radio_every_time -> {
                    status = "每次"
                    PasteLockSettings.strategy = 3
                }
            }
            EventTracker(applicationContext).setEvent("PasteBoardNew")
                .addArgument("lock_setting", status)
                .send()
        }
        binding.resetPwd.setOnClickListener {
            PasteResetPwdDialog(this) { realseted ->
                if (realseted) {
                    // Only runs after the reset dialog reports success, and the result of the set
                    // dialog is ignored.
                    PasteSetPwdDialog(this, false) { }.show()
                }
            }.show()

            // Sent on every click, whether or not the reset goes on to succeed.
            EventTracker(applicationContext).setEvent("PasteBoardNew")
                .addArgument("lock_setting", "修改密码")
                .send()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false when the activity is only being recreated. So the lock is set only
        // on a real exit, and only if the lock is used and the password is non-empty.
        if (!fromSetting && isFinishing) {
            if (PasteLockSettings.used) {
                if (PasteLockSettings.password.isNotEmpty()) {
                    PasteLockSettings.needLock = true
                }
            }
        }
    }

    private fun setControlsEnabled(isChecked: Boolean) {
        binding.resetPwd.isEnabled = isChecked
        binding.lockStrategy.isEnabled = isChecked
        binding.radioNextTime.isEnabled = isChecked
        binding.radioEveryScreen.isEnabled = isChecked
        binding.radioEveryTime.isEnabled = isChecked
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps fromSetting matching the latest launch, so onDestroy judges by the most recent
        // intent.
        fromSetting = intent.getBooleanExtra(EXTRA_FROM_SETTING, false)
    }

}
