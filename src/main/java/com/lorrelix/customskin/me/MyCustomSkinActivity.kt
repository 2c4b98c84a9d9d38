/*
 * Shows the user's own keyboard skins in a two-column grid and lets the user apply them, edit
 * copies of them or delete them, and open the editor for a new one. onCreate sets up the toolbar,
 * pull-to-refresh and the grid, then asks SkinListPresenter for skins; the presenter answers
 * through showSkins or showError, and each replaces the adapter contents. Edit mode is state held
 * on the adapter: a long press or the toolbar icon turns it on, and deleteSelected turns it off. A
 * skin deleted in edit mode leaves the grid at once, but its files are deleted only when edit mode
 * is left.
 */
package com.lorrelix.customskin.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baseapp.ShowInputFloatActivity
import com.lorrelix.baselibrary.RtlGridLayoutManager
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.customskin.CustomSkinActivity
import com.lorrelix.customskin.CustomSkinChangedEvent
import com.lorrelix.skin.SkinStatReporter
import com.lorrelix.skin.home.GridSpacingItemDecoration
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinLoader
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.softkeyboard.view.InputTestActivity
import app.ui.binding.MyCustomSkinActivityBinding
import org.greenrobot.eventbus.EventBus

class MyCustomSkinActivity : ShowInputFloatActivity(), SkinListContract.View2,
    SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: MyCustomSkinActivityBinding
    private val presenter = SkinListPresenter(this)
    private var adapter = MyCustomSkinAdapter(R.layout.item_my_custom_skin)
    /**
     * Skins removed from the grid in edit mode. deleteSelected deletes their files when the user
     * leaves edit mode through back, the toolbar text menu or the create entry.
     */
    private val skinList = ArrayList<Skin>()
    /**
     * Read from the launch intent. When true, the next showSkins opens the input test screen and
     * clears the flag, so later refreshes do not open it again.
     */
    private var openDiy = false


    //删除操作
    private fun deleteSelected() {
        binding.tool.toolbar.showMenuIcon(true)
        adapter.isEditMode = false
        // A copy is handed over, so the clear below leaves the list given to the loader intact.
        SkinLoader.deleteSkins(baseContext, ArrayList(skinList))
        // The logged count is read before skinList is cleared.
        EventTracker(this).setEvent("customSkin")
            .addArgument("delete", skinList.size.toString())
            .send()
        skinList.clear()
    }

    //应用当前皮肤
    private fun applySkin(skin: Skin) {
        SkinManager.applySkin(this, skin)
        PrefUtils.setString(this, "current_skin_name", skin.name)
        SkinStatReporter.reportSkinUsed(BaseApp.appContext, skin.name, skin.styleId)
        adapter.notifyDataSetChanged()
        InputTestActivity.launchForSkin(this, "diy_page")
    }
    //编辑皮肤
    private fun editSkin(position: Int) {
        // Editing works on a duplicate: the selected skin's files are copied under "new_design"
        // plus the current millis. The duplicate takes the original's fields, with customSkinPath
        // still pointing at the original's folder. Then colorsJson is cleared and the new name is
        // set before the duplicate goes to the editor.
        val skin = Skin()
        skin.copy(adapter.data[position] as Skin)
        val newSkinName = "new_design" + System.currentTimeMillis()
        skin.customSkinPath = FileUtils.getCustomSkinDir(this) + skin.name
        // If the copy fails, the editor does not open and edit mode stays on.
        if (FileUtils.copySkin(this, skin.name, newSkinName)) {
            val intent = Intent(this, CustomSkinActivity::class.java)
            skin.colorsJson = null
            skin.name = newSkinName
            intent.putExtra("sdf63asd", skin)
            startActivity(intent)
            binding.tool.toolbar.showMenuIcon(true)
            adapter.isEditMode = false
            adapter.notifyDataSetChanged()
        } else {
            ToastUtils.show(this, com.lorrelix.imageeditor.R.string.opera_fail)
        }
    }
    //列表通用配置
    private fun setupRecyclerView() {
        val layoutManager = RtlGridLayoutManager(this, 2)
        layoutManager.setRtl(true)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration())
        binding.recyclerView.adapter = adapter
        adapter.setEmptyView(
            LayoutInflater.from(this).inflate(
                R.layout.empty_layout, null, false
            )
        )
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
        adapter.setOnItemLongClickListener { adapter, view, position ->
            onItemLongClick(adapter, view, position)
        }
    }
    //列表点击事件
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Position 0 is the create entry. Pending deletions are committed first, then the editor
        // opens without a skin extra.
        if (position == 0) {
            //create
            deleteSelected()
            startActivity(Intent(this@MyCustomSkinActivity, CustomSkinActivity::class.java))
            EventTracker(this).setEvent("customSkin")
                .addArgument("from", "MyCustomSkinActivity")
                .send()
        } else {
            // In edit mode, taps on ordinary items do nothing, so no skin can be applied while
            // deletions are pending.
            if (this.adapter.isEditMode) return
            applySkin(adapter.data[position] as Skin)
            EventBus.getDefault().post(CustomSkinChangedEvent())
            EventTracker(this).setEvent("customSkin")
                .addArgument("setSkin", "customSkin")
                .send()
        }
    }
    //item点击事件
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.my_skin_delete_iv -> {
                // The skin is only queued here and taken out of the grid. Its files go when
                // deleteSelected runs.
                skinList.add(this.adapter.data[position] as Skin)
                this.adapter.remove(position)
            }
            R.id.my_skin_edit -> editSkin(position)
            else -> {}
        }
    }
    //长按事件，进入删除模式
    private fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int): Boolean{
        binding.tool.toolbar.showMenuIcon(false)
        this.adapter.isEditMode = true
        this.adapter.notifyDataSetChanged()
        // Returning true marks the long press as handled.
        return true
    }
    //设置swipeLayout
    private fun setupSwipeRefresh() {
        binding.swipeLayout.setOnRefreshListener(this)
        binding.swipeLayout.setColorSchemeColors(
            resources.getColor(com.lorrelix.emojicon.R.color.keyboard_primary_color)
        )
    }
    //配置工具条
    private fun setupToolbar() {
        binding.tool.toolbar.setTitle(R.string.my_skin)
        binding.tool.toolbar.setMenuIcon(R.drawable.skin_edit)
        binding.tool.toolbar.setMenuTextColor(resources.getColor(com.lorrelix.emojicon.R.color.keyboard_primary_color))
        binding.tool.toolbar.setMenuText(getString(R.string.common_finish))
        binding.tool.toolbar.showMenuIcon(true)
        binding.tool.toolbar.setOnMenuClickListener { view ->
            onToolbarMenuClick(view)
        }
        binding.tool.toolbar.setNavigationOnClickListener { view ->
            onNavigationClick(view)
        }
    }
    //编辑模式处理
    private fun onToolbarMenuClick(view: View) {
        // The icon enters edit mode and hides itself. The text menu, labelled finish, commits the
        // queued deletions and leaves edit mode.
        when (view.id) {
            R.id.toolbar_icon -> {
                binding.tool.toolbar.showMenuIcon(false)
                adapter.isEditMode = true
            }
            R.id.toolbar_text_menu -> deleteSelected()
        }
        // Runs for either id, so the items redraw for the new mode.
        adapter.notifyDataSetChanged()
    }
    //处理toolbar返回键
    private fun onNavigationClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    //核心init
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyCustomSkinActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If reading the extra throws, openDiy keeps its default of false.
        try {
            openDiy = intent.getBooleanExtra(saveExtraKey, false)
        } catch (ex: Exception) {
        }

        setupToolbar()
        setupSwipeRefresh()
        setupRecyclerView()
        presenter.loadSkins()

        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // In edit mode, back commits the pending deletions and keeps the screen open.
                    // Otherwise the activity finishes.
                    if (adapter.isEditMode) {
                        deleteSelected()
                        adapter.notifyDataSetChanged()
                    } else {
                        finish()
                    }
                }
            }
        )
    }

    override fun showError(msg: String) {
        // On error the grid is emptied, so the empty view set in setupRecyclerView shows.
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        binding.swipeLayout.setRefreshing(false)
    }
    override fun showSkins(list: List<Skin>) {
        binding.swipeLayout.setRefreshing(false)
        // Old items are cleared before the new ones are added, so each load replaces the list
        // rather than appending to it.
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        adapter.addData(list)

        if (openDiy) {
            openDiy = false
            InputTestActivity.launchForSkin(this, "diy_page")
        }
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }
    override fun onRefresh() = presenter.loadSkins()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every returned result reloads the list. Only request code 13 with RESULT_OK also opens
        // the input test screen.
        onRefresh()
        if (resultCode == Activity.RESULT_OK && requestCode == 13) {
            InputTestActivity.launchForSkin(this, "diy_page")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            // A new intent can again ask for the input test screen. The reload then opens it
            // through showSkins. If reading the extra throws, no reload happens.
            openDiy = intent.getBooleanExtra(saveExtraKey, false)
            onRefresh()
        } catch (ex: Exception) {
        }
    }

}
