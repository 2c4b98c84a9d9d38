/*
 * Runs the keyboard background picker: a pull-to-refresh grid of 12 columns with a color seek bar
 * in the header and a footer below. The grid holds the presenter's own entries followed by those
 * it loads. A tap moves the shared selected flag and then either applies the entry through the
 * host activity's listener or starts a download that the callbacks finish. selectedInfo remembers
 * the last applied entry so the host can restore it, or re-highlight it after a failed download.
 * Views are built in onCreateView and wired in setupRecycler from onActivityCreated, which relies
 * on the presenter and views already existing.
 */
package com.lorrelix.customskin.keyboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.api.model.KeyboardBkgInfo;
import com.lorrelix.baselibrary.RtlGridLayoutManager;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.baselibrary.widgets.ColorSeekBar;
import com.lorrelix.customskin.ColorFormatUtil;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.KeyboardSkin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KeyboardBkgFragment extends Fragment implements KeyboardBkgContract.KeyboardBkgView, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private KeyboardBkgAdapter adapter;
    private KeyboardBkgContract.KeyboardBkgPresenter presenter;
    private List<KeyboardBkgInfo> dataList;
    private OnBkgSelectedListener listener;
    private SwipeRefreshLayout refreshLayout;
    private ColorSeekBar colorSeekBar;
    private View headView;
    private View footView;
    private KeyboardSkin skin;

    /**
     * Implemented by the host activity; restore is true when a remembered selection is re-applied
     * rather than newly chosen.
     */
    public interface OnBkgSelectedListener {
        void onBkgSelected(KeyboardBkgInfo info, boolean restore);
    }

    private void setupRecycler() {
        dataList = presenter.getData();
        // If the skin already uses a custom picture or is of kind 1 or 2, the presenter's preset
        // flags are dropped so no grid entry looks chosen.
        if (null != skin && (skin.getOriginBitmap() != null || skin.getType() == 2 || skin.getType() == 1)) {
            for (KeyboardBkgInfo info: dataList) {
                info.setSelected(false);
            }
        }
        for (KeyboardBkgInfo info : dataList) {
            if (info.isSelected()) {
                selectedInfo = info;
                if (listener != null) {
                    listener.onBkgSelected(info, true);
                }
                break;
            }
        }
        // The adapter keeps its own list, but the entry objects are shared with dataList, so
        // selection flags set later are visible through both.
        adapter = new KeyboardBkgAdapter(new ArrayList<KeyboardBkgInfo>());
        adapter.addData(dataList);
        adapter.addHeaderView(headView);
        // With 12 spans a row holds four cells of 3 spans or six cells of 2.
        RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(getActivity(), 12);
        layoutManager.setRtl(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        footView = LayoutInflater.from(getContext()).inflate(R.layout.foot_custom_skin, recyclerView, false);
        adapter.addFooterView(footView);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Positions include the header and footer, whose types are not 0, 2 or 3, so they
                // take a full row. Example: a type 0 or 2 cell takes 3 of 12 spans, giving 4 per
                // row; a type 3 cell takes 2, giving 6 per row.
                int type = adapter.getItemViewType(position);
                if (type == 0) {
                    return 3;
                } else if (type == 3) {
                    return 2;
                } else if (2 == type) {
                    return 3;
                } else {
                    // 标题、头部和尾部占满一行
                    return layoutManager.getSpanCount();
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, i) -> {
            onItemClicked(adapter, view, i);
        });
        colorSeekBar.setOnColorChangeListener((barPosition, alphaPosition, color) -> {
            onColorChanged(barPosition, alphaPosition, color);
        });
        presenter.loadData(false);
    }

    /**
     * Time of the last accepted tap, used by the debounce in onItemClicked.
     */
    private long lastClickTime;

    /**
     * Last entry applied to the keyboard; camera, photo and Unsplash entries are never stored
     * here.
     */
    private KeyboardBkgInfo selectedInfo;

    private void onItemClicked(BaseQuickAdapter adapter, View view, int i) {
        // Taps during a refresh are ignored because the list is about to be rebuilt.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        long currentTimeMills = System.currentTimeMillis();
        // Debounce example: with a 300 ms timeout, taps at 1000 ms and 1200 ms drop the second
        // (200 < 300); a dropped tap does not move lastClickTime.
        if (currentTimeMills - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            return;
        }
        lastClickTime = currentTimeMills;
        if (adapter == null || adapter.getData() == null) {
            return;
        }
        List data = adapter.getData();
        if (i < 0 || i >= data.size()) {
            return;
        }
        KeyboardBkgInfo info = (KeyboardBkgInfo) data.get(i);
        // 如果是标题
        if (info.getItemType() == 1) {
            return;
        }
        int type = info.getType();
        // 如果是已选中的网络背景
        if (info.isSelected() && type == 3) {
            return;
        }
        // Only one entry stays selected. The flag moves before the progress check, so an entry
        // that is still busy still shows as chosen.
        for (Object obj : data) {
            KeyboardBkgInfo info1 = (KeyboardBkgInfo) obj;
            info1.setSelected(false);
        }
        info.setSelected(true);
        adapter.notifyDataSetChanged();
        //如果有进度条显示，就意味着是正在解析数据，点击事件不起作用
        if (info.isShowProgressBar()) {
            return;
        }
        //网络背景需要先下载，其他类型直接生效
        if (type == 3) {
            // The progress flag shows the spinner and, through the check above, blocks further
            // taps on this entry until a download callback clears it.
            info.setShowProgressBar(true);
            presenter.download(info);
        } else if (listener != null) {
            // These three kinds are not remembered, so restoreSelection goes back to the
            // previously applied entry.
            if (type != 5
                    && type != 6
                    && type != 7) {
                selectedInfo = info;
            }
            // setSkin must have been called before a tap reaches here, because skin is used
            // without a null check.
            skin.setGif(info.isGif());
            listener.onBkgSelected(info, false);
        }
        new EventTracker(getContext())
                .setEvent("customSkin")
                .addParam("keyboard_click", info.getName())
                .send();
    }

    private void onColorChanged(int barPosition, int alphaPosition, int color) {
        // The seek-bar color becomes a solid-color entry (kind 1) that is applied but never added
        // to the grid. The grid highlight is cleared and selectedInfo reset, so restoreSelection
        // would later fall back to the first solid color.
        KeyboardBkgInfo info = new KeyboardBkgInfo(1, color,
                ColorFormatUtil.format(color));
        listener.onBkgSelected(info, false);
        List<KeyboardBkgInfo> dataList = adapter.getData();
        for (int index = 0; index < dataList.size(); index++) {
            if (dataList.get(index).isSelected()) {
                dataList.get(index).setSelected(false);
                notifyAdapter(index);
                break;
            }
        }
        selectedInfo = null;
    }

    public KeyboardBkgFragment() {

    }

    public static KeyboardBkgFragment newInstance() {
        return new KeyboardBkgFragment();
    }

    /**
     * Rebinds every row through notifyDataSetChanged; pos is not used, so a -1 from indexOf still
     * refreshes the grid.
     */
    private void notifyAdapter(int pos) {
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDownloadSuccess(KeyboardBkgInfo info) {
        if (adapter == null) {
            return;
        }
        // Marks the entry downloaded, stops its spinner and unselects it without applying it;
        // applying happens in onDownloaded.
        int pos = adapter.getData().indexOf(info);
        info.setShowProgressBar(false);
        info.setDownloaded(true);
        info.setSelected(false);
        notifyAdapter(pos);
    }

    @Override
    public void onRefresh() {
        presenter.loadData(true);
    }

    @Override
    public void onDownloadFailed(String msg, KeyboardBkgInfo item) {
        if (adapter == null) {
            return;
        }
        item.setDownloaded(false);
        List<KeyboardBkgInfo> dataList = adapter.getData();
        // The failed entry took the highlight when tapped, so markSelected gives it back to the
        // previously applied entry before the failed one is cleared.
        if (item.isSelected()) {
            markSelected();
        }
        int pos = dataList.indexOf(item);
        item.setShowProgressBar(false);
        item.setSelected(false);
        notifyAdapter(pos);
        ToastUtils.show(getContext(), com.lorrelix.imageeditor.R.string.opera_fail);
    }

    @Override
    public void onLoadFailed(String msg) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(getContext(), com.lorrelix.imageeditor.R.string.load_failed);
    }

    @Override
    public void onDataLoaded(List<KeyboardBkgInfo> data) {
        refreshLayout.setRefreshing(false);
        if (adapter == null) {
            return;
        }
        // Rebuilds the grid as the presenter's list followed by the loaded entries. Only loaded
        // entries are matched by name against the remembered selection, and a null name leaves
        // their flags untouched.
        adapter.getData().clear();
        adapter.addData(dataList);
        adapter.addData(data);
        if (selectedInfo != null) {
            String name = selectedInfo.getName();
            if (name != null) {
                for (KeyboardBkgInfo info : data) {
                    info.setSelected(name.equals(info.getName()));
                }
            }
        }
    }

    /**
     * Needs setupRecycler to have run, since adapter is used here without a null check.
     */
    public void clearSelection() {
        selectedInfo = null;
        for (KeyboardBkgInfo info : adapter.getData()) {
            info.setSelected(false);
        }
        notifyAdapter(0);
    }

    public KeyboardBkgInfo getSelectedInfo() {
        return selectedInfo;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecycler();
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must implement OnBkgSelectedListener; if it does not, a new ClassCastException
        // with a message is thrown.
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            listener = (OnBkgSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_keyboard_background, container, false);
        // The layout's root is the SwipeRefreshLayout itself.
        refreshLayout = (SwipeRefreshLayout) view;
        headView = inflater.inflate(R.layout.view_keyboard_head, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        colorSeekBar = headView.findViewById(R.id.bkg_seekBar);
        // Created here so that setupRecycler, run later from onActivityCreated, can read its data.
        presenter = new KeyboardBkgPresenter(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(com.lorrelix.emojicon.R.color.keyboard_primary_color));
        return view;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * Re-applies selectedInfo with restore set to true. With no remembered entry, it flags and
     * applies the first solid-color entry (kind 1) without storing it. Any failure is rethrown as
     * a plain Exception with the message "restore fail".
     */
    public void restoreSelection()  throws Exception{
        try {
            if (selectedInfo != null) {
                listener.onBkgSelected(selectedInfo, true);
            } else {
                if (adapter == null) {
                    return;
                }
                // 没有已选背景时选中第一个纯色
                for (Object o : adapter.getData()) {
                    KeyboardBkgInfo info = (KeyboardBkgInfo) o;
                    if (info.getType() == 1) {
                        info.setSelected(true);
                        listener.onBkgSelected(info, true);
                        break;
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            throw new Exception("restore fail");
        }

    }

    /**
     * Sets only the remembered entry's flag and leaves the other flags as they are.
     */
    public void markSelected() {
        if (selectedInfo != null) {
            if (adapter != null) {
                List data = adapter.getData();
                selectedInfo.setSelected(true);
                notifyAdapter(data.indexOf(selectedInfo));
            }
        }
    }

    public void setSkin(KeyboardSkin skin) {
        this.skin = skin;
    }

    /**
     * Does nothing until setupRecycler has inflated the footer; hiding sets its height to 0
     * instead of removing it.
     */
    public void setFootVisible(boolean visible) {
        if (footView == null) {
            return;
        }
        ViewGroup.LayoutParams params = footView.getLayoutParams();
        if (visible) {
            params.height = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_80);
        } else {
            params.height = 0;
        }
        footView.setLayoutParams(params);
    }

    @Override
    public void onDownloaded(KeyboardBkgInfo info, File file) {
        if (adapter == null) {
            return;
        }
        info.setDownloaded(true);
        selectedInfo = info;
        int pos = adapter.getData().indexOf(info);
        info.setShowProgressBar(false);
        notifyAdapter(pos);
        skin.setGif(info.isGif());
        if (info.getType() == 3 && info.isGif()) {
            info.setGifPath(file.getAbsolutePath());
            File png = new File(file, "bkg.png");
            if (!png.exists()) {
                png = new File(file, "bkg.webp");
            }
            info.setPath(png.getAbsolutePath());
            skin.setGifDir(file.getAbsolutePath());
        } else {
            info.setPath(file.getAbsolutePath());
            skin.setGifDir("");
        }
        if (listener != null) {
            listener.onBkgSelected(info, false);
        }
    }
}
