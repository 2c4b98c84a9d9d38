/*
 * Hosts the screen for creating or editing one quick-text phrase, made of a content field and an
 * optional shortcut field. Callers enter through the companion start helpers, which pass either an
 * existing QuickInfo or plain text as intent extras. onCreate reads those extras and registers
 * with EventBus before initViews, which wires the watchers and then fills the fields. Typing in
 * either field re-evaluates whether the submit button is enabled. Saving runs on an IO coroutine
 * that checks for a shortcut conflict, then inserts or updates a database row and finishes the
 * activity on the main thread.
 */
package com.lorrelix.quicktext

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.common.util.ToolbarUtils
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.DispatcherProvider
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.ShortcutValidator
import com.lorrelix.util.runIo
import app.ui.binding.QuickTextEditBinding
import event.KeyboardCloseEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuickTextEditActivity : BaseActivity() {

    lateinit var binding: QuickTextEditBinding
    /**
     * Non-null only when an existing entry is being edited; saveData uses this to choose between
     * the create and update conflict checks.
     */
    private var quickInfo: QuickInfo? = null
    /**
     * Text passed through EXTRA_NET_TEXT; when it is non-empty it replaces any content taken from
     * quickInfo.
     */
    private var initialText: String = ""
    private var editViews: List<View>? = null
    private var isFirstLayout = true

    companion object {
        const val EXTRA_QUICK_TEXT = "QuickTextStr"
        const val EXTRA_NET_TEXT = "NetStr"

        @JvmStatic
        fun start(context: Context, pkgName: String, info: QuickInfo?) {
            val intent = Intent(context, QuickTextEditActivity::class.java)
            // A caller that passes this exact package name keeps its task and only clears
            // activities above this one; any other caller gets a freshly cleared task.
            if ("com.lorrelix.softkeyboard.iraq" == pkgName) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            if (info != null) {
                intent.putExtra(EXTRA_QUICK_TEXT, info)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithText(context: Context, pkgName: String, s: String?) {
            val intent = Intent(context, QuickTextEditActivity::class.java)
            if ("com.lorrelix.softkeyboard.iraq" == pkgName) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            // An empty string is not attached, so onCreate then falls back to "" just as it does
            // for null.
            if (s != null && s.isNotEmpty()) {
                intent.putExtra(EXTRA_NET_TEXT, s)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 使用ViewBinding初始化布局
        binding = QuickTextEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The root view is looked up by an id from another module's R class rather than through
        // the binding.
        val root = findViewById<View>(com.lorrelix.emojicon.R.id.root)
        ToolbarUtils.setup(root)

        // 获取Intent数据
        if (intent != null) {
            quickInfo = intent.getParcelableExtra(EXTRA_QUICK_TEXT)
            initialText = intent.getStringExtra(EXTRA_NET_TEXT) ?: ""
        }

        // 初始化EventBus
        EventBus.getDefault().register(this)

        // 初始化视图
        initViews()
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        // 收集所有编辑框视图
        editViews = listOf(
            binding.quickTextEdit,
            binding.quickEditShortEdit
        )

        // 初始化工具栏
        val toolbar = binding.quickEditToolbar
        toolbar.setTitle(R.string.quick_text)
        toolbar.setNavigationOnClickListener { finish() }

        // 初始化提交按钮
        binding.submitButton.setOnClickListener {
            // The event records the content length at tap time, before any validation or conflict
            // check.
            EventTracker(BaseApp.mContext).setEvent("QuickInputNew").addParam("EDIT", "save").addParam("editCount", "" + binding.quickTextEdit.text.toString().length).send()
            saveData()
        }

        // Runs before the watchers and fields are filled, so the button starts disabled whenever
        // the content is blank.
        updateSaveButtonState()

        // 初始化文本编辑框
        binding.quickTextEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val length = charSequence.length
                // The counter shows the current length over a fixed 500; for example, 12 typed
                // characters display as "12/500".
                binding.textNumber.text = "$length/500"
                updateSaveButtonState()
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // 初始化快捷编辑框
        binding.quickEditShortEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                //检查快捷键合法性
                if (ShortcutValidator.isInvalid(binding.quickEditShortEdit.text.toString())) {
                    binding.edit2VerifyText.visibility = View.VISIBLE
                    binding.edit2VerifyText.text = getText(R.string.quick_text_short_edit_verify)
                    binding.submitButton.isEnabled = false
                } else {
                    binding.edit2VerifyText.visibility = View.GONE
                    updateSaveButtonState()
                }
            }
        })

        // 填充数据
        if (quickInfo != null) {
            // setText fires the watchers registered above, so the counter and the button state
            // refresh as part of this fill.
            binding.quickTextEdit.setText(quickInfo!!.content)
            val textNumber: String? = quickInfo!!.content.length.toString() + "/500"
            binding.textNumber.text = textNumber
            binding.quickEditShortEdit.setText(quickInfo!!.shortCut)
            //将光标置于末尾
            binding.quickTextEdit.setSelection(quickInfo!!.content.length)
        } else {
            //新建快捷短语，快捷键可为空
            binding.quickEditShortEdit.setText("")
        }
        // This runs after the quickInfo fill, so shared text overwrites the stored content while
        // the shortcut is kept.
        if (initialText.length > 0) {
            binding.quickTextEdit.setText(initialText)
            binding.textNumber.text = initialText.length.toString() + "/500"
        }

        if (!isLayoutLtr()) {
            binding.quickTextEdit.gravity = Gravity.LEFT
            binding.quickEditShortEdit.gravity = Gravity.LEFT
        }

        // The margin is adjusted only on API 35 and newer; on older versions the layout's own
        // margin stays in place.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
                val systemBarsInsets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                )
                val layoutParams: ViewGroup.MarginLayoutParams = binding.submitButton.layoutParams as ViewGroup.MarginLayoutParams
                // With a bottom system bar of, say, 48px, the margin becomes 48px plus d_4; with
                // no bar it falls back to d_16.
                if (systemBarsInsets.bottom>0) {
                    layoutParams.bottomMargin = systemBarsInsets.bottom+resources.getDimensionPixelSize(R.dimen.d_4)
                } else {
                    layoutParams.bottomMargin = resources.getDimensionPixelSize(com.lorrelix.baselibrary.R.dimen.d_16)
                }
                binding.submitButton.layoutParams = layoutParams

                //必须继续把insets向下传递
                windowInsets
            }
        }
    }

    private suspend fun isShortCutAvailable(id: Int, shortCut: String): Boolean {
        // An empty shortcut always counts as available; otherwise the DAO must report zero
        // conflicts for this shortcut and id.
        return shortCut.isEmpty() || AppDatabase.getDatabase(BaseApp.mContext).quickDao.countConflicts(id, shortCut) == 0
    }

    /**
     * Always returns true, so the gravity change in initViews does not run.
     */
    fun isLayoutLtr(): Boolean {
        return true
    }

    /**
     * 保存数据
     */
    private fun saveData() {
        val content = binding.quickTextEdit.text.toString()


        // Trimming removes every leading and trailing character up to a space, control characters
        // included, so "  ab\n" becomes "ab".
        val shortcut = binding.quickEditShortEdit.text.toString().trim { it <= ' ' }

        // This local shadows the field of the same name, which is why the code below reaches the
        // field through this@QuickTextEditActivity.
        val quickInfo = QuickInfo(shortCut = shortcut, content = content)

        lifecycleScope.launch(DispatcherProvider.io()) {
            // 验证快捷键
            val isAvailable = if (this@QuickTextEditActivity.quickInfo == null) {
                // A new entry passes -1 as its id into the conflict query.
                isShortCutAvailable(-1, shortcut)
            } else {
                quickInfo.id = this@QuickTextEditActivity.quickInfo?.id ?: 0
                isShortCutAvailable(quickInfo.id, shortcut)
            }

            // On a conflict the warning is shown and nothing is written, so the activity stays
            // open for the user to change the shortcut.
            if (!isAvailable) {
                withContext(Dispatchers.Main) {
                    binding.edit2VerifyText.visibility = View.VISIBLE
                    binding.edit2VerifyText.text = getText(R.string.quick_text_short_edit_verify)
                }
                return@launch
            }

            // 快捷键为空时存为null
            if (TextUtils.isEmpty(quickInfo.shortCut)) {
                // A blank shortcut is stored as null, not as an empty string.
                quickInfo.shortCut = null
            }

            // 更新时间戳
            quickInfo.timeStamp = System.currentTimeMillis()

            //查询是否已有相同内容短语
            val existing = AppDatabase.getDatabase(BaseApp.mContext)
                .quickDao.findByContent(quickInfo.content)

            // 保存到数据库
            runIo(true) {
                val dao = AppDatabase.getDatabase(BaseApp.mContext).quickDao
                if (existing != null) {
                    quickInfo.id = existing.id
                    dao.updateRow(quickInfo.content, quickInfo.shortCut, quickInfo.timeStamp, quickInfo.id)
                } else {
                    dao.insert(quickInfo)
                }
            }

            // 切换到主线程执行保存完成操作
            withContext(Dispatchers.Main) {
                // finish is called only after the write block returns, and only on the main
                // thread.
                finish()
            }
        }
        // This event is sent right after the coroutine is launched, so it fires even when the
        // conflict check later aborts the save.
        EventTracker(this).setEvent("QuickInputNew").addParam("ShortcutLength",shortcut.length.toString()).send()
    }

    /**
     * 更新保存按钮状态
     */
    private fun updateSaveButtonState() {
        // 获取输入框文本
        val content = binding.quickTextEdit.text.toString().trim { it <= ' ' }

        // 如果输入框内容为空或全是空格，则禁用按钮
        if (TextUtils.isEmpty(content)) {
            // Blank or whitespace-only content disables saving no matter what the shortcut holds.
            binding.submitButton.isEnabled = false
            return
        }

        // 验证快捷键输入
        binding.submitButton.isEnabled= ShortcutValidator.isValid(binding.quickEditShortEdit.text.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 处理键盘关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKeyboardCloseEvent(event: KeyboardCloseEvent?) {
        if (event == null) return

        val params =
            binding.submitButton.layoutParams as ViewGroup.MarginLayoutParams
        // This writes the same bottom margin as the insets listener, so whichever callback runs
        // last sets the final value; while the keyboard is visible the margin is removed entirely.
        if (event.keyboardVisible) {
            params.bottomMargin = 0
        } else {
            // getDimension returns a float that toInt truncates, whereas the insets listener uses
            // getDimensionPixelSize for the same dimension.
            params.bottomMargin = resources.getDimension(com.lorrelix.baselibrary.R.dimen.d_16).toInt()
        }
        binding.submitButton.layoutParams = params
    }
}
