/*
 * Bottom sheet that asks the user to choose a photo source. Tapping gallery or camera sends a
 * fragment result under the key "photo_source" whose "source" entry is "gallery" or "camera", then
 * closes the sheet. The close button dismisses without sending a result, so the listener is not
 * called. setStyle runs in onCreate because the style must be set before the dialog is built. The
 * binding is inflated in onCreateView and used in onViewCreated, which runs after it.
 */
package com.lorrelix.fragment.emoji.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.ui.binding.DialogPhotoBottomBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorrelix.softkeyboard.iraq.R

class PhotoSourceBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: DialogPhotoBottomBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPhotoBottomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 绑定点击事件
        binding.galleryButton.setOnClickListener { onGalleryClick(it) }
        binding.cameraButton.setOnClickListener { onCameraClick(it) }
        binding.closeButton.setOnClickListener { onCancelClick(it) }
    }

    // 相册按钮点击
    private fun onGalleryClick(view: View) {
        // 发送结果并关闭弹框
        setFragmentResult("photo_source", bundleOf("source" to "gallery"))
        dismiss()
    }

    // 相机按钮点击
    private fun onCameraClick(view: View) {
        // 发送结果并关闭弹框
        setFragmentResult("photo_source", bundleOf("source" to "camera"))
        dismiss()
    }

    // 取消按钮点击
    private fun onCancelClick(view: View) {
        dismiss()
    }
}
