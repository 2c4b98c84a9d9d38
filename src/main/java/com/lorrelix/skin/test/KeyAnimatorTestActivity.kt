/*
 * Provides an editor screen for a key animation. The form describes either a background colour
 * animation or a font value animation; buildAnimatorFromInputs turns the form into a KeyAnimator,
 * and populateFromAnimator fills the form back from one. The toolbar menu opens a choice dialog
 * that can copy the current skin's animator into the form, apply the form to the current skin,
 * save it as JSON through a create-document picker, or load JSON through an open-document picker.
 * Click colours live in colorList, are shown by ColorAdapter in a horizontal list and are edited
 * through a dialog. Since binding is lateinit, onCreate must inflate it before any handler runs.
 */
package com.lorrelix.skin.test

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.CreateDocument
import androidx.activity.result.contract.ActivityResultContracts.OpenDocument
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.areatype.widget.CustomDialog
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.ime.SoftKeyboard
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.KeyAnimator
import com.lorrelix.softkeyboard.skin.SkinManager
import app.ui.binding.AnimatorTestBinding
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import okio.BufferedSink
import okio.buffer
import okio.sink

class KeyAnimatorTestActivity : AppCompatActivity() {

    private lateinit var binding: AnimatorTestBinding
    /**
     * Starts with two colours so the colour list is not empty before any animator is loaded;
     * saveColorInput and populateFromAnimator change this list in place.
     */
    private val colorList: MutableList<String> = mutableListOf("#ff0000", "#ffff00")

    private val colorAdapter = ColorAdapter(R.layout.led_color_item)

    /**
     * Both launchers are registered as field initializers, so registration happens before the
     * activity is started, as the Activity Result API requires; a null Uri from a cancelled picker
     * is handled by the callbacks.
     */
    val saveFileLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(CreateDocument()) { uri ->
            saveAnimatorToUri(uri)
        }

    val openFileLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(OpenDocument()) { uri ->
            loadFromUri(uri)
        }


    private fun onMenuClick(v: View) {
        showOptionsDialog()
    }

    private fun onNavigateBack(v: View) {
        finish()
    }


    // Animator type: 0 = background, 1 = font
    private fun onTypeChecked(group: RadioGroup, checkedId: Int) {
        // If no radio button is checked, checkedId is -1 and the font type is chosen.
        val type = when (checkedId) {
            R.id.a_bkg -> 0
            else -> 1
        }
        updateTypeVisibility(type)
    }

    private fun onAddColorClick(v: View) {
        // Position -1 tells the dialog and saveColorInput that this is a new colour rather than an
        // edit.
        showColorEditDialog("#000000", -1)
    }

