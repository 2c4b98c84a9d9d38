/*
 * Shows the key-background picker. A header offers five frame styles and a color seek bar, above a
 * five-column grid of local and downloadable skins loaded by KeyBkgPresenter. Header choices edit
 * the shared KeySkin directly and clear any grid selection. Grid choices either apply a local skin
 * at once or ask the presenter to download one, and the outcome returns through the view
 * callbacks. The host activity must implement SkinKeyListener, which hears of each selection.
 * setSkin provides the KeySkin being edited, and several handlers do nothing while it is null.
 * selectedId and selectedInfo remember the frame style and grid item, so reloads and failed
 * downloads can restore them.
 */
package com.lorrelix.customskin.key;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lorrelix.api.model.KeyBkgInfo;
import com.lorrelix.baselibrary.RtlGridLayoutManager;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.baselibrary.widgets.ColorSeekBar;
import com.lorrelix.customskin.CustomSkinActivity;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.KeySkin;
import com.lorrelix.view.SelectedImageView;

import java.util.ArrayList;
import java.util.List;

public class SkinKeyBkgFragment extends Fragment implements View.OnClickListener, KeyBkgContract.View,
        ColorSeekBar.OnColorChangeListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Arguments key for the re-edit flag written by newInstance.
     */
    private static final String ARG_REEDIT_FLAG = "GXC";

    /**
     * No frame view has this id, so passing it to updateFrameSelection clears every frame
     * highlight. Passing it to updateSelection clears the grid selection.
     */
    private static final int MAX_POSITION = Integer.MAX_VALUE;
    private SelectedImageView roundOneView;
    private SelectedImageView roundTwoView;
    private SelectedImageView rectView;
    private SelectedImageView noFrameView;
    private SelectedImageView noFrameNoBkView;
    private KeyBkgAdapter adapter;
    /**
     * The no-frame style is the default; onClick replaces it with the id of the tapped header
     * view.
     */
    private int selectedId = R.id.no_frame;
    private KeySkin skin;
    private SkinKeyListener listener;
    private KeyBkgContract.Presenter presenter;
    private RecyclerView recyclerView;
    private SelectedImageView[] frameViews;
    private ColorSeekBar colorSeekBar;
    private String reeditKeyName;
    private KeyBkgInfo selectedInfo;
    private SwipeRefreshLayout refreshLayout;
    private View footerView;


    /**
     * Called from onActivityCreated, after onCreateView has found the header views. In re-edit
     * mode no frame is highlighted; otherwise the stored frame id is. The seek bar listener is
     * attached after that first highlight.
     */
    private void bindListeners() {
        roundOneView.setOnClickListener(this);
        roundTwoView.setOnClickListener(this);
        rectView.setOnClickListener(this);
        noFrameView.setOnClickListener(this);
        noFrameNoBkView.setOnClickListener(this);

        Bundle args = getArguments();
        boolean reedit = false;
        if (args != null) {
            reedit = args.getBoolean(ARG_REEDIT_FLAG);
        }

        updateFrameSelection(reedit ? MAX_POSITION : selectedId);
        colorSeekBar.setOnColorChangeListener(this);
    }

    private void onKeyItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored during a refresh, because onDataLoaded is about to replace the list.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        // A tap closer than the double-tap timeout to the last accepted tap is dropped and does
        // not move lastClickTime. For example, with a 300 ms timeout, a tap 200 ms later does
        // nothing.
        double now = System.currentTimeMillis();
        if (now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            return;
        }
        lastClickTime = now;
        List list = adapter.getData();
        if (list == null) {
            return;
        }

        if (position >= 0 && position < list.size()) {
            KeyBkgInfo keyBkgInfo = (KeyBkgInfo) list.get(position);
            int itemType = keyBkgInfo.getItemType();
            // Header rows (itemType 1) cannot be selected, and tapping the item already selected
            // does nothing.
            if (itemType == 1) {
                return;
            }
            if (keyBkgInfo.isSelected) {
                return;
            }
            // Tapping an item that is still downloading only moves the highlight to it; no second
            // download starts.
            if (keyBkgInfo.showProgressBar) {
                updateSelection(position);
                return;
            }
            if (keyBkgInfo.itemType == 1) {
                return;
            }
            // type 1 items come from installed skins and are applied at once by copying their data
            // into the KeySkin. Other items show a spinner, are marked selected by updateSelection
            // and go to applySkin. That call returns through onItemSelected, or through
            // onItemDownloaded if the selection has moved meanwhile.
            if (keyBkgInfo.type == 1) {
                skin.setColorful(true);
                skin.name = keyBkgInfo.name;
                skin.colorsBean = keyBkgInfo.colorsBean;
                skin.colorsJson = keyBkgInfo.colorsJson;
                skin.keyInfoMap = keyBkgInfo.keynfoMap;
                skin.nineInfoMap = keyBkgInfo.nineInfoMap;
                skin.effectInfo = keyBkgInfo.effectInfo;
                skin.setTransparentBkg(true);
                listener.setSkinState(false, false);
                listener.onSkinSelected(keyBkgInfo.vip, keyBkgInfo.name, keyBkgInfo.price);
                selectedInfo = keyBkgInfo;
                updateSelection(position);
            } else {
                keyBkgInfo.showProgressBar = true;
                updateSelection(position);
                presenter.applySkin(keyBkgInfo);
            }
        }
    }


    /**
     * Stores the re-edit flag in the arguments, where bindListeners reads it.
     */
    public static SkinKeyBkgFragment newInstance(boolean reedit) {

        SkinKeyBkgFragment fragment = new SkinKeyBkgFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_REEDIT_FLAG, reedit);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adapter positions are shifted by the header count because data indices exclude the header
     * view. A negative position, as indexOf returns for a missing item, redraws the whole list.
     */
    private void refreshItem(int position) {
        if (position >= 0) {
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Restores the earlier choice. With no grid item it re-highlights the stored frame; otherwise
     * it marks selectedInfo selected again and redraws that row.
     */
    private void refreshSelection() {
        if (adapter == null) {
            return;
        }
        List<KeyBkgInfo> skins = adapter.getData();
        if (selectedInfo == null) {
            updateFrameSelection(selectedId);
        } else {
            selectedInfo.isSelected = true;
            int position = skins.indexOf(selectedInfo);
            refreshItem(position);
        }
    }

    private void updateSelection(int selectedPosition) {
        if (adapter == null) {
            return;
        }
        if (adapter.getData() == null) {
            return;
        }
        // Grid and frame selections exclude each other, so the frame highlight is cleared first. 0
        // matches no view id and leaves skin.name unchanged.
        updateFrameSelection(0);
        // MAX_VALUE unselects only the first selected item it finds, then returns. Any in-range
        // position makes that item the only selected one and redraws everything, and other values
        // change nothing.
        if (selectedPosition == Integer.MAX_VALUE) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                KeyBkgInfo keyBkgInfo = (KeyBkgInfo) adapter.getData().get(i);
                if (keyBkgInfo.isSelected) {
                    keyBkgInfo.isSelected = false;
                    refreshItem(i);
                    return;
                }
            }
        }
        if (selectedPosition >= 0 && selectedPosition < adapter.getData().size()) {

            for (int i = 0; i < adapter.getData().size(); i++) {
                KeyBkgInfo item = (KeyBkgInfo) adapter.getData().get(i);
                item.isSelected = selectedPosition == i;
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Highlights the view whose id matches and names the skin after that style. Ids outside the
     * switch, such as 0 or MAX_VALUE, leave the name as it is.
     */
    private void updateFrameSelection(int id) {
        for (SelectedImageView v : frameViews) {
            v.setSelected(v.getId() == id);
        }
        if (skin == null) {
            return;
        }
        switch (id) {
            case R.id.no_frame:
                skin.name = "圆角无边框";
                break;
            case R.id.no_frame_no_bk:
                skin.name = "矩形透明无边框";
                break;
            case R.id.rect:
                skin.name = "矩形边框";
                break;
            case R.id.round1:
                skin.name = "大圆角边框";
                break;
            case R.id.round2:
                skin.name = "小圆角边框";
                break;
        }
    }

    public void setSkin(KeySkin skin) {
        this.skin = skin;
    }

    @Override
    public void onItemDownloaded(KeyBkgInfo keyBkgInfo) {
        if (adapter == null) {
            return;
        }
        List list = adapter.getData();
        int position = list.indexOf(keyBkgInfo);
        keyBkgInfo.showProgressBar = false;
        keyBkgInfo.isSelected = false;
        refreshItem(position);
    }

    @Override
    public void onRefresh() {
        presenter.loadSkins(true);
    }

    /**
     * Stops the refresh spinner and shows a generic toast; the message text is not shown.
     */
    @Override
    public void onLoadFailed(String message) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(getContext(), com.lorrelix.imageeditor.R.string.load_failed);
    }

    /**
     * Replaces the adapter contents. If a grid item was chosen, it is found again by name, because
     * a reload brings new instances, and selectedInfo moves to the new one. Otherwise a re-edit
     * name, if given, picks its item, clears the frame highlight and notifies the listener once.
     */
    @Override
    public void onDataLoaded(List<KeyBkgInfo> data) {
        refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.getData().clear();
            adapter.addData(data);

            if (selectedInfo != null && selectedInfo.name != null) {
                String selectedName = selectedInfo.name;
                for (KeyBkgInfo keyBkgInfo : data) {
                    keyBkgInfo.isSelected = selectedName.equals(keyBkgInfo.name);
                    if (keyBkgInfo.isSelected) {
                        selectedInfo = keyBkgInfo;
                    }
                }
            } else if (!TextUtils.isEmpty(reeditKeyName)) {
                for (KeyBkgInfo key : data) {
                    if (reeditKeyName.equals(key.name)) {
                        key.isSelected = true;
                        selectedInfo = key;
                        updateFrameSelection(Integer.MAX_VALUE);
                        SkinKeyListener listener = this.listener;
                        if (listener != null) {
                            listener.onSkinSelected(key.vip, key.name, key.price);
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindListeners();
    }

    /**
     * Choosing a color turns the key into a plain colored one, transparent only when the stored
     * frame style is the no-background one. The grid choice is cleared and the stored frame is
     * highlighted again.
     */
    @Override
    public void onColorChanged(int position, int alpha, int color) {
        if (skin == null) {
            return;
        }
        skin.setColor(color);
        skin.setColorful(false);
        skin.setTransparentBkg(selectedId == R.id.no_frame_no_bk);
        listener.setSkinState(false, false);
        listener.onSkinSelected(false, null, 0);
        updateSelection(Integer.MAX_VALUE);
        updateFrameSelection(selectedId);
        selectedInfo = null;
    }

    /**
     * If the failed item was marked selected, refreshSelection goes back to the earlier
     * selectedInfo or to the stored frame. The failed item then loses its spinner and selection.
     */
    @Override
    public void onDownloadFailed(String message, KeyBkgInfo key) {
        if (adapter == null) {
            return;
        }
        List list = adapter.getData();
        if (key.isSelected) {
            refreshSelection();
        }
        int index = list.indexOf(key);
        key.showProgressBar = false;
        key.isSelected = false;
        refreshItem(index);
    }

    public interface SkinKeyListener {

        void onSkinSelected(boolean vip, String name, int price);

        void setSkinState(boolean customized, boolean transparentBkg);
    }

    /**
     * Disposes the presenter's work before the fragment goes, so no callbacks reach it later.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * The host activity must implement SkinKeyListener; otherwise attaching throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            listener = (SkinKeyListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * round1, round2 and rect get a border with large, small or no corner. no_frame has no border
     * and a small corner, and no_frame_no_bk has no border, no corner and a transparent
     * background. Each style tells the listener that no paid skin is chosen. The grid is then
     * cleared and the frame highlighted, which also sets skin.name for the event report.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        selectedId = id;
        selectedInfo = null;
        if (skin == null) {
            return;
        }
        skin.setColorful(false);
        if (id == R.id.round1) {
            skin.setBorder(1);
            skin.setCorner(CustomSkinActivity.LARGE_CORNER);
            skin.setTransparentBkg(false);
            listener.setSkinState(false, false);
            listener.onSkinSelected(false, null, 0);
        } else if (id == R.id.round2) {
            skin.setBorder(1);
            skin.setCorner(CustomSkinActivity.SMALL_CORNER);
            skin.setTransparentBkg(false);
            listener.setSkinState(false, false);
            listener.onSkinSelected(false, null, 0);
        } else if (id == R.id.rect) {
            skin.setBorder(1);
            skin.setCorner(0);
            skin.setTransparentBkg(false);
            listener.setSkinState(false, false);
            listener.onSkinSelected(false, null, 0);
        } else if (id == R.id.no_frame) {
            skin.setBorder(0);
            skin.setCorner(CustomSkinActivity.SMALL_CORNER);
            skin.setTransparentBkg(false);
            listener.setSkinState(false, false);
            listener.onSkinSelected(false, null, 0);
        } else if (id == R.id.no_frame_no_bk) {
            skin.setBorder(0);
            skin.setCorner(0);
            skin.setTransparentBkg(true);
            listener.setSkinState(false, false);
            listener.onSkinSelected(false, null, 0);
        }
        updateSelection(Integer.MAX_VALUE);
        updateFrameSelection(id);
        new EventTracker(getContext()).setEvent("customSkin").addParam("key_click", skin.name).report();
    }

    /**
     * Time in milliseconds of the last grid tap that onKeyItemClick accepted.
     */
    private double lastClickTime;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.view_key_background, container, false);
        // The inflated root is itself the SwipeRefreshLayout.
        refreshLayout = (SwipeRefreshLayout) view;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(com.lorrelix.emojicon.R.color.keyboard_primary_color));

        View header = inflater.inflate(R.layout.view_key_background_head, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.key_recycle);
        adapter = new KeyBkgAdapter(new ArrayList<>());
        adapter.addHeaderView(header);
        // A five-column grid laid out right to left.
        final RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(getActivity(), 5);
        layoutManager.setRtl(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        footerView = LayoutInflater.from(getContext()).inflate(R.layout.foot_custom_skin, recyclerView, false);
        adapter.addFooterView(footerView);

        // View type 0 cells, the skin items, take one column; the header, group titles and footer
        // span the full row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 0) {
                    return 1;
                }
                return layoutManager.getSpanCount();
            }
        });

        colorSeekBar = (ColorSeekBar) header.findViewById(R.id.key_seekbar);
        roundOneView = (SelectedImageView) header.findViewById(R.id.round1);
        roundTwoView = (SelectedImageView) header.findViewById(R.id.round2);
        rectView = (SelectedImageView) header.findViewById(R.id.rect);
        noFrameView = (SelectedImageView) header.findViewById(R.id.no_frame);
        noFrameNoBkView = (SelectedImageView) header.findViewById(R.id.no_frame_no_bk);
        // Order here does not matter, because updateFrameSelection matches by id.
        frameViews = new SelectedImageView[] {roundOneView, roundTwoView, rectView, noFrameView, noFrameNoBkView};
        // The presenter is created and the first, non-forced load is started once the views exist.
        presenter = new KeyBkgPresenter(this);
        presenter.loadSkins(false);
        adapter.setOnItemClickListener((adapter, view1, position) -> onKeyItemClick(adapter, view1, position));
        // Posted so it runs after layout. For a plain-color skin whose color differs from
        // 0xFFF6F6F6, the seek bar is moved to that color. Its listener is detached meanwhile, so
        // onColorChanged does not fire and reset the skin.
        colorSeekBar.post(new Runnable() {
            @Override
            public void run() {
                if (skin == null) {
                    return;
                }
                if (skin.isColorful()) {
                    return;
                }
                if (skin.getColor() != 0xFFF6F6F6) {
                    colorSeekBar.setOnColorChangeListener(null);
                    colorSeekBar.setColor(skin.getColor());
                    colorSeekBar.setOnColorChangeListener(SkinKeyBkgFragment.this);
                }
            }
        });
        return view;
    }


    /**
     * Name of a key skin to preselect on the next onDataLoaded when no grid item is already
     * chosen.
     */
    public void setReeditKeyName(String reeditKeyName) {
        this.reeditKeyName = reeditKeyName;
    }

    /**
     * The footer is hidden by collapsing its height to zero and shown at the d_80 height. Before
     * onCreateView this does nothing.
     */
    public void setFooterVisible(boolean v) {
        if (footerView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
        if (v) {
            layoutParams.height = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_80);
        } else {
            layoutParams.height = 0;
        }
        footerView.setLayoutParams(layoutParams);
    }

    /**
     * A downloaded item is still the chosen one, so it becomes selectedInfo, its spinner stops and
     * the highlight moves to it. Its data is copied into the KeySkin as a colorful, transparent
     * skin, the same as a local pick.
     */
    @Override
    public void onItemSelected(KeyBkgInfo key) {
        if (adapter == null || skin == null) {
            return;
        }
        selectedInfo = key;
        int index = adapter.getData().indexOf(key);
        key.showProgressBar = false;
        updateSelection(index);
        skin.setColorful(true);
        skin.name = key.name;
        skin.colorsBean = key.colorsBean;
        skin.colorsJson = key.colorsJson;
        skin.keyInfoMap = key.keynfoMap;
        skin.nineInfoMap = key.nineInfoMap;
        skin.effectInfo = key.effectInfo;
        skin.setTransparentBkg(true);
        listener.setSkinState(false, false);
        listener.onSkinSelected(key.vip, key.name, key.price);
        new EventTracker(getContext()).setEvent("customSkin").addParam("key_click", skin.name).report();
    }
}
