package com.lorrelix.skin.test

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.SkinDialogBinding
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.gifts.SkinPreviewDialog
import com.lorrelix.softkeyboard.iraq.R

/** Developer screen ("vip弹窗"): shows the VIP skin dialog in its preview mode with the pictures and videos picked. */
class SkinDialogTest : BaseActivity() {
    private lateinit var binding: SkinDialogBinding

    private val pickLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) {
            SkinPreviewDialog(this, R.style.DialogStyle, null, uris.map { it.toString() }, "").show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SkinDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.chooseImage.setOnClickListener { pickLauncher.launch("*/*") }
    }
}
