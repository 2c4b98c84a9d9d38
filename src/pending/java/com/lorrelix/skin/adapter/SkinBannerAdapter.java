package com.lorrelix.skin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lorrelix.softkeyboard.skin.Skin;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.SkinBannerBinding;

/** The skin store's banner pages: one skin (or ad) picture each; a tap reports the skin. */
public class SkinBannerAdapter extends PagerAdapter {

    public interface SkinBannerClickListener {
        void onBannerClick(Skin skin);
    }

    private final Context context;
    private final List<Skin> skins = new ArrayList<>();
    private SkinBannerClickListener listener;

    /** mode: how many copies of the list a looping pager shows; the store shows it once. */
    public SkinBannerAdapter(Context context, List<Skin> skins, int mode) {
        this.context = context;
        if (skins != null) {
            this.skins.addAll(skins);
        }
    }

    public void setSkins(List<Skin> skins) {
        this.skins.clear();
        if (skins != null) {
            this.skins.addAll(skins);
        }
        notifyDataSetChanged();
    }

    public Skin getSkin(int position) {
        return position >= 0 && position < skins.size() ? skins.get(position) : null;
    }

    public void setOnBannerClickListener(SkinBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return skins.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SkinBannerBinding binding = SkinBannerBinding.inflate(LayoutInflater.from(context), container, false);
        Skin skin = skins.get(position);
        Glide.with(context).load(skin.getPreview_url()).into(binding.image);
        binding.vipImage.setVisibility(skin.isVip_only() ? View.VISIBLE : View.GONE);
        binding.adIdentify.setVisibility(skin.isAd() ? View.VISIBLE : View.GONE);
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(skin);
            }
        });
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
