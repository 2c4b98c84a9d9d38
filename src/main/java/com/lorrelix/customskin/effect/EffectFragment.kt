/*
 * Shows a five-column grid of effects with a header holding a particle switch and a footer spacer.
 * Its data comes from EffectViewModel, and it shares state with the activity-scoped CustomSkinVm.
 * Each time the list loads, the item whose download URL hashes to the current EffectResult md5 is
 * marked selected, and that choice is reported to the host through OnEffectListener. Tapping an
 * item starts a download. The preview LiveData then pushes the new result into CustomSkinVm and
 * reports again. The host context must implement OnEffectListener or onAttach throws.
 */
package com.lorrelix.customskin.effect

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.FragmentEffectBinding
import com.lorrelix.api.model.EffectBean
import com.lorrelix.baselibrary.RtlGridLayoutManager
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.baselibrary.utils.HashUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.customskin.CustomSkinVm
import com.lorrelix.customskin.EffectResult
import com.lorrelix.softkeyboard.iraq.R
import java.io.File
import kotlin.jvm.JvmStatic

class EffectFragment : Fragment() {
    private var _binding: FragmentEffectBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var headView: View
    private var footView: View? = null
    private val adapter: EffectAdapter = EffectAdapter(ArrayList())

    private val customSkinVm: CustomSkinVm by activityViewModels()
    private val effectViewModel: EffectViewModel by viewModels()

    /**
     * Time in milliseconds of the last accepted item click, compared against the double-tap
     * timeout to drop rapid repeats.
     */
    private var lastClickTime: Double = 0.0
    private var listener: OnEffectListener? = null
    /**
     * Does nothing before onViewCreated has inflated footView; otherwise it toggles the footer
     * height between d_80 and zero.
     */
    fun setFootVisible(visible: Boolean) {
        val view = footView ?: return
        val layoutParams = view.layoutParams!!
        if (visible) {
            layoutParams.height = DimenUtils.dimen(com.lorrelix.baselibrary.R.dimen.d_80).toInt()
        } else {
            layoutParams.height = 0
        }
        footView!!.layoutParams = layoutParams
    }

    interface OnEffectListener {
        //true,被选中特效是vip
        fun onEffectChanged(isVip: Boolean, name: String?, price: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance(): EffectFragment {
            return EffectFragment()
        }
    }

