package com.lorrelix.expressmaker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import app.ui.binding.ActivityEmojiCropBinding
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.BitmapFileUtil
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import java.io.File

/**
 * Crops a photo for the emoji maker's face: the picked image (intent data) or the camera's file (extra
 * "extra_photo") is cut to its centre square; confirm writes it as PNG into the folder "dir" and returns
 * its path as "image".
 */
class ExpressCropActivity : BaseActivity() {
    private var square: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityEmojiCropBinding.inflate(layoutInflater)
        setContentView(binding.root)
        square = try {
            val photo = intent.getSerializableExtra("extra_photo") as File?
            val source = if (photo != null) BitmapFactory.decodeFile(photo.absolutePath)
            else contentResolver.openInputStream(intent.data!!).use { BitmapFactory.decodeStream(it) }
            val side = minOf(source.width, source.height)
            Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
        } catch (e: Exception) {
            null
        }
        if (square == null) {
            ToastUtils.showText(this, getString(com.lorrelix.areatype.R.string.opera_fail))
            finish()
            return
        }
        binding.cropImage.addView(ImageView(this).apply { setImageBitmap(square) })
        binding.cancel.setOnClickListener { finish() }
        binding.confirm.setOnClickListener { confirm() }
    }

    private fun confirm() {
        try {
            val dir = File(intent.getStringExtra("dir") ?: cacheDir.absolutePath)
            val file = File(dir, "crop_${System.currentTimeMillis()}.png")
            BitmapFileUtil.writeBitmap(square!!, file, false)
            setResult(Activity.RESULT_OK, Intent().putExtra("image", file.absolutePath))
        } catch (e: Exception) {
            ToastUtils.showText(this, getString(com.lorrelix.areatype.R.string.opera_fail))
        }
        finish()
    }
}
