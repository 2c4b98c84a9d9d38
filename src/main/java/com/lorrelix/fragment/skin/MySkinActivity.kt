package com.lorrelix.fragment.skin

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityMySkinBinding
import com.bumptech.glide.Glide
import com.lorrelix.baselibrary.RtlGridLayoutManager
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.widgets.LorrelixToolbar
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import java.io.File

/**
 * My skins: the skins made with the editor, the downloaded ones and the built-in ones
 * (MySkinModel). A tap applies the skin; the delete mark removes a downloaded or made skin.
 */
class MySkinActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMySkinBinding
    private val model: MySkinModel by viewModels()
    private var skins: List<Skin> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMySkinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        findViewById<LorrelixToolbar>(R.id.toolbar).apply {
            setTitle(R.string.my_skin)
            setNavigationOnClickListener { finish() }
        }
        // The default skin's entry (and the remembered skin) for the list the model builds.
        SkinManager.setPicAndDefaultSkins(this, null, null, getString(R.string.skin_default))
        // Two columns right to left, as in the store's skin lists (skin_list_item is sized for them); a title fills its row.
        binding.recyclerView.layoutManager = RtlGridLayoutManager(this, 2).apply {
            setRtl(true)
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = if (isTitle(skins[position])) 2 else 1
            }
        }
        binding.recyclerView.adapter = SkinAdapter()
        model.skinsLiveData.observe(this) {
            skins = it.filterNotNull()
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun isTitle(skin: Skin) = "selfDesign" == skin.author

    private fun apply(skin: Skin) {
        val name = skin.name ?: return
        SkinManager.applySkin(this, if ("default" == name) null else skin)
        PrefUtils.putString(this, "current_skin_name", name)
        setResult(Activity.RESULT_OK)
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun delete(skin: Skin) {
        SkinManager.deleteSkins(this, listOf(skin))
        skins = skins.filter { it !== skin }
        // Deleting the keyboard's skin puts it back on the default skin, which the list keeps from now on.
        if (skin.name == SkinManager.getCurrentSkin()?.name) {
            SkinManager.setRemainSkin(this, "default")
            skins = skins.filter { it !== SkinManager.defaultSkin } + SkinManager.defaultSkin
            apply(SkinManager.defaultSkin)
        }
        setResult(Activity.RESULT_OK)
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private inner class SkinAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = skins.size

        override fun getItemViewType(position: Int) = if (isTitle(skins[position])) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 0) R.layout.skin_list_title else R.layout.skin_list_item
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val skin = skins[position]
            val view = holder.itemView
            if (isTitle(skin)) {
                view.findViewById<TextView>(R.id.skin_list_title_tv).text = skin.name
                return
            }
            view.findViewById<TextView>(R.id.skin_name_text).text = skin.title ?: skin.name
            val preview = File(SkinManager.getSkinDirByName(view.context, skin.name ?: ""), "preview.png")
            Glide.with(view).load(if (preview.exists()) preview else skin.preview_url)
                .into(view.findViewById(R.id.keyboard_image))
            val current = SkinManager.getCurrentSkin()?.name ?: "default"
            view.findViewById<View>(R.id.item_selected).visibility =
                if (current.equals(skin.name, true)) View.VISIBLE else View.GONE
            val deletable = skin !== SkinManager.defaultSkin && skin !== SkinManager.picSkin1 && skin !== SkinManager.picSkin2
            view.findViewById<View>(R.id.my_skin_delete_iv).apply {
                visibility = if (deletable) View.VISIBLE else View.GONE
                setOnClickListener { delete(skin) }
            }
            view.setOnClickListener { apply(skin) }
        }
    }
}
