/*
 * Shows templates from TemplateViewModel in a three-column grid with pull-to-refresh, and reports
 * the chosen template to the hosting context through OnTemplateListener. A tap is filtered, then
 * passed to the view model's downloadTemplate. The finished TemplateDownloadResult comes back
 * through the downloadResult LiveData and is forwarded to the listener. A name set with
 * setFilterName preselects the first matching template when the list arrives. That preselection is
 * reported at once with null key and effect data. The host must implement the listener, or
 * onAttach throws.
 */
package com.lorrelix.customskin.template

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.FragmentTemplateBinding
import com.lorrelix.api.model.KeyBkgInfo
import com.lorrelix.api.model.TemplateInfo
import com.lorrelix.baselibrary.RtlGridLayoutManager
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.customskin.EffectResult
import com.lorrelix.imageeditor.R
import kotlin.jvm.JvmStatic

class TemplateFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so binding throws if it is read
     * outside that window.
     */
    private var _binding: FragmentTemplateBinding? = null
    private val binding get() = _binding!!

    /**
     * Kept as a field, so the adapter and its footer outlive view recreation.
     */
    private val adapter = TemplateAdapter(arrayListOf())
    private val viewModel: TemplateViewModel by viewModels()

    /**
     * Holds the time of the last accepted tap in milliseconds. Rejected taps leave it unchanged.
     */
    private var lastClickTime = 0.0
    private var footView: View? = null

    interface OnTemplateListener {
        fun onTemplateSelected(template: TemplateInfo, keyInfo: KeyBkgInfo?, effectResult: EffectResult?);
    }

    private var listener: OnTemplateListener? = null

    private var filterName: String? = null
    private var filterApplied = false

    companion object {
        @JvmStatic
        fun create(): TemplateFragment {
            return TemplateFragment();
        }
    }

    /**
     * Fails fast with ClassCastException when the host cannot receive selections.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnTemplateListener) {
            listener = context
        } else {
            throw ClassCastException(context.toString() + " must implement OnTemplateListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTemplateBinding.inflate(inflater, container, false)
        return binding.root;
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

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.swipeRefresh.setColorSchemeColors(
            resources.getColor(
                com.lorrelix.emojicon.R.color.keyboard_primary_color,
                null
            )
        )
        val gridLayoutManager = RtlGridLayoutManager(context, 3)
        // View type 0 takes one column, type 1 three, anything else the full row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    0 -> 1
                    1 -> 3
                    else -> gridLayoutManager.spanCount
                }

            }
        }
        gridLayoutManager.setRtl(true)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter
        // Guards against adding a second footer to the reused adapter when the view is recreated.
        if (footView == null) {
            footView = LayoutInflater.from(context).inflate(
                com.lorrelix.softkeyboard.iraq.R.layout.foot_custom_skin,
                binding.recyclerView, false
            )
            adapter.addFooterView(footView!!)
        }

        viewModel.templates.observe(viewLifecycleOwner, Observer { data ->
            data?.let { list ->
                var selected: TemplateInfo? = null
                val name = filterName
                // Matching runs only until it succeeds. If no entry matches, filterApplied stays
                // false and each later emission tries again.
                if (!filterApplied && !name.isNullOrEmpty()) {
                    selected = list.firstOrNull {
                        it.itemType == 0 &&
                            !it.noneTemplate &&
                            name == it.name
                    }
                    if (selected != null) {
                        // Only the matched entry ends up selected, and every progress bar is
                        // cleared, before the adapter receives the list.
                        list.forEach { info ->
                            info.isSelected = info === selected
                            info.isShowProgressBar = false
                        }
                        viewModel.setSelectedTemplate(selected)
                        filterApplied = true
                    }
                }
                adapter.setNewData(data)
                // Notifies after setNewData so the grid already shows the selection. Key and
                // effect data are null because nothing was downloaded.
                selected?.let {
                    listener?.onTemplateSelected(it, null, null)
                }
            }
        })

        viewModel.refreshFinished.observe(viewLifecycleOwner, Observer {
            binding.swipeRefresh.isRefreshing = false
        })

        viewModel.loadError.observe(viewLifecycleOwner, Observer {
            it?.let {
                // A null or empty error string shows no toast.
                if (it.isNotEmpty()) {
                    ToastUtils.show(context, R.string.load_failed)
                }
            }
        })

        viewModel.dataChanged.observe(viewLifecycleOwner, Observer {
            adapter.notifyDataSetChanged()
        })

        // Delivers the outcome of downloadTemplate from the tap handler below.
        viewModel.downloadResult.observe(viewLifecycleOwner, Observer {
            it?.let {
                listener?.onTemplateSelected(it.template, it.keyInfo, it.effectResult)
            }
        })

        adapter.setOnItemClickListener { _, _, position ->
            if (binding.swipeRefresh.isRefreshing) {
                return@setOnItemClickListener
            }
            // Ignore taps that follow each other faster than a double tap
            val curTime = System.currentTimeMillis().toDouble()
            // With a 300 ms timeout, taps at 1000 and 1200 ms mean the second is dropped.
            // lastClickTime stays 1000, so a tap at 1350 ms is accepted.
            if (curTime - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                return@setOnItemClickListener
            } else {
                lastClickTime = curTime
            }
            if (position >= 0 && position < adapter.data.size) {
                // The cast is nullable, so a null entry ends the handler instead of throwing.
                val template = adapter.data[position] as TemplateInfo? ?: return@setOnItemClickListener
                if (template.itemType == 1) {
                    return@setOnItemClickListener
                }
                if (template.noneTemplate) {
                    // The "none" entry clears the current template with true, rather than starting
                    // a download.
                    viewModel.clearTemplate(true)
                    return@setOnItemClickListener
                }
                // Skips re-downloading the template that is already selected.
                if (template.isSelected) {
                    return@setOnItemClickListener
                }
                viewModel.downloadTemplate(template)
            }
        }
    }

    fun reloadTemplates() {
        // Calls clearTemplate without the true argument that the "none" tap passes.
        viewModel.clearTemplate()
    }

    fun setFilterName(name: String?) {
        // Resetting filterApplied lets the next templates emission search for this name again.
        filterName = name
        filterApplied = false
    }


    fun setFooterVisible(visible: Boolean) {
        // Does nothing before the footer has been inflated in onViewCreated.
        val footView = this.footView ?: return
        val params = footView.layoutParams
        if (visible) {
            params.height = DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_80).toInt()
        } else {
            // A height of 0 collapses the footer while leaving it attached to the adapter.
            params.height = 0
        }
        footView.layoutParams = params
    }

}
