/*
 * Edits an LED light effect as a form: a radio group picks one of five effect types, which
 * controls the visible numeric fields, and a horizontal list edits the gradient's colour stops.
 * buildEffectInfo reads the form and colorStops into a new EffectInfo, and applyEffectInfo writes
 * an EffectInfo back into the form and the list. The toolbar menu either moves that EffectInfo
 * between the form and the current skin, or saves and loads it as JSON through the document
 * picker. colorStops is handed to the adapter itself, so each in-place change to it must be
 * followed by notifyDataSetChanged.
 */
package com.lorrelix.led

import android.app.AlertDialog
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ActivityLedTestBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.areatype.widget.CustomDialog
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.keyboard.led.LedController
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.EffectInfo
import com.lorrelix.softkeyboard.skin.SkinManager
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Locale
import okio.buffer
import okio.sink

class LedTestActivity : BaseActivity() {
    /**
     * The colours are opaque ARGB values: -1 shl 16 is 0xFFFF0000, and OR-ing 0xff shl 8 or 0xff
     * into -1 shl 24 gives 0xFF00FF00 and 0xFF0000FF, at positions 0, 0.5 and 1.
     */
    private val colorStops: MutableList<ColorStop> = mutableListOf(
            ColorStop(-1 shl 16, 0F),
            ColorStop((-1 shl 24) or (0xff shl 8), .5F),
            ColorStop((-1 shl 24) or 0xff, 1F)
    ) // 初始三个停留点，构成一个彩虹条

    private lateinit var binding: ActivityLedTestBinding

    /**
     * Mutable so the colour dialog can edit a stop in place; color is ARGB and position is never
     * range-checked or sorted.
     */
    class ColorStop(var color: Int, var position: Float) {
    }

    /**
     * Draws each stop as a swatch filled with its colour, with its position as text; the delete
     * view is registered as a child click so the listener set in onCreate receives it.
     */
    class ColorAdapter(layout: Int) : BaseQuickAdapter<ColorStop, BaseViewHolder>(layout) {
        override fun convert(helper: BaseViewHolder, item: ColorStop) {
            val image: ImageView = helper.getView(R.id.feed_image)
            helper.addOnClickListener(R.id.feed_item_delete)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            helper.setVisible(R.id.feed_item_delete, true)
            image.setBackgroundColor(item.color)
            helper.setText(R.id.led_pos, item.position.toString())
        }
    }

