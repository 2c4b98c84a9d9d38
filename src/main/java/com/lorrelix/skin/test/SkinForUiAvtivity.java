/*
 * A screen that fetches the skin list from the server when it is created and shows each skin's
 * name and preview image in a vertical list. Tapping the search button filters that list by name.
 * The fetched list is kept as the unfiltered source. Filtering builds new lists from it without
 * changing it, and an empty query shows the source again.
 */
package com.lorrelix.skin.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.api.ApiClient;
import com.lorrelix.api.model.SkinListEntity;
import com.lorrelix.baseapp.AppConfig;
import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.imagelibrary.ImageLoader;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.Skin;

import java.util.ArrayList;
import java.util.List;

import com.lorrelix.api.ApiConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SkinForUiAvtivity extends BaseActivity {

    /**
     * Unfiltered list from the last successful fetch. It is null until the request returns, so
     * filtering must handle its absence.
     */
    private List<Skin> skinList;
    private RecyclerView recyclerView;
    private SkinAdapter adapter;
    private EditText searchInput;
    private View searchButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_ui);
        initViews();
        // Runs after initViews because the network callback writes into the adapter that initViews
        // creates.
        loadSkins();
    }

    private void loadSkins() {
        String url = ApiConfig.BASE_URL + "api/app_skin/list/";
        // The network call runs on the IO scheduler and its result arrives on the main thread,
        // where the adapter may be changed.
        ApiClient.getService().getSkinList(url, 1000, 1, "" + ApiClient.getVersionCode(), AppConfig.APP_NAME)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SkinListEntity>() {
                    @Override
                    public void onNext(SkinListEntity skinListEntity) {
                        // Replaces the unfiltered source and shows all of it, so a filter applied
                        // before the result arrives is overwritten by the full list.
                        skinList = skinListEntity.getData().getList();
                        adapter.setSkins(skinList);
                    }
                });
    }

    private void initViews() {
        recyclerView = findViewById(R.id.ui_recycler);
        searchInput = findViewById(R.id.edit);
        searchButton = findViewById(R.id.tv);
        adapter = new SkinAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        searchButton.setOnClickListener(view -> filterSkins(view));
    }

    /**
     * Matching is a case-sensitive substring test on the skin name, using the trimmed query. For
     * example, "Blue" matches "Dark Blue" but not "blue sky". Skins with a null name never match.
     */
    private void filterSkins(View v) {
        String query = searchInput.getText().toString().trim();
        // A query that is empty or only whitespace shows the full list again. That list may still
        // be null before loading finishes, which the adapter treats as zero items.
        if (TextUtils.isEmpty(query)) {
            // 显示全部原始数据
            adapter.setSkins(skinList);
            return;
        }

        List<Skin> filteredList = new ArrayList<>();
        // Before the fetch returns there is nothing to search, so an empty list is shown instead
        // of null.
        if (skinList == null) {
            adapter.setSkins(filteredList);
            return;
        }
        for (Skin skin : skinList) {
            String name = skin.getName();
            if (name != null && name.contains(query)) {
                filteredList.add(skin);
            }
        }
        adapter.setSkins(filteredList);
    }

    /**
     * Holds whichever list it was last given, by reference, and redraws every row on each change.
     */
    class SkinAdapter extends RecyclerView.Adapter<SkinAdapter.SkinViewHolder> {
        private List<Skin> skins;

        @Override
        public SkinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(SkinForUiAvtivity.this).inflate(R.layout.item_ui, parent, false);
            return new SkinViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(SkinViewHolder holder, int position) {
            Skin skin = skins.get(position);
            holder.nameView.setText(skin.getName());
            ImageLoader.loadImage(SkinForUiAvtivity.this, skin.getPreview_url(), R.drawable.boom_text_image_select, holder.previewView);
        }

        public void setSkins(List<Skin> skins) {
            this.skins = skins;
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            // A null list counts as empty, so the list can lay out before any data arrives.
            return skins == null ? 0 : skins.size();
        }

        /**
         * Keeps the name and preview views of one row so binding does not look them up again.
         */
        class SkinViewHolder extends RecyclerView.ViewHolder {
            private final TextView nameView;
            private final ImageView previewView;

            public SkinViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.ui_tv);
                previewView = itemView.findViewById(R.id.ui_iv);
            }
        }
    }
}
