package com.lorrelix.skin.detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrelix.skin.adapter.SkinMultipleItemAdapter;
import com.lorrelix.softkeyboard.skin.Skin;

import java.util.List;

/** A plain grid of skins (a category's skins, search results), each a skin tile. */
public class SSAdapter extends BaseQuickAdapter<Skin, BaseViewHolder> {

    public SSAdapter(int layoutResId, List<Skin> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Skin item) {
        SkinMultipleItemAdapter.bindSkin(helper, item);
    }
}
