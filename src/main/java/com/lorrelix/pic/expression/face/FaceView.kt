/*
 * A keyboard panel of text faces laid out as four pages in a ViewPager: history, classic, popular
 * and love. Each page comes with a tab button, and the panel also has backspace and back controls.
 * setup builds the pages only once, each as a four-column grid from RecentFaceManager lists, and
 * restores the last page from RecentFaceManager.spanCount. Tapping a face on a non-history page
 * moves it to the front of the recent list and refreshes the history grid. Tapping inside history
 * only queues it in the pending list. Skin colors kept in fields by applySkin are read later when
 * tabs are highlighted and pages are built, and recents are saved when the view is detached.
 */
package com.lorrelix.pic.expression.face

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.emojicon.SpeedGridLayoutManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ui.binding.FaceTextBinding
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.R
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.keyboard.Environment
import com.lorrelix.pic.ExpressionCallback
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.softkeyboard.toolbar.TouchFeedbackListener
import com.lorrelix.sound.SoundPlayer

class FaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {
    /**
     * Filled by createGridPage for the history page only, so that clicks on other pages can
     * refresh it.
     */
    private var historyAdapter: FaceAdapter? = null
    private var historySpanLookup: FaceSpanSizeLookup? = null
    lateinit var mInterface: ExpressionCallback
    /**
     * Page order matches the tab indexes 0 to 3 used by the click listeners and highlightTab.
     */
    private val pages: MutableList<View> = ArrayList()
    private val pagerAdapter = FacePagerAdapter(pages)
    /**
     * Defaults come from resources and are replaced by applySkin when an express skin exists.
     */
    private var bkgColor = resources.getColor(R.color.express_bkg)
    private var selColor = resources.getColor(com.lorrelix.softkeyboard.iraq.R.color.express_bkg_sel)
    private var divideColor = resources.getColor(R.color.express_bkg_divide)
    private val binding: FaceTextBinding =
        FaceTextBinding.inflate(LayoutInflater.from(context), this, true)
    init {
        binding.faceViewpager.adapter = pagerAdapter
        binding.faceViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // The selected page index is stored in RecentFaceManager.spanCount, and setup uses it
            // to reopen the same page.
            override fun onPageSelected(position: Int) {
                highlightTab(position)
                RecentFaceManager.spanCount = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.faceRecent.setOnClickListener {
            binding.faceViewpager.currentItem = 0
            SoundPlayer.getInstance().playKeySound(it)
        }
        binding.faceClassic.setOnClickListener {
            binding.faceViewpager.currentItem = 1
            SoundPlayer.getInstance().playKeySound(it)
        }
        binding.facePopular.setOnClickListener {
            binding.faceViewpager.currentItem = 2
            SoundPlayer.getInstance().playKeySound(it)
        }
        binding.faceLove.setOnClickListener {
            binding.faceViewpager.currentItem = 3
            SoundPlayer.getInstance().playKeySound(it)
        }
        // Backspace uses a touch feedback listener rather than a click listener. The sound plays
        // on press, and deletion goes through onAction only once mInterface is set.
        binding.faceBackspace.setOnTouchListener(object : TouchFeedbackListener(300, 50) {
            override fun onPressed() {
                SoundPlayer.getInstance().playKeySound(this@FaceView)
            }

            override fun onAction(downView: View) {
                if (this@FaceView::mInterface.isInitialized) {
                    mInterface.onDelete(downView)
                }
            }
        })
        binding.faceTabBack.setOnClickListener {
            if (::mInterface.isInitialized) {
                mInterface.onBackClick(it)
                SoundPlayer.getInstance().playKeySound(it)
            }
        }
        // Runs before any page exists, so the dividers of pages built later use the skinned
        // divideColor.
        applySkin()

    }

    /**
     * Builds one grid page. isHistory decides two things: whether clicks queue faces as pending or
     * update the live recent list, and whether the adapter and span lookup are kept for later
     * refreshes.
     */
    private fun createGridPage(faces: List<String>, label: String, isHistory: Boolean, isRtl: Boolean): RecyclerView {
        val recyclerView = LayoutInflater.from(context)
            .inflate(com.lorrelix.softkeyboard.iraq.R.layout.emojicon_grid, null, false) as RecyclerView

        val skin = SkinManager.getExpressSkin()
        if (skin != null) {
            SkinManager.setScrollbarColor(recyclerView, skin.parse(skin.midColor))
        } else  {
            SkinManager.setScrollbarColor(
                recyclerView,
                DimenUtils.getColor(com.lorrelix.softkeyboard.iraq.R.color.face_text_color)
            )
        }
        val adapter = FaceAdapter(com.lorrelix.softkeyboard.iraq.R.layout.item_face_text)
        if (isHistory) {
            historyAdapter = adapter
        }

        // Clicks do nothing until mInterface has been set. Each valid click is tracked as
        // "faceText" with the face and its page label.
        adapter.setOnItemClickListener { _, _, i ->
            if (i < 0 || i >= adapter.data.size) return@setOnItemClickListener
            val face = adapter.data[i]
            if (::mInterface.isInitialized) {
                if (!isHistory) {
                    // The face is removed first so it appears only once after being put back at
                    // index 0.
                    RecentFaceManager.getRecentFaces().remove(face)
                    //若超过限定值则移除多余的
                    try {
                        // Example: size 23 with a max of 20 removes indexes 22 down to 19, leaving
                        // 19 before the new face is inserted.
                        if (RecentFaceManager.getRecentFaces().size >= RecentFaceManager.getMaxCount()) {
                            val count = RecentFaceManager.getRecentFaces().size - 1
                            val maxCount = RecentFaceManager.getMaxCount()
                            for (inx in count downTo maxCount - 1) {
                                RecentFaceManager.getRecentFaces().removeAt(inx)
                            }
                        }
                    } catch (e: Exception) {}
                    RecentFaceManager.getRecentFaces().add(0, face)
                    RecentFaceManager.setRecentEnabled(true)
                    historyAdapter?.notifyDataSetChanged()
                    historySpanLookup?.refreshSpanSizes()
                } else {
                    // Clicks inside history only reorder the pending list, so the visible history
                    // grid stays unchanged. setup reads that list back through mergePending.
                    RecentFaceManager.getPendingRecent().remove(face)
                    RecentFaceManager.getPendingRecent().add(0, face)
                }
                mInterface.onFaceClick(face)
                EventTracker(context)
                    .setEvent("faceText")
                    .addParam("click", face)
                    .addParam("group", label)
                    .send()
            }
        }
        recyclerView.adapter = adapter
        // Four columns per row. FaceSpanSizeLookup, built from the same faces, decides how many
        // columns each item spans.
        val styGridLayoutManager = SpeedGridLayoutManager(context, 4)
        styGridLayoutManager.setRtl(isRtl)
        val spanSizeLookup = FaceSpanSizeLookup(faces)
        styGridLayoutManager.spanSizeLookup = spanSizeLookup
        if (isHistory) {
            historySpanLookup = spanSizeLookup
        }
        recyclerView.layoutManager = styGridLayoutManager
        val itemDecoration = FaceDividerDecoration(context)
        // The divider takes divideColor as it is at build time. A later applySkin call does not
        // recolor pages already built.
        itemDecoration.setDivider(ColorDrawable(divideColor))
        recyclerView.addItemDecoration(itemDecoration)
        adapter.setNewData(faces)
        return recyclerView
    }

    /**
     * Runs at most once while the "IS_FACE_SCROLL" pref is true, because the pref is cleared
     * before scrolling. It scrolls the third page forward and back once.
     */
    private fun resetFaceScroll() {
        try {
            if (pages.isEmpty()) return
            if (PrefUtils.getBoolean("emoji", "IS_FACE_SCROLL", true)) {
                PrefUtils.putBoolean("emoji", "IS_FACE_SCROLL", false)
                // Throws if there are fewer than three pages. The surrounding catch then skips the
                // scroll, but the pref has already been cleared.
                val viewClassic = pages[2] as RecyclerView
                // The height is only nonzero after layout, which is why setup runs this after a
                // delay. For example, a height of 460 px and a d_46 dimension of 46 px give num
                // 10, which scrolls to position 44, or eleven rows of four.
                val num = viewClassic.height / DimenUtils.getDimension(R.dimen.d_46)
                val styleNormalGridLayoutManager =
                    viewClassic.layoutManager as SpeedGridLayoutManager
                // The speed factor is set on the page's own layout manager before the smooth
                // scroll starts.
                styleNormalGridLayoutManager.setSpeedFactor(30f)
                viewClassic.smoothScrollToPosition((4 * (num + 1)).toInt())
                // When the forward scroll ends, the callback scrolls the page back to position 0.
                styleNormalGridLayoutManager.setFinishCallback {
                    viewClassic.smoothScrollToPosition(0)
                    return@setFinishCallback false
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Resets all four tabs and then marks the selected one. An index outside 0 to 3 leaves every
     * tab unmarked.
     */
    private fun highlightTab(position: Int) {
        //clear all tab background
        binding.faceRecent.setBackgroundColor(bkgColor)
        binding.faceClassic.setBackgroundColor(bkgColor)
        binding.facePopular.setBackgroundColor(bkgColor)
        binding.faceLove.setBackgroundColor(bkgColor)

        when (position) {
            0 -> binding.faceRecent.setBackgroundColor(selColor)
            1 -> binding.faceClassic.setBackgroundColor(selColor)
            2 -> binding.facePopular.setBackgroundColor(selColor)
            3 -> binding.faceLove.setBackgroundColor(selColor)
        }
    }

    /**
     * Text sizes are applied before the skin check, so they are set even when no express skin
     * exists.
     */
    fun applySkin() {
        try {
            val textSize = Environment.getInstance().fontScale *
                BaseApp.appContext.resources.getDimension(com.lorrelix.softkeyboard.iraq.R.dimen.item_face_tab)
            binding.faceClassic.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            binding.facePopular.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            binding.faceLove.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            binding.faceDiy.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // Without a skin, the method stops here, and the tab, selection and divider colors
            // keep their resource defaults.
            val skin = SkinManager.getExpressSkin() ?: return
            setBackgroundColor(Color.TRANSPARENT)
            binding.faceViewpager.setBackgroundColor(skin.parse(skin.midBkg))
            binding.faceBottomContainer.setBackgroundColor(skin.parse(skin.bottomBkg))
            val iconColor = skin.parse(skin.bottomColor)
            // faceRecent is an icon and is tinted, while the other tabs are text and take
            // iconColor as their text color.
            SkinManager.tintImageView(binding.faceRecent,iconColor)
            SkinManager.tintImageView(binding.faceBackspace, iconColor)
            SkinManager.tintImageView(binding.faceTabBack, iconColor)
            SkinManager.tintImageView(binding.faceLeftShadow, skin.parse(skin.bottomShadow))
            binding.faceClassic.setTextColor(iconColor)
            binding.facePopular.setTextColor(iconColor)
            binding.faceLove.setTextColor(iconColor)
            binding.faceDiy.setTextColor(iconColor)

            // The stored colors only take effect through the next highlightTab call and newly
            // built pages.
            bkgColor = Color.TRANSPARENT
            selColor = skin.parse(skin.bottomSel)
            divideColor = skin.parse(skin.midDivide)
        } catch (e: Exception) {
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Saves recents whenever the panel leaves the window, so changes made by clicks are
        // persisted.
        RecentFaceManager.saveRecentFaces()
    }


    /**
     * Can be called more than once. Pages are created only on the first call, while the RTL
     * settings are applied on every call.
     */
    fun setup(isRtl: Boolean) {
        binding.faceViewpager.setRtl(isRtl)
        if (pages.isEmpty()) {
            // The history page is built from mergePending, which takes in faces queued by earlier
            // history clicks.
            pages.add(createGridPage(RecentFaceManager.mergePending(), "history", true, isRtl))
            pages.add(createGridPage(RecentFaceManager.getAsciiFaces(), "classic", false, isRtl))
            pages.add(createGridPage(RecentFaceManager.getKaomojiFaces(), "popular", false, isRtl))
            pages.add(createGridPage(RecentFaceManager.getHeartFaces(), "love", false, isRtl))
            pagerAdapter.notifyDataSetChanged()
            // Restores the page chosen before. highlightTab is called directly as well, since
            // setting the current item may not fire onPageSelected.
            binding.faceViewpager.currentItem = RecentFaceManager.spanCount
            highlightTab(RecentFaceManager.spanCount)
        }
        binding.rtlLayout.setRtl(isRtl)
        // Gravity follows the layout direction on every call.
        val params = binding.rtlLayout.layoutParams as FrameLayout.LayoutParams
        params.gravity = if (isRtl) Gravity.RIGHT else FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        binding.rtlLayout.layoutParams = params
        // The 200 ms delay gives the pages time to be laid out before resetFaceScroll reads the
        // page height.
        postDelayed({
            //reset face scroll state
            resetFaceScroll()
        }, 200)
    }

}
