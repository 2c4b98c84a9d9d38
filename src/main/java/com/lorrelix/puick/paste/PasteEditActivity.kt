/*
 * Edits one paste-board entry or creates a new one, depending on whether the launch extras carry a
 * record id. The text field enables and disables the save button. Save writes to the database on
 * an IO coroutine and then finishes. onNewIntent reloads the extras into the same instance.
 * Between onCreate and onDestroy, keyboard-visibility events from EventBus move the save button's
 * bottom margin.
 */
package com.lorrelix.puick.paste

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import app.ui.binding.PasteEditBinding

import com.lorrelix.api.model.PasteInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.DispatcherProvider
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.runIo

import event.KeyboardCloseEvent

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PasteEditActivity : BaseActivity() {
    private lateinit var binding: PasteEditBinding
    /**
     * -1 marks a new entry: saveData inserts a record while it stays -1 and updates record pasteId
     * otherwise.
     */
    var pasteId = -1
    var pasteContent = ""

    private fun onBackClicked(v: View) {
        finish()
    }

    private fun onSaveClicked(v: View) {
        // Logs the save with the current text length before any validation, e.g. "hello" sends
        // editCount 5.
        EventTracker(BaseApp.mContext).setEvent("PasteBoardNew")
            .addArgument("EDIT", "save")
            .addArgument("editCount", "${binding.pasteEdit.text.toString().length}")
            .send()
        saveData()
    }

    private fun saveData() {
        val content = binding.pasteEdit.text.toString()
        // Empty text shows a failure toast and writes nothing, so no empty record is inserted or
        // updated.
        if (content == "") {
            ToastUtils.show(this, com.lorrelix.imageeditor.R.string.opera_fail)
            return
        }
        lifecycleScope.launch(DispatcherProvider.io()) {
            runIo(true) {
                val dao = AppDatabase.getDatabase(BaseApp.mContext).pasteDao
                // limitLength's result, not the raw text, is what gets stored and matched against
                // existing records.
                val newContent = limitLength(content)
                //如果之前id 是初始值则视为新增，直接插入
                //否则视为编辑：先删除内容相同的其他记录，再更新本条
                if (pasteId == -1) {
                    dao.insert(
                        PasteInfo(
                            0, newContent, System.currentTimeMillis(), true, true
                        )
                    )
                } else {
                    // An existing record with the same text but a different id is deleted, so
                    // editing cannot leave two identical entries. A match on this same id is kept
                    // and updated.
                    val repeat = dao.findByContent(newContent)
                    if (repeat != null && pasteId != repeat.id) {
                        dao.delete(repeat)
                    }
                    // The update also sets the record's timestamp to the current time.
                    dao.updateContent(pasteId, newContent, System.currentTimeMillis())
                }

            }
            // finish() runs after runIo returns, so the screen closes only once the write block
            // has finished.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PasteEditBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        binding.toolbar.setTitle(R.string.back)
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
        // Missing extras fall back to -1 and an empty string, which opens the screen as a new,
        // empty entry.
        if (intent != null) {
            pasteId = intent.getIntExtra(EXTRA_PASTE_ID, -1)
            pasteContent = intent.getStringExtra(EXTRA_CONTENT) ?: ""
        }
        binding.pasteEdit.setText(pasteContent)
        binding.pasteEdit.requestFocus()
        // The initial state is set here because the watcher is added after setText and only reacts
        // to later edits. Opening with content enables save straight away.
        binding.submitButton.isEnabled = binding.pasteEdit.text.isNotEmpty()
        binding.pasteEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.submitButton.isEnabled = binding.pasteEdit.text.isNotEmpty()
            }
        })
        binding.submitButton.setOnClickListener { onSaveClicked(it) }
        // kb p 隐藏的时候响应
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKeyboardCloseEvent(event: KeyboardCloseEvent?) {
        if (event == null) return
        // The cast needs the button's parent to supply margin layout params. Reassigning
        // layoutParams below makes the button lay out again with the new margin.
        val layoutParams = binding.submitButton.layoutParams as ViewGroup.MarginLayoutParams
        // A visible keyboard drops the margin to 0, and a hidden one restores the d_16 dimension.
        if (event.keyboardVisible) {
            layoutParams.bottomMargin = 0
        } else {
            layoutParams.bottomMargin = resources.getDimension(com.lorrelix.baselibrary.R.dimen.d_16).toInt()
        }
        binding.submitButton.layoutParams = layoutParams
    }

    /**
     * The same instance is reused for a new launch. setText here fires the watcher added in
     * onCreate, which updates the save button's state.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pasteId = intent.getIntExtra(EXTRA_PASTE_ID, -1)
        pasteContent = intent.getStringExtra(EXTRA_CONTENT) ?: ""
        binding.pasteEdit.setText(pasteContent)
        binding.pasteEdit.requestFocus()
    }

    companion object {
        /**
         * Keys shared by the start helpers, onCreate and onNewIntent.
         */
        const val EXTRA_PASTE_ID = "UIGD"
        const val EXTRA_CONTENT = "MUIE"

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PasteEditActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        //修改
        @JvmStatic
        fun startWithContent(context: Context, id: Int, content: String) {
            // Opens in edit mode for record id, with its content prefilled, so saving updates that
            // record.
            val intent = Intent(context, PasteEditActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(EXTRA_PASTE_ID, id)
            intent.putExtra(EXTRA_CONTENT, content)
            context.startActivity(intent)
        }
    }
}
