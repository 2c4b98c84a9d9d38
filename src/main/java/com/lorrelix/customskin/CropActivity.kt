package com.lorrelix.customskin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import app.ui.binding.ActivityCropImageBinding
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.FileUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Crops a picture for a keyboard background: the picture (intent data, or the file in extra
 * "extra_photo") fills the crop view, and the part the view shows is saved as a PNG in the folder of
 * extra "dir" (else the custom skin folder). The result carries its path ("image") and where the
 * picture came from ("fromCamera").
 */
class CropActivity : BaseActivity() {
    private lateinit var binding: ActivityCropImageBinding
    private var source: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCropImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.authorText.text = intent.getStringExtra("author") ?: ""
        val photo = intent.getSerializableExtra("extra_photo") as File?
        source = try {
            if (photo != null) BitmapFactory.decodeFile(photo.path)
            else intent.data?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        } catch (e: Exception) {
            null
        }
        if (source == null) {
            finish()
            return
        }
        binding.cropView.setImageBitmap(source)
        binding.cropProgress.visibility = View.GONE
        binding.confirmButton.setOnClickListener { save() }
    }

    /** The centre part of the picture with the crop view's shape. */
    fun crop(bitmap: Bitmap, viewWidth: Int, viewHeight: Int): Bitmap {
        if (viewWidth <= 0 || viewHeight <= 0) return bitmap
        val scale = maxOf(viewWidth.toFloat() / bitmap.width, viewHeight.toFloat() / bitmap.height)
        val w = minOf(bitmap.width, Math.round(viewWidth / scale))
        val h = minOf(bitmap.height, Math.round(viewHeight / scale))
        return Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
    }

    private fun save() {
        val bitmap = source ?: return
        binding.cropProgress.visibility = View.VISIBLE
        val dir = File(intent.getStringExtra("dir") ?: FileUtils.getCustomSkinPath(this))
        dir.mkdirs()
        val file = File(dir, "crop_" + System.currentTimeMillis() + ".png")
        FileOutputStream(file).use { crop(bitmap, binding.cropView.width, binding.cropView.height).compress(Bitmap.CompressFormat.PNG, 100, it) }
        setResult(Activity.RESULT_OK, Intent().putExtra("image", file.path)
            .putExtra("fromCamera", if (intent.hasExtra("extra_photo")) "unsplash" else "album"))
        finish()
    }
}