    /**
     * Throws ClassCastException when the host does not implement OnEffectListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = if (context is OnEffectListener) {
            context  as OnEffectListener
        } else {
            throw ClassCastException("$context must implement OnEffectListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated on every view creation because onViewCreated re-adds it as the adapter header.
        headView = inflater.inflate(R.layout.effect_fragment_head, container, false)
        _binding = FragmentEffectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefreshLayout.setOnRefreshListener {
            effectViewModel.fetchData()
        }
        binding.swipeRefreshLayout.setColorSchemeColors(resources.getColor(com.lorrelix.emojicon.R.color.keyboard_primary_color))

        val manager = RtlGridLayoutManager(context, 5)
        // View types 0 and 2 take one of the five cells, type 1 takes a whole row, and any other
        // type also spans all columns.
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    0 -> 1
                    1 -> 5
                    2 -> 1
                    else -> manager.spanCount
                }
            }
        })
        manager.setRtl(true)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter

        footView = LayoutInflater.from(context)
            .inflate(R.layout.foot_custom_skin, binding.recyclerView, false)
        val particleSwitch = headView.findViewById<SwitchCompat>(R.id.show_particle)
        // The switch is inverted relative to enabledLive: a false value shows it checked, and each
        // toggle writes the negation back.
        particleSwitch.isChecked = customSkinVm.enabledLive.value == false
        particleSwitch.setOnCheckedChangeListener { _, isChecked ->
            customSkinVm.enabledLive.value = !isChecked
        }
        // Clearing before adding keeps a recreated view from stacking a second header or footer on
        // the shared adapter.
        adapter.removeAllHeaderView()
        adapter.addHeaderView(headView)
        adapter.removeAllFooterView()
        adapter.addFooterView(footView)

        effectViewModel.effectList.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                // With no EffectResult the selection flags are left untouched and the list is
                // still shown.
                val effectResult: EffectResult? = customSkinVm.effectResultLive.value
                if (effectResult != null) {
                    // An empty path reports no selection. An empty md5 also clears every selected
                    // flag. Otherwise the selection is rebuilt by hashing.
                    if (effectResult.path.isEmpty()) {
                        listener?.onEffectChanged(false, null, 0)
                    } else if (effectResult.md5.isEmpty()) {
                        // 清掉选中
                        effectViewModel.effectList.value?.forEach {
                            it.isSelected = false
                        }
                        listener?.onEffectChanged(false, null, 0)
                    } else {
                        var curEffect: EffectBean? = null
                        effectViewModel.effectList.value?.forEach { item ->
                            if (item.downLoadUrl != null) {
                                // Items without a URL are never selected; if several URLs hash to
                                // the same md5, the last one becomes curEffect and names the skin.
                                item.isSelected =
                                    HashUtils.hash(item.downLoadUrl) == effectResult.md5
                                if (item.isSelected) {
                                    curEffect = item
                                    customSkinVm.customSkinName = item.name ?: ""
                                }
                            } else {
                                item.isSelected = false
                            }
                        }
                        // The VIP flag is true only for a selected VIP item that is not the none
                        // effect; with no match it reports false, null and price 0.
                        listener?.onEffectChanged(
                            curEffect?.vip == true && curEffect?.noneEffect != true,
                            curEffect?.name,
                            curEffect?.price ?: 0
                        )
                    }
                }
                adapter.setNewData(list)
            }
        }
        effectViewModel.loadingFinished.observe(viewLifecycleOwner) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        effectViewModel.errorMessage.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                ToastUtils.show(context, com.lorrelix.imageeditor.R.string.load_failed)
            }
        }
        effectViewModel.progressState.observe(viewLifecycleOwner) {
            // Any progress change redraws the whole list rather than a single row.
            adapter.notifyDataSetChanged()
        }
        effectViewModel.preview.observe(viewLifecycleOwner) {
            // postValue delivers the result asynchronously, so effectResultLive still holds the
            // old value while the rest of this observer runs.
            customSkinVm.effectResultLive.postValue(it)
            customSkinVm.customSkinName = effectViewModel.selectedEffect?.name ?: ""
            val item = effectViewModel.selectedEffect
            listener?.onEffectChanged(
                item != null && item.vip && !item.noneEffect,
                item?.name,
                item?.price ?: 0
            )
            if (it == null || it.path.isEmpty()) {
                return@observe
            }
            // When the result folder contains an "effect" entry, checking the switch also sets
            // enabledLive to false through its listener.
            val file = File(it.path, "effect")
            if (file.exists()) {
                particleSwitch.isChecked = true
            }
        }

        adapter.setOnItemClickListener { adapter, _, position ->
            if (binding.swipeRefreshLayout.isRefreshing) return@setOnItemClickListener
            val curTime = System.currentTimeMillis().toDouble()
            // Example: with a 300 ms timeout, a click 200 ms after the last accepted one is
            // dropped and lastClickTime stays unchanged.
            if (curTime - lastClickTime < ViewConfiguration.getDoubleTapTimeout())
                return@setOnItemClickListener
            lastClickTime = curTime
            // The position is checked against the data size before indexing.
            if (position < 0 || position >= this.adapter.data.size)
                return@setOnItemClickListener
            val bean = this.adapter.data[position] as EffectBean? ?: return@setOnItemClickListener

            // Tapping the already-selected item does not start another download.
            if (bean.isSelected) return@setOnItemClickListener

            if (bean.itemType2 == 1) { // 该类型的条目不响应点击
                return@setOnItemClickListener
            }
            // The download result comes back through the preview observer above, which updates the
            // shared selection.
            effectViewModel.download(bean)
            EventTracker(context).page("customSkin").event("effect_click", bean.name)
                .track()
        }
    }
}