    private fun onColorDeleteClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        colorAdapter.remove(position)
    }

    private fun onColorItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        showColorEditDialog(colorList[position], position)
    }


    /**
     * Failures here, including a missing stream, malformed JSON or a null result caught by the
     * non-null assertion, are only printed and leave the form unchanged.
     */
    private fun loadFromUri(uri: Uri?) {
        if (uri == null) {
            return
        }
        try {
            val inputStream = contentResolver.openInputStream(uri)
            // use closes the stream even when parsing throws.
            val animator = inputStream.use {
                JsonUtils.getGson().fromJson(InputStreamReader(it), KeyAnimator::class.java)!!
            }
            populateFromAnimator(animator)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadFromAssets() {
        try {
            // Starts the create-document picker with a suggested file name; the chosen Uri is
            // passed to saveAnimatorToUri.
            saveFileLauncher.launch("keyAnimator.json")
        } catch (e: Exception) {
            ToastUtils.show(this, e.message)
        }
    }

    /**
     * Exactly one group is visible: type 1 shows the font value fields, and any other value shows
     * only the background colour fields.
     */
    private fun updateTypeVisibility(type: Int) {
        binding.aFontGroup.isVisible = (type == 1)
        binding.aBkgGroup.isVisible = (type == 0)
    }

    private fun onMenuOptionSelected(
        di: DialogInterface,
        i: Int
    ) {
        // Index 0 is the first menu entry and does nothing except close the dialog.
        when (i) {
            1 -> loadCurrentSkinAnimator()
            2 -> applyAnimatorToSkin()
            3 -> loadFromAssets()
            4 -> openFileLauncher.launch(arrayOf("*/*"))
        }
        di.dismiss()
    }

    private fun showColorEditDialog(color: String, position: Int) {
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.led_color_dialog, null)
        val indexEdit: EditText = dialogView.findViewById(R.id.led_index_edit)
        val colorEdit: EditText = dialogView.findViewById(R.id.led_color_edit)
        val positionEdit: EditText = dialogView.findViewById(R.id.led_position_edit)
        // The position field is not used for colours, so it is hidden.
        positionEdit.visibility = View.GONE
        colorEdit.setText(color.replace("#", ""))
        // When an existing colour is edited, its index is shown but locked, so the edit replaces
        // that entry instead of moving it.
        if (position != -1) {
            indexEdit.isEnabled = false
            indexEdit.setText(position.toString())
        }

        CustomDialog(this).inflateViews()
            .setTitle("设置名字")
            .setCustomView(dialogView)
            .setNegativeButton("取消", null)
            .setPositiveButton(
                "确定",
                { dialog: CustomDialog, view: View ->
                    saveColorInput(indexEdit, colorEdit, position, dialog, view)
                })
            .show()

    }

    // Returns true to keep the dialog open when the input is invalid
    private fun saveColorInput(
        indexEdit: EditText,
        colorEdit: EditText,
        position: Int,
        dialog: CustomDialog,
        view: View
    ): Boolean {
        // A blank or non-numeric index falls back to -1, which appends the colour at the end.
        var index = -1
        try {
            index = indexEdit.text.toString().toInt()
        } catch (th: Exception) {
        }
        try {
            val colorStr = "#${colorEdit.text}"
            // Used only as a check: an invalid hex string throws and the dialog stays open.
            Color.parseColor(colorStr)
            if (position == -1) {
                if (index == -1) {
                    colorList.add(colorStr)
                } else {
                    // For example, with the list at its start and index 1, colour 00ff00 gives
                    // #ff0000, #00ff00, #ffff00; an index past the end throws
                    // IndexOutOfBoundsException, which is caught below.
                    colorList.add(index, colorStr)
                }
            } else {
                // For edits the index field is ignored and the entry at position is overwritten.
                colorList[position] = colorStr
            }
            colorAdapter.notifyDataSetChanged()
            return false
        } catch (e: Exception) {
            ToastUtils.show(this, e.message)
            return true
        }
    }

    private fun applyAnimatorToSkin() {
        val currentSkin = SkinManager.getCurrentSkin()
        if (currentSkin != null) {
            // Validation failures carry a readable message from buildAnimatorFromInputs, which is
            // shown as a toast, and the skin is left unchanged.
            val animator = try {
                buildAnimatorFromInputs()
            } catch (e: Exception) {
                ToastUtils.show(this, e.message)
                return
            }
            // Replaces the animator on the live skin object, then asks a running keyboard, if any,
            // to refresh so the new animation is picked up.
            currentSkin.keyAnimator = animator
            if (SoftKeyboard.getInstance() != null) {
                SoftKeyboard.getInstance().onKeyboardChanged()
            }
        } else {
            ToastUtils.show(this, "当前皮肤不能应用效果")
        }
    }

    private fun loadCurrentSkinAnimator() {
        val currentSkin = SkinManager.getCurrentSkin()
        if (currentSkin == null || currentSkin.keyAnimator == null) {
            ToastUtils.show(this, "当前皮肤无效果")
        } else {
            populateFromAnimator(currentSkin.keyAnimator)
        }
    }

    private fun saveAnimatorToUri(uri: Uri?) {
        if (uri == null) {
            return
        }
        try {
            // The inner catch shows the message for invalid form input; the outer catch covers I/O
            // errors and a null output stream, and shows only a generic failure toast.
            val skin = try {
                buildAnimatorFromInputs()
            } catch (e: Exception) {
                ToastUtils.show(this, e.message)
                return
            }
            val json = JsonUtils.getGson().toJson(skin)
            val outputStream = contentResolver.openOutputStream(uri)
            val bufferedSink: BufferedSink = outputStream!!.sink().buffer()
            // use closes the sink and the stream it wraps, even when a write fails.
            bufferedSink.use {
                it.writeString(json!!, StandardCharsets.UTF_8)
                it.flush()
            }
            ToastUtils.show(this, "保存成功")
        } catch (e: Exception) {
            ToastUtils.show(this, "保存失败")
        }
    }

    /**
     * Throws IllegalArgumentException with a message fit for a toast when a field cannot be
     * parsed; callers catch it and show the message.
     */
    private fun buildAnimatorFromInputs(): KeyAnimator {
        val animator = KeyAnimator()
        // 0 = background animation, 1 = font animation
        animator.type = when (binding.typeRg.checkedRadioButtonId) {
            R.id.a_bkg -> 0
            else -> 1
        }

        try {
            animator.duration = binding.aDuration.text.toString().trim().toInt()
        } catch (th: Exception) {
            throw IllegalArgumentException("持续时间填写错误")
        }

        try {
            animator.repeatCount = binding.aRepeatCount.text.toString().trim().toInt()
        } catch (th: Exception) {
            throw IllegalArgumentException("重复次数填写错误")
        }

        animator.repeatMode = if (binding.aRepeatMode.isChecked) {
            ValueAnimator.REVERSE
        } else {
            ValueAnimator.RESTART
        }


        // Font animators keep only the numeric range; background animators keep only the colour
        // settings, and their unused fields stay at KeyAnimator defaults.
        if (animator.type != 0) {
            parseRangeValues(animator)
        } else {
            try {
                // The field holds hex digits without the leading #, for example ff0000, so it is
                // prefixed before parsing.
                animator.initColor = "#" + binding.aBkgInitColor.text.toString().trim()
                Color.parseColor(animator.initColor)
            } catch (th: Exception) {
                throw IllegalArgumentException("初始颜色填写错误")
            }
            // Tint type: 0 = over, 1 = add
            animator.tintType =
                when (binding.aTintType.checkedRadioButtonId) {
                    R.id.a_tint_type_over -> 0
                    else -> 1
                }
            // Color type: 0 = single, 1 = sequence, 2 = random
            animator.colorType =
                when (binding.ledTileMode.checkedRadioButtonId) {
                    R.id.a_sequense -> 1
                    R.id.a_random -> 2
                    else -> 0
                }
            animator.synParticle = binding.aSync.isChecked
            // Takes a snapshot of the current click colours as an array.
            animator.clickColors = colorList.toTypedArray()
        }
        return animator
    }

    private fun parseRangeValues(animator: KeyAnimator) {
        try {
            animator.initValue = binding.initValue.text.toString().trim().toFloat()
        } catch (th: Exception) {
            throw IllegalArgumentException("初始值填写错误")
        }
        try {
            animator.targetValue = binding.targetValue.text.toString().trim().toFloat()
        } catch (th: Exception) {
            throw IllegalArgumentException("结束值填写错误")
        }
    }

    /**
     * Fills every field, whatever the type, so switching the type radio afterwards still shows the
     * loaded values.
     */
    private fun populateFromAnimator(animator: KeyAnimator) {
        val type = animator.type
        updateTypeVisibility(type)
        // Both buttons are set because setting only one might not clear the other when a type
        // outside 0 and 1 is loaded.
        binding.aBkg.isChecked = (type == 0)
        binding.aFont.isChecked = (type == 1)

        binding.aDuration.setText(animator.duration.toString())
        binding.aRepeatCount.setText(animator.repeatCount.toString())
        binding.aRepeatMode.isChecked = (animator.repeatMode == ValueAnimator.REVERSE)

        binding.initValue.setText(animator.initValue.toString())
        binding.targetValue.setText(animator.targetValue.toString())
        binding.aSingle.isChecked = (animator.colorType == 0)
        binding.aSequense.isChecked = (animator.colorType == 1)
        binding.aRandom.isChecked = (animator.colorType == 2)
        binding.aTintTypeOver.isChecked = (animator.tintType == 0)
        binding.aTintTypeAdd.isChecked = (animator.tintType == 1)
        binding.aSync.isChecked = animator.synParticle
        // The stored colour includes #, which is stripped to match how buildAnimatorFromInputs
        // reads the field.
        animator.initColor?.let { binding.aBkgInitColor.setText(it.replace("#", "")) }
        if (animator.clickColors.isNullOrEmpty()) {
            animator.clickColors = colorList.toTypedArray()
        } else {
            colorList.clear()
            // Null and unparseable entries are dropped here because ColorAdapter.convert parses
            // each colour without catching errors.
            colorList.addAll(animator.clickColors.filterNotNull().filter { isValidColor(it) })
        }
        colorAdapter.notifyDataSetChanged()
    }

    private fun isValidColor(color: String): Boolean =
        try {
            Color.parseColor(color)
            true
        } catch (e: Exception) {
            false
        }


    class ColorAdapter(layoutResId: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

        override fun convert(helper: BaseViewHolder, item: String) {
            // Each item is a swatch filled with its colour, and a delete icon whose click goes to
            // the adapter's item-child listener.
            val faceView = helper.getView<ImageView>(R.id.feed_image)
            helper.addOnClickListener(R.id.feed_item_delete)
            faceView.scaleType = ImageView.ScaleType.CENTER_CROP
            helper.setVisible(R.id.feed_item_delete, true)
            // Throws for an invalid colour string, so colorList must hold only parseable colours.
            faceView.setBackgroundColor(Color.parseColor(item))
        }
    }

    fun showOptionsDialog() {
        // The index of each entry matches a case in onMenuOptionSelected; entry 0 is checked by
        // default and does nothing.
        val singleChoiceItems = arrayOf<CharSequence>(
            "无", "复制当前皮肤效果", "应用效果到当前皮肤", "保存",
            "从本地文件加载"
        )
        val builder = AlertDialog.Builder(this)
        builder.setSingleChoiceItems(
            singleChoiceItems, 0
        ) { dialog: DialogInterface, which: Int ->
            onMenuOptionSelected(
                dialog,
                which
            )
        }
        builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnimatorTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tool.toolbar.setMenuText("菜单")
        binding.tool.toolbar.setTitle("按键动画")
        binding.tool.toolbar.setOnMenuClickListener { v: View ->
            onMenuClick(v)
        }
        binding.tool.toolbar.setNavigationOnClickListener { v: View ->
            onNavigateBack(v)
        }
        // Starts with the background group shown before any radio change is reported.
        updateTypeVisibility(0)
        binding.typeRg.setOnCheckedChangeListener {
                group: RadioGroup, checkedId: Int ->
            onTypeChecked(group, checkedId)
        }

        binding.ledColorRecycler.setLayoutManager(
            LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        binding.ledColorRecycler.adapter = colorAdapter
        binding.ledColorAdd.setOnClickListener { v: View ->
            onAddColorClick(v)
        }
        // Binds colorList as the adapter's data, so the notifyDataSetChanged calls made after
        // changing the list refresh these swatches.
        colorAdapter.setNewData(colorList)
        colorAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener {
                adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            onColorDeleteClick(adapter, view, position)

        }
        colorAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener {
                adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            onColorItemClick(adapter, view, position)

        }
    }

}
