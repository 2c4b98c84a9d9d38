/*
 * Shows a bottom sheet where the user picks one of three report reasons and submits it. Tapping an
 * option stores it in selectedReason and redraws the radio icons and submit button. Submit passes
 * the stored reason to onReasonSelected and closes the sheet, or shows a toast if nothing was
 * picked. The binding is created in onCreateView, so the click handlers and selectReason work only
 * after that.
 */
package com.lorrelix.fragment.emoji.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import app.ui.binding.ReportBottomBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.softkeyboard.iraq.R

class ReportReasonDialog : BottomSheetDialogFragment() {
    
    companion object {
        /**
         * These codes are the values onReasonSelected receives.
         */
        const val REASON_INAPPROPRIATE = 1
        const val REASON_VIOLENT = 2
        const val REASON_FALSE = 3
    }

    private lateinit var binding: ReportBottomBinding
    /**
     * Null until an option is tapped; submit checks it to choose between reporting and the toast.
     */
    private var selectedReason: Int? = null
    /**
     * If the caller leaves this null, submit with a chosen reason still closes the sheet without
     * reporting anything.
     */
    var onReasonSelected: ((Int) -> Unit)? = null

    // onCreateView ليخرج الـ View الخاص بنا
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReportBottomBinding.inflate(inflater, container, false)
        return binding.root
    }

    // onViewCreated للتعامل مع الـ Views بعد إنشائها
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // إغلاق النافذة
        binding.reportClose.setOnClickListener {
            dismiss()
        }
        
        // تحديد الخيارات
        binding.optionInappropriate.setOnClickListener {
            selectReason(REASON_INAPPROPRIATE)
        }
        binding.optionViolent.setOnClickListener {
            selectReason(REASON_VIOLENT)
        }
        binding.optionFalse.setOnClickListener {
            selectReason(REASON_FALSE)
        }
        
        // زر الإرسال
        binding.btnSubmit.setOnClickListener {
            // dismiss() returns Unit, so this block never yields null and the toast branch runs
            // only when no reason was chosen.
            selectedReason?.let { reason ->
                onReasonSelected?.invoke(reason)
                dismiss()
            } ?: run {
                ToastUtils.show(requireContext(), R.string.report_select_reason)
            }
        }
    }
    
    private fun selectReason(reason: Int) {
        selectedReason = reason
        
        // تحديث الأيقونات
        updateRadioIcon(binding.checkInappropriate, reason == REASON_INAPPROPRIATE)
        updateRadioIcon(binding.checkViolent, reason == REASON_VIOLENT)
        updateRadioIcon(binding.checkFalse, reason == REASON_FALSE)
        
        // تفعيل الزر
        binding.btnSubmit.setBackgroundResource(R.drawable.report_submit_bg_active)
        // The button is restyled as active on the first pick and is not reset here, since a choice
        // can be changed but not cleared.
        binding.btnSubmit.setTextColor(resources.getColor(android.R.color.white))
    }
    
    private fun updateRadioIcon(imageView: ImageView, isSelected: Boolean) {
        imageView.setImageResource(
            if (isSelected) R.drawable.report_radio_selected else R.drawable.report_radio_unselected
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it is already in place when the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }
}
