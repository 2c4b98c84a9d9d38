package com.lorrelix.skin.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSkinCategoryBinding
import app.ui.binding.SkinCategoryBinding
import com.lorrelix.baselibrary.widgets.LorrelixToolbar
import com.lorrelix.softkeyboard.iraq.R
import com.bumptech.glide.Glide
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.NewSkinListEntity
import com.lorrelix.baseapp.AppConfig
import com.lorrelix.skin.detail.SkinCategoryDetailActivity
import com.lorrelix.api.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** All skin categories of the store (the home page's "all categories"); a tap opens its skins. */
class SkinCategoryActivity : AppCompatActivity() {

    private lateinit var binding: SkinCategoryBinding
    private val categories = ArrayList<NewSkinListEntity.DataBean.CategoriesBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SkinCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        findViewById<LorrelixToolbar>(R.id.toolbar).apply {
            setTitle(R.string.category_all)
            setNavigationOnClickListener { finish() }
        }
        binding.scRecycler.layoutManager = GridLayoutManager(this, 2)
        binding.scRecycler.adapter = CategoryAdapter()
        binding.swipeRefreshLayout.setOnRefreshListener { load() }
        load()
    }

    private fun load() {
        binding.swipeRefreshLayout.isRefreshing = true
        lifecycleScope.launch {
            val entity = withContext(Dispatchers.IO) {
                try {
                    ApiClient.getApi().getNewSkinList(
                        ApiConfig.BASE_URL + "api/skin/get_categories/", 1, 100, 1, "saudi",
                        ApiClient.getDeviceId(), ApiClient.getVersion(), packageName, AppConfig.CHANNEL
                    ).execute().body()
                } catch (e: Exception) {
                    null
                }
            }
            binding.swipeRefreshLayout.isRefreshing = false
            categories.clear()
            if (entity != null && entity.result == 0) {
                categories.addAll(entity.data.special_categories)
                categories.addAll(entity.data.categories)
            }
            binding.scRecycler.adapter?.notifyDataSetChanged()
        }
    }

    private inner class CategoryAdapter : RecyclerView.Adapter<CategoryHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CategoryHolder(ItemSkinCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = categories.size

        override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
            val category = categories[position]
            holder.binding.iscText.text = category.name
            Glide.with(holder.binding.iscIcon).load(category.top_skins.firstOrNull()?.preview_url).into(holder.binding.iscIcon)
            holder.binding.root.setOnClickListener {
                SkinCategoryDetailActivity.start(this@SkinCategoryActivity, category.name, category.id, category.remark)
            }
        }
    }

    private class CategoryHolder(val binding: ItemSkinCategoryBinding) : RecyclerView.ViewHolder(binding.root)
}
