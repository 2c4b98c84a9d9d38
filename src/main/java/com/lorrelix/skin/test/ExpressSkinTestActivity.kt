/*
 * Lets a user edit the expression-panel colors of a keyboard skin in text fields, then save them
 * to a JSON file, load them from one, copy them from the current skin or apply them to it. The
 * form is the only working copy: fillForm writes an ExpressSkin into the fields and
 * readSkinFromForm builds a new one from them, so every save and apply reflects what is on screen.
 * A color bar fills the last tapped field, tracked through each field's selected flag.
 */
package com.lorrelix.skin.test

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.ExpressSkinTestBinding
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.softkeyboard.skin.ExpressSkin
import com.lorrelix.softkeyboard.skin.SkinManager
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import okio.buffer
import okio.sink

class ExpressSkinTestActivity : BaseActivity() {
    private lateinit var binding: ExpressSkinTestBinding
    /**
     * Filled once in onCreate with only the direct EditText children of expressRoot, so the color
     * bar cannot reach fields nested deeper in the layout.
     */
    val editTexts = mutableListOf<EditText>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExpressSkinTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        for (i in 0 until binding.expressRoot.childCount) {
            val childAt = binding.expressRoot.getChildAt(i)
            if (childAt is EditText) {
                editTexts.add(childAt)
            }
        }
        editTexts.forEach { editText ->
            editText.setOnClickListener {
                selectEditText(editText)
            }
        }
        binding.expressColorSeek.setOnColorChangeListener { colorBarPosition, alphaBarPosition, color ->
            onColorPicked(colorBarPosition, alphaBarPosition, color)
        }
        // This button opens the create-document picker and writes the form to the chosen file,
        // while expressTestImport below opens an existing file and loads it into the form.
        binding.expressTestSave.setOnClickListener {
            launchImport()
        }
        binding.expressTestApply.setOnClickListener {
            saveToCurrentSkin()
        }
        binding.expressTestImport.setOnClickListener {
            launchExport()
        }
        binding.expressTestCopy.setOnClickListener {
            loadCurrentSkin()
        }
    }


    /**
     * Copies the current skin's expression colors into the form. If there is no current skin or it
     * has no expressSkin, a toast is shown and the fields are left unchanged.
     */
    private fun loadCurrentSkin() {
        val skin = SkinManager.getCurrentSkin()
        if (skin?.expressSkin == null) {
            ToastUtils.show(this, "当前皮肤没有表情皮肤")
        } else {
            skin.expressSkin?.let { fillForm(it) }
        }
    }


    /**
     * Registered in a property initializer, so it runs during construction and before the activity
     * starts, as the result API requires. A cancelled picker delivers a null URI.
     */
    val importLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.CreateDocument()) {
            saveSkinToFile(this, it)
        }

    private fun launchImport() {
        // This is only a suggested file name, and the user can change it in the picker.
        importLauncher.launch("express.json")
    }

    private fun saveSkinToFile(activity: ExpressSkinTestActivity, uri: Uri?) {
        if (uri == null) {
            return
        }
        try {
            val outputStream = activity.contentResolver.openOutputStream(uri)
            val readSkinFromForm = readSkinFromForm()
            val str = JsonUtils.getGson().toJson(readSkinFromForm)
            // The form is serialized with the shared Gson instance as UTF-8 text. use closes the
            // sink and the stream it wraps, and any exception, including a null stream reaching
            // !!, ends in the failure toast.
            outputStream!!.sink().buffer().use { sink ->
                sink.writeString(str, StandardCharsets.UTF_8)
                sink.flush()
            }
            ToastUtils.show(activity, "保存成功")
        } catch (e: Exception) {
            ToastUtils.show(activity, "保存失败")
        }
    }

    /**
     * Replaces the current skin's expressSkin with a new object built from the form. When there is
     * no current skin, nothing happens and no message is shown.
     */
    private fun saveToCurrentSkin() {
        val readSkinFromForm = readSkinFromForm()
        SkinManager.getCurrentSkin()?.let {
            it.expressSkin = readSkinFromForm
        }
    }

    val exportLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) {
            loadSkinFromUri(this, it)
        }

    private fun launchExport() {
        exportLauncher.launch(arrayOf("*/*"))
    }

    /**
     * Errors here are only printed, with no toast. An empty file makes Gson return null, so skin!!
     * throws into the same catch and the form keeps its contents.
     */
    private fun loadSkinFromUri(activity: ExpressSkinTestActivity, uri: Uri?) {
        if (uri == null) {
            return
        }
        try {
            val inputStream = activity.contentResolver.openInputStream(uri)
            val skin = InputStreamReader(inputStream).use { reader ->
                JsonUtils.getGson().fromJson(reader, ExpressSkin::class.java)
            }
            fillForm(skin!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun fillForm(skin: ExpressSkin) {
        binding.topBkg.setText(skin.topBkg)
        binding.topColor.setText(skin.topColor)
        binding.topTabSel.setText(skin.topTabSel)

        binding.midBkg.setText(skin.midBkg)
        binding.midColor.setText(skin.midColor)
        binding.midPress.setText(skin.midPress)
        binding.midDivide.setText(skin.midDivide)
        binding.midSub.setText(skin.midSub)
        binding.midDotSel.setText(skin.midDotSel)
        binding.midDotNor.setText(skin.midDotNor)

        binding.bottomBkg.setText(skin.bottomBkg)
        binding.bottomColor.setText(skin.bottomColor)
        binding.bottomSel.setText(skin.bottomSel)
        binding.bottomShadow.setText(skin.bottomShadow)

        binding.popBkg.setText(skin.popBkg)
        binding.popColor.setText(skin.popColor)
    }

    /**
     * Each field is trimmed, so " #FF000000 " becomes "#FF000000" and a blank field becomes an
     * empty string rather than null.
     */
    private fun readSkinFromForm(): ExpressSkin {
        val expressSkin = ExpressSkin()
        expressSkin.topBkg = binding.topBkg.text.toString().trim()
        expressSkin.topColor = binding.topColor.text.toString().trim()
        expressSkin.topTabSel = binding.topTabSel.text.toString().trim()

        expressSkin.midBkg = binding.midBkg.text.toString().trim()
        expressSkin.midColor = binding.midColor.text.toString().trim()
        expressSkin.midPress = binding.midPress.text.toString().trim()
        expressSkin.midDivide = binding.midDivide.text.toString().trim()
        expressSkin.midSub = binding.midSub.text.toString().trim()
        expressSkin.midDotSel = binding.midDotSel.text.toString().trim()
        expressSkin.midDotNor = binding.midDotNor.text.toString().trim()

        expressSkin.bottomBkg = binding.bottomBkg.text.toString().trim()
        expressSkin.bottomColor = binding.bottomColor.text.toString().trim()
        expressSkin.bottomSel = binding.bottomSel.text.toString().trim()
        expressSkin.bottomShadow = binding.bottomShadow.text.toString().trim()

        expressSkin.popBkg = binding.popBkg.text.toString().trim()
        expressSkin.popColor = binding.popColor.text.toString().trim()


        return expressSkin
    }

    private fun onColorPicked(colorBarPosition: Int, alphaBarPosition: Int, color: Int) {
        // Format the picked color as #AARRGGBB
        val colorString = String.format(
            "#%02X%02X%02X%02X",
            Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)
        )
        for (editText in editTexts) {
            if (editText.isSelected) {
                editText.setText(colorString)
            }
        }
    }

    private fun selectEditText(text: EditText) {
        for (editText in editTexts) {
            // Every other field is cleared, so at most one field is selected after a tap and
            // onColorPicked writes to that one only.
            editText.isSelected = text == editText
        }
    }
}
