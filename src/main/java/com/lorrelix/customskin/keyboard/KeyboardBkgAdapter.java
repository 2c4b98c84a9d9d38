/*
 * Binds background-picker entries into grid rows, choosing a layout from the item type: title
 * rows, swatch rows or preview rows. For every non-title row, the entry's kind decides the
 * thumbnail. Solid colors and gradients get a drawable built in code, while the other kinds load a
 * bundled drawable, a preview URL or a fixed icon for the photo, camera and Unsplash entries. The
 * row then shows or hides the check mark and the selected backdrop, and a progress indicator used
 * only by network entries.
 */
package com.lorrelix.customskin.keyboard;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrelix.api.model.KeyboardBkgInfo;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.imagelibrary.ImageLoader;
import com.lorrelix.softkeyboard.iraq.R;

import java.util.List;

public class KeyboardBkgAdapter extends BaseMultiItemQuickAdapter<KeyboardBkgInfo, BaseViewHolder> {

    public KeyboardBkgAdapter(List<KeyboardBkgInfo> data) {
        super(data);
        // 标题
        addItemType(1, R.layout.keyboard_bkg_color_item_title);
        // Item types 0 and 2 share the preview layout, and type 3 uses the plain swatch layout;
        // the fragment's span lookup sizes rows by these same numbers.
        addItemType(0, R.layout.keyboard_bkg_color_item_gif);
        addItemType(3, R.layout.keyboard_bkg_color_item);
        addItemType(2, R.layout.keyboard_bkg_color_item_gif);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyboardBkgInfo item) {
        // 标题
        if (item.getItemType() == 1) {
            ((TextView)helper.getConvertView()).setText(item.getTitle());
            return;
        }
        // getType is the content kind and is separate from getItemType, which only picked the
        // layout.
        int type = item.getType();
        ImageView colorImg = helper.getView(R.id.text_color);
        ImageView selectedImg = helper.getView(com.google.android.material.R.id.selected);
        View selectedBkg = helper.getView(R.id.selected_bkg);
        // 纯色
        if (type == 1) {
            // Clears whatever the image loader last put into this recycled view before the in-code
            // swatch is set.
            ImageLoader.clear(colorImg);
            GradientDrawable bkgDrawable = new GradientDrawable();
            bkgDrawable.setColor(item.getColor());
            // Draws a 1 px grey outline around the swatch, with corners rounded by the d_4
            // dimension.
            bkgDrawable.setStroke(1, 0xFFB3B3B3);
            bkgDrawable.setCornerRadius(DimenUtils.getDimension(R.dimen.d_4));
            colorImg.setImageDrawable(bkgDrawable);
        } else if (type == 6) {
            // 相册
            ImageLoader.loadResource(mContext, R.drawable.ic_photo, 0, colorImg);
        } else if (type == 7) {
            // Unsplash
            ImageLoader.loadResource(mContext, R.drawable.ic_unsplash, 0, colorImg);
        } else if (type == 5) {
            // 相机
            ImageLoader.loadResource(mContext, R.drawable.ic_camera, 0, colorImg);
        } else if (type == 2) {
            // 线性渐变
            ImageLoader.clear(colorImg);
            // The gradient runs top to bottom through the entry's color array, with the first
            // color at the top.
            GradientDrawable bkgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, item.getGradientColor());
            bkgDrawable.setShape(GradientDrawable.RECTANGLE);
            colorImg.setImageDrawable(bkgDrawable);
        } else if (type == 4) {
            // 本地背景
            ImageLoader.loadResource(mContext, item.getResId(), 0, colorImg);
        } else if (type == 3) {
            // 网络背景
            ImageLoader.loadUrl(BaseApp.appContext, item.getPreviewUrl(), 0, colorImg);
        } else {
            // Unknown kinds get an empty thumbnail; without this, a recycled row would keep the
            // previous entry's image.
            colorImg.setImageDrawable(null);
        }
        // Photo, camera and Unsplash entries never show the check mark or backdrop, even when
        // their selected flag is set.
        if (type != 6 &&
                type != 5 &&
                type != 7) {
            selectedImg.setVisibility(item.isSelected()?View.VISIBLE:View.GONE);
            selectedBkg.setVisibility(item.isSelected()?View.VISIBLE:View.GONE);
        } else {
            selectedImg.setVisibility(View.GONE);
            selectedBkg.setVisibility(View.GONE);
        }
        if (type == 3) {
            // BaseViewHolder.setGone shows the view for true and hides it for false, so only
            // network entries can show the spinner.
            helper.setGone(R.id.keyboard_bkg_progress, item.isShowProgressBar());
        } else {
            helper.setGone(R.id.keyboard_bkg_progress, false);
        }
    }
}