    private val colorAdapter = ColorAdapter(R.layout.led_color_item)

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. The callback gets null when the user cancels; otherwise it
     * snapshots the form at that moment, serialises it, and writes UTF-8 JSON through okio, where
     * use closes the sink and the stream under it.
     */
    val exportLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument()) {
        if (it != null) {
            try {
                val stream = contentResolver.openOutputStream(it)
                val effectInfo = buildEffectInfo()
                val jsonStr = JsonUtils.getInstance().toJson(effectInfo)
                // A null stream throws here and ends in the failure toast like any other
                // exception.
                val b = stream!!.sink().buffer()
                b.use {
                    b.writeString(jsonStr, StandardCharsets.UTF_8)
                    b.flush()
                }
                ToastUtils.show(this, "保存成功")
            } catch (e: Exception) {
                ToastUtils.show(this, "保存失败")
            }
        }
    }

    /**
     * Reads the chosen document as JSON into EffectInfo; a null parse result fails the !! below,
     * and every failure is only printed, with no toast to the user.
     */
    val importLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) {
        if (it != null) {
            try {
                val stream = contentResolver.openInputStream(it)
                val effectInfo = InputStreamReader(stream).use { reader ->
                    JsonUtils.getInstance().fromJson(reader, EffectInfo::class.java)
                }
                applyEffectInfo(effectInfo!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLedTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tool.toolbar.setMenuText("菜单")
        binding.tool.toolbar.setTitle("光效制作")
        binding.tool.toolbar.setOnMenuClickListener { showOptionsDialog() }
        binding.tool.toolbar.setNavigationOnClickListener { finish() }

        // Shows the linear-only fields to begin with, before any radio change has fired.
        updateFieldVisibility(1)
        // Must match the id-to-type mapping in buildEffectInfo; an unknown id falls back to linear
        // (1).
        binding.ledRg.setOnCheckedChangeListener { _, id ->
            val type = when (id) {
                R.id.led_linear -> 1
                R.id.led_sweep -> 2
                R.id.led_radial -> 3
                R.id.led_ripple -> 4
                R.id.led_point -> 5
                else -> 1
            }
            updateFieldVisibility(type)
        }

        binding.ledColorRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.ledColorRecycler.adapter = colorAdapter
        binding.ledColorAdd.setOnClickListener {
            showColorDialog(null)
        }
        // The adapter's data is the colorStops list itself, so removing through the adapter also
        // shortens colorStops.
        colorAdapter.setNewData(colorStops)
        colorAdapter.setOnItemChildClickListener { _, _, position ->
            colorAdapter.remove(position)
        }
        // Passes the stop object itself, so the dialog edits it in place rather than a copy.
        colorAdapter.setOnItemClickListener { _, _, position ->
            showColorDialog(colorStops[position])
        }
    }

    // Effect types: 1 linear, 2 sweep, 3 radial, 4 ripple, 5 point
    private fun updateFieldVisibility(type: Int) {
        // Width, height and X/Y speed are only for linear (1).
        binding.ledWidthTitle.visibility = if (type == 1) View.VISIBLE else View.GONE
        binding.ledWidth.visibility = if (type == 1) View.VISIBLE else View.GONE
        binding.ledHeightTitle.visibility = if (type == 1) View.VISIBLE else View.GONE
        binding.ledHeight.visibility = if (type == 1) View.VISIBLE else View.GONE
        binding.ledSpeedXTitle.visibility = if (type == 1) View.VISIBLE else View.GONE
        binding.ledSpeedX.visibility = if (type == 1) View.VISIBLE else View.GONE
        binding.ledSpeedYTitle.visibility = if (type == 1) View.VISIBLE else View.GONE
        binding.ledSpeedY.visibility = if (type == 1) View.VISIBLE else View.GONE

        // Expand speed shows for radial, ripple and point (3–5); rotate speed only for sweep (2).
        binding.ledSpeedExpandTitle.visibility = if (type == 3 || type == 4 || type == 5) View.VISIBLE else View.GONE
        binding.ledSpeedExpand.visibility = if (type == 3 || type == 4 || type == 5) View.VISIBLE else View.GONE
        binding.ledSpeedRotateTitle.visibility = if (type == 2) View.VISIBLE else View.GONE
        binding.ledSpeedRotate.visibility = if (type == 2) View.VISIBLE else View.GONE

        // Radius shows for every type except linear; the centre fields only for sweep, radial and
        // ripple (2–4).
        binding.ledRadiusTitle.visibility = if (type == 2 || type in (3..5)) View.VISIBLE else View.GONE
        binding.ledRadius.visibility = if (type == 2 || type in (3..5)) View.VISIBLE else View.GONE
        binding.ledCenterXTitle.visibility = if (type in (2..4)) View.VISIBLE else View.GONE
        binding.ledCenterX.visibility = if (type in (2..4)) View.VISIBLE else View.GONE
        binding.ledCenterYTitle.visibility = if (type in (2..4)) View.VISIBLE else View.GONE
        binding.ledCenterY.visibility = if (type in (2..4)) View.VISIBLE else View.GONE

        // Lifetime, count, ripple width and initial position belong to point (5) only.
        binding.ledMaxLifeTitle.visibility = if (type == 5) View.VISIBLE else View.GONE
        binding.ledMaxLife.visibility = if (type == 5) View.VISIBLE else View.GONE
        binding.ledMaxCountTitle.visibility = if (type == 5) View.VISIBLE else View.GONE
        binding.ledMaxCount.visibility = if (type == 5) View.VISIBLE else View.GONE
        binding.ledRippleWidthTitle.visibility = if (type == 5) View.VISIBLE else View.GONE
        binding.ledRippleWidth.visibility = if (type == 5) View.VISIBLE else View.GONE
        binding.ledInitPosTitle.visibility = if (type == 5) View.VISIBLE else View.GONE
        binding.ledInitPos.visibility = if (type == 5) View.VISIBLE else View.GONE

        binding.ledEmmitSpeedTitle.visibility = if (type == 4) View.VISIBLE else View.GONE
        binding.ledEmmitSpeed.visibility = if (type == 4) View.VISIBLE else View.GONE
        // Tile mode is hidden only for sweep.
        binding.ledTileMode.visibility = if (type != 2) View.VISIBLE else View.GONE
    }

    /**
     * Each channel is padded to two uppercase hex digits and alpha is left out when it is FF, so
     * 0xFF00FF00 gives "00FF00" and 0x80FF0000 gives "80FF0000"; both forms parse back in
     * showColorDialog once "#" is added.
     */
    private fun colorToHex(color: Int): String {
        val sb = StringBuilder()
        var a = Integer.toHexString(android.graphics.Color.alpha(color))
        var r = Integer.toHexString(android.graphics.Color.red(color))
        var g = Integer.toHexString(android.graphics.Color.green(color))
        var b = Integer.toHexString(android.graphics.Color.blue(color))
        a = if (a.length == 1) "0$a" else a
        r = if (r.length == 1) "0$r" else r
        g = if (g.length == 1) "0$g" else g
        b = if (b.length == 1) "0$b" else b
        a = a.uppercase(Locale.ROOT)
        r = r.uppercase(Locale.ROOT)
        g = g.uppercase(Locale.ROOT)
        b = b.uppercase(Locale.ROOT)
        if ("FF" != a) sb.append(a)
        sb.append(r)
                .append(g)
                .append(b)
        return sb.toString()
    }

    /**
     * A null stop means "add a new one"; otherwise the given stop is changed in place. The index
     * field is not prefilled and is used only when adding.
     */
    private fun showColorDialog(colorStop: ColorStop?) {
        val view = LayoutInflater.from(this).inflate(R.layout.led_color_dialog, null)
        val indexEdit = view.findViewById<EditText>(R.id.led_index_edit)
        val colorEdit = view.findViewById<EditText>(R.id.led_color_edit)
        val posEdit = view.findViewById<EditText>(R.id.led_position_edit)
        if (colorStop != null) {
            colorEdit.setText(colorToHex(colorStop.color))
            posEdit.setText((colorStop.position.toString()))
        }
        CustomDialog(this).inflateViews()
                .setTitle("设置名字")
                .setCustomView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ ->
                    var index = -1
                    try {
                        // A blank or non-integer index leaves -1, which means append at the end.
                        index = indexEdit.text.toString().toInt()
                    } catch (e: Exception) {
                    }
                    try {
                        // A malformed colour or position throws, and the catch below shows the
                        // exception message; an index past the list's size throws from add in the
                        // same way.
                        val color = android.graphics.Color.parseColor("#" + colorEdit.text.toString())
                        val p = posEdit.text.toString().toFloat()
                        if (colorStop != null) {
                            colorStop.color = color
                            colorStop.position = p
                        } else {
                            if (index != -1) {
                                colorStops.add(index, ColorStop(color, p))
                            } else {
                                colorStops.add(ColorStop(color, p))
                            }
                        }
                        colorAdapter.notifyDataSetChanged()

                        // The callback returns false after a successful change and true after any
                        // parse or insert error.
                        false
                    } catch (e: Exception) {
                        ToastUtils.show(this, e.message)
                        true
                    }
                }
                .show()
    }

    /**
     * Replaces the current skin's effect with a fresh snapshot of the form, then calls
     * LedController.reload().
     */
    private fun applyEffectToSkin() {
        val currSkin = SkinManager.getCurrentSkin()
        if (currSkin != null) {
            currSkin.effectInfo = buildEffectInfo()
            LedController.reload()
        } else {
            ToastUtils.show(this, "当前皮肤不能应用效果")
        }
    }

    /**
     * Passes the skin's own EffectInfo to applyEffectInfo, which can write this screen's colour
     * stops into it when that effect has no colours.
     */
    private fun loadSkinEffect() {
        val currSkin = SkinManager.getCurrentSkin()
        if (currSkin != null && currSkin.effectInfo != null) {
            val effectInfo = currSkin.effectInfo
            applyEffectInfo(effectInfo)
        } else {
            ToastUtils.show(this, "当前皮肤无效果")
        }
    }

    /**
     * Every field is parsed, even ones hidden for the chosen type. A blank or non-integer field
     * keeps EffectInfo's default for that field only.
     */
    private fun buildEffectInfo(): EffectInfo {
        // Created outside the try so that a thrown exception still returns an object holding every
        // field set before the failure.
        val result = EffectInfo()
        try {
            result.apply {
                type = when (binding.ledRg.checkedRadioButtonId) {
                    R.id.led_linear -> 1
                    R.id.led_sweep -> 2
                    R.id.led_radial -> 3
                    R.id.led_ripple -> 4
                    R.id.led_point -> 5
                    else -> 1
                }
                // Fractional fields are typed as whole hundredths: "150" becomes 1.5f, while "1.5"
                // fails toIntOrNull and keeps the default. Rotate speed, life, count and emit
                // speed are taken as plain integers.
                width = binding.ledWidth.text.toString().toIntOrNull()?.let { it / 100f } ?: width
                height = binding.ledHeight.text.toString().toIntOrNull()?.let { it / 100f } ?: height
                speedX = binding.ledSpeedX.text.toString().toIntOrNull()?.let { it / 100f } ?: speedX
                speedY = binding.ledSpeedY.text.toString().toIntOrNull()?.let { it / 100f } ?: speedY
                expandSpeed = binding.ledSpeedExpand.text.toString().toIntOrNull()?.let { it / 100f } ?: expandSpeed
                rotateSpeed = binding.ledSpeedRotate.text.toString().toIntOrNull() ?: rotateSpeed
                radius = binding.ledRadius.text.toString().toIntOrNull()?.let { it / 100f } ?: radius
                centerX = binding.ledCenterX.text.toString().toIntOrNull()?.let { it / 100f } ?: centerX
                centerY = binding.ledCenterY.text.toString().toIntOrNull()?.let { it / 100f } ?: centerY
                maxLife = binding.ledMaxLife.text.toString().toIntOrNull() ?: maxLife
                maxCount = binding.ledMaxCount.text.toString().toIntOrNull() ?: maxCount
                emmitSpeed = binding.ledEmmitSpeed.text.toString().toIntOrNull() ?: emmitSpeed
                rippleWidth = binding.ledRippleWidth.text.toString().toIntOrNull()?.let { it / 100f } ?: rippleWidth
                rippleInitPos = binding.ledInitPos.text.toString().toIntOrNull()?.let { it / 100f } ?: rippleInitPos

                // colors and positions are parallel arrays of equal length, in the list's current
                // order.
                colors = colorStops.map { it.color }.toIntArray()
                positions = colorStops.map { it.position }.toFloatArray()
                // Stored as the Shader.TileMode ordinal; no checked button gives MIRROR.
                tileMode = when (binding.ledTileMode.checkedRadioButtonId) {
                    R.id.led_clamp -> Shader.TileMode.CLAMP.ordinal
                    R.id.led_repeat -> Shader.TileMode.REPEAT.ordinal
                    R.id.led_mirror -> Shader.TileMode.MIRROR.ordinal
                    else -> Shader.TileMode.MIRROR.ordinal
                }
            }
        } catch (e: Exception) {

        }
        return result
    }

    /**
     * Does the reverse of buildEffectInfo. A type outside 1–5 leaves every type button unchecked
     * but is still passed to updateFieldVisibility.
     */
    private fun applyEffectInfo(effectInfo: EffectInfo) {
        val type = effectInfo.type
        binding.ledLinear.isChecked = type == 1
        binding.ledSweep.isChecked = type == 2
        binding.ledRadial.isChecked = type == 3
        binding.ledRipple.isChecked = type == 4
        binding.ledPoint.isChecked = type == 5
        updateFieldVisibility(type)
        // Multiplying by 100 and truncating turns 1.234f into "123", so a round trip through the
        // form keeps only whole hundredths.
        binding.ledWidth.setText(((effectInfo.width * 100).toInt()).toString())
        binding.ledHeight.setText(((effectInfo.height * 100).toInt()).toString())
        binding.ledSpeedX.setText(((effectInfo.speedX * 100).toInt()).toString())
        binding.ledSpeedY.setText(((effectInfo.speedY * 100).toInt()).toString())
        binding.ledSpeedExpand.setText(((effectInfo.expandSpeed * 100).toInt()).toString())
        binding.ledSpeedRotate.setText(effectInfo.rotateSpeed.toString())
        binding.ledRadius.setText(((effectInfo.radius * 100).toInt()).toString())
        binding.ledCenterX.setText(((effectInfo.centerX * 100).toInt()).toString())
        binding.ledCenterY.setText(((effectInfo.centerY * 100).toInt()).toString())
        binding.ledMaxLife.setText(effectInfo.maxLife.toString())
        binding.ledMaxCount.setText(effectInfo.maxCount.toString())
        binding.ledEmmitSpeed.setText(effectInfo.emmitSpeed.toString())
        binding.ledRippleWidth.setText(((effectInfo.rippleWidth * 100).toInt()).toString())
        binding.ledInitPos.setText(((effectInfo.rippleInitPos * 100).toInt()).toString())


        // A tileMode matching none of the three leaves all unchecked, which buildEffectInfo then
        // reads as MIRROR.
        binding.ledClamp.isChecked = effectInfo.tileMode == Shader.TileMode.CLAMP.ordinal
        binding.ledRepeat.isChecked = effectInfo.tileMode == Shader.TileMode.REPEAT.ordinal
        binding.ledMirror.isChecked = effectInfo.tileMode == Shader.TileMode.MIRROR.ordinal

        // With no colours, the current stops are kept and also written into effectInfo; otherwise
        // they are replaced.
        if (effectInfo.colors == null || effectInfo.colors.isEmpty()) {
            effectInfo.colors = colorStops.map { it.color }.toIntArray()
            effectInfo.positions = colorStops.map { it.position }.toFloatArray()
        } else {
            colorStops.clear()
            // Unpaired entries are dropped: 4 colours with 3 positions give 3 stops.
            val limit = Math.min(effectInfo.colors.size, effectInfo.positions.size)
            for (i in 0 until limit) {
                colorStops.add(ColorStop(effectInfo.colors[i], effectInfo.positions[i]))
            }
        }
        colorAdapter.notifyDataSetChanged()

    }

    /**
     * Item 0 is preselected and does nothing beyond closing the dialog; any choice dismisses it
     * after its action runs.
     */
    fun showOptionsDialog() {
        val array = arrayOf("无", "复制当前皮肤效果", "应用效果到当前皮肤", "保存", "从本地文件加载")
        AlertDialog.Builder(this)
                .setSingleChoiceItems(array, 0) { dialog, which ->
                    when (which) {
                        1 -> loadSkinEffect()
                        2 -> applyEffectToSkin()
                        3 -> exportToFile()
                        4 -> {
                            // Any MIME type may be picked; a file that isn't EffectInfo JSON fails
                            // inside importLauncher's callback.
                            importLauncher.launch(arrayOf("*/*"))
                        }
                    }
                    dialog.dismiss()
                }
                .show()
    }

    private fun exportToFile() {
        try {
            // "led.json" is only the suggested name; the user picks the final location, and a
            // launch that throws shows its message as a toast.
            exportLauncher.launch("led.json")
        } catch (e: Exception) {
            ToastUtils.show(this, e.message)
        }
    }
}
