package com.lorrelix.skin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrelix.api.model.SkinMultipleItem;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;

import java.io.File;

import java.util.List;

/** The skin store list: skins, category headers and footers, dividers, ads (SkinMultipleItem types). */
public class SkinMultipleItemAdapter extends BaseMultiItemQuickAdapter<SkinMultipleItem, BaseViewHolder> {

    public SkinMultipleItemAdapter(List<SkinMultipleItem> data) {
        super(data);
        addItemType(1, R.layout.skin_list_item);
        addItemType(2, R.layout.skin_list_category);
        addItemType(3, R.layout.skin_big_category);
        addItemType(4, R.layout.skin_item_divider);
        addItemType(5, R.layout.skin_empty_item);
        addItemType(6, R.layout.skin_local);
        addItemType(7, R.layout.skin_list_ad);
        addItemType(10, R.layout.skin_list_item_ad);
        addItemType(30, R.layout.skin_ai);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkinMultipleItem item) {
        switch (item.getItemType()) {
            case 1:
            case 6:
            case 30:
                if (item.getSkin() != null) {
                    bindSkin(helper, item.getSkin());
                }
                break;
            case 2:
                ((TextView) helper.getView(R.id.title)).setText(item.getContent());
                setVisible(helper, R.id.more, item.isShowMore());
                helper.addOnClickListener(R.id.more);
                break;
            case 3:
                ((TextView) helper.getView(R.id.big_category)).setText(item.getContent());
                setVisible(helper, R.id.big_category_more, item.isShowMore());
                helper.addOnClickListener(R.id.big_category_more);
                break;
            case 7:
            case 10:
                ImageView image = helper.getView(item.getItemType() == 7 ? R.id.skin_list_ad : R.id.skin_ad_image);
                if (item.getSkin() != null) {
                    Glide.with(image.getContext()).load(item.getSkin().getPreview_url()).into(image);
                }
                break;
            default:
                break;
        }
    }

    /** Binds a skin to a skin tile (skin_list_item, skin_local, skin_ai): preview, name, marks. */
    public static void bindSkin(BaseViewHolder helper, Skin skin) {
        TextView name = helper.getView(R.id.skin_name_text);
        name.setText(skin.getTitle() != null ? skin.getTitle() : skin.getName());
        ImageView preview = helper.getView(R.id.keyboard_image);
        Object source = skin.getPreview_url();
        File local = new File(SkinManager.getSkinDir(preview.getContext(), skin), "preview.png");
        if (skin.isInstalled() && local.exists()) {
            source = local;
        }
        Glide.with(preview.getContext()).load(source).into(preview);
        Skin current = SkinManager.getCurrentSkin();
        boolean selected = current != null && current.getName() != null
                && current.getName().equalsIgnoreCase(skin.getName());
        setVisible(helper, R.id.item_selected, selected);
        setVisible(helper, R.id.vip_skin_image, skin.isVip_only());
        setVisible(helper, R.id.download_icon, !skin.isInstalled());
        setVisible(helper, R.id.ai_flag, skin.isAiSkin());
    }

    static void setVisible(BaseViewHolder helper, int id, boolean visible) {
        View view = helper.getView(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
