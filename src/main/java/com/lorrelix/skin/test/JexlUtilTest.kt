package com.lorrelix.skin.test

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.ActivityJexlBinding
import com.lorrelix.baselibrary.base.BaseActivity
import org.apache.commons.jexl3.JexlBuilder
import org.apache.commons.jexl3.JexlException
import org.apache.commons.jexl3.MapContext

/** Developer screen ("jexl计算测试"): shows the value of the JEXL expression typed in, or why it fails. */
class JexlUtilTest : BaseActivity() {
    private lateinit var binding: ActivityJexlBinding
    private val jexl = JexlBuilder().create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJexlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.resultTextView.text = evaluate(s.toString())
            }
        })
    }

    private fun evaluate(text: String): String = try {
        jexl.createExpression(text).evaluate(MapContext()).toString()
    } catch (e: JexlException) {
        e.message ?: e.toString()
    }
}
