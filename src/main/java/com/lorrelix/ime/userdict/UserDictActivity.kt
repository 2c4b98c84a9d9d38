package com.lorrelix.ime.userdict

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ActivityUserDictBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.widgets.LorrelixToolbar
import com.lorrelix.softkeyboard.iraq.R

/**
 * The user words of one keyboard language: add, edit (tap a word), tick words and delete them.
 * Opened from [DictLangActivity] with the language's IME code.
 */
class UserDictActivity : BaseActivity() {
    private lateinit var binding: ActivityUserDictBinding
    private var languageCode = 0
    private val adapter = WordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserDictBinding.inflate(layoutInflater)
        setContentView(binding.root)
        findViewById<LorrelixToolbar>(R.id.toolbar).apply {
            setTitle(R.string.personal_dict)
            setNavigationOnClickListener { finish() }
        }
        languageCode = intent.getIntExtra(EXTRA_LANGUAGE, 0)
        binding.dictRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.dictRecyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            showEditDialog(this, adapter.data[position].word, languageCode) { reload() }
        }
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.data[position].selected = !adapter.data[position].selected
            adapter.notifyItemChanged(position)
            updateDeleteGroup()
        }
        binding.addButton.setOnClickListener { showAddDialog(this, languageCode) { reload() } }
        binding.deleteGroup.setOnClickListener {
            addWords(adapter.data.filter { it.selected }, languageCode)
            reload()
        }
        reload()
    }

    /** Reads the words again; returns how many there are. */
    private fun reload(): Int {
        adapter.setNewData(loadUserWords(languageCode).toMutableList())
        updateDeleteGroup()
        return adapter.data.size
    }

    private fun updateDeleteGroup() {
        binding.deleteGroup.visibility = if (adapter.data.any { it.selected }) View.VISIBLE else View.GONE
    }

    private class WordAdapter : BaseQuickAdapter<UserWordInfo, BaseViewHolder>(R.layout.user_dict_text) {
        override fun convert(helper: BaseViewHolder, item: UserWordInfo?) {
            if (item == null) return
            helper.setText(R.id.text, item.word)
            helper.getView<View>(R.id.checkbox).isSelected = item.selected
            helper.addOnClickListener(R.id.checkbox)
        }
    }

    companion object {
        const val EXTRA_LANGUAGE = "language"

        @JvmStatic
        fun start(context: Context, languageCode: Int) {
            context.startActivity(Intent(context, UserDictActivity::class.java).putExtra(EXTRA_LANGUAGE, languageCode))
        }
    }
}
