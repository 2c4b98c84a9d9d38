package com.lorrelix.setting.font;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.ime.font.FontManager;

import app.ui.binding.FontItemBinding;
import app.ui.binding.FontSettingBinding;

/** The keyboard font: "default" or one of the app's fonts (assets), kept as DEFAULT_FONT. */
public class FontSettingActivity extends BaseActivity {
    static final String KEY = "DEFAULT_FONT";
    static final String[] FONTS = {"default", "NotoNaskhArabic-Regular.ttf"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontSettingBinding binding = FontSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FontItemBinding item = FontItemBinding.inflate(getLayoutInflater(), parent, false);
                return new RecyclerView.ViewHolder(item.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                FontItemBinding item = FontItemBinding.bind(holder.itemView);
                String font = FONTS[position];
                item.fontText.setText(font);
                if (position > 0) {
                    item.fontText.setTypeface(FontManager.getInstance().getTypeface(font));
                }
                boolean selected = font.equals(PrefUtils.getString(FontSettingActivity.this, KEY, FONTS[0]));
                item.selectedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
                item.keyBkgProgress.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> {
                    PrefUtils.putString(FontSettingActivity.this, KEY, font);
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return FONTS.length;
            }
        });
    }
}
