package com.lorrelix.customskin.key;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrelix.api.model.KeyBkgInfo;
import com.lorrelix.imagelibrary.ImageLoader;
import com.lorrelix.softkeyboard.iraq.R;

import java.util.List;

/** The key styles: title rows (itemType 1) and styles (0) with their preview, selection and download progress. */
public class KeyBkgAdapter extends BaseMultiItemQuickAdapter<KeyBkgInfo, BaseViewHolder> {

    public KeyBkgAdapter(List<KeyBkgInfo> data) {
        super(data);
        addItemType(1, R.layout.item_key_bkg_title);
        addItemType(0, R.layout.item_key_bkg);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyBkgInfo item) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.key_bkg_title, item.title);
            return;
        }
        ImageView preview = helper.getView(R.id.text_color);
        ImageLoader.loadImage(mContext, item.previewUrl, R.drawable.template_none, preview);
        helper.setGone(com.google.android.material.R.id.selected, item.isSelected);
        helper.setGone(R.id.selected_bkg, item.isSelected);
        helper.setGone(R.id.key_bkg_progress, item.showProgressBar);
    }
}
