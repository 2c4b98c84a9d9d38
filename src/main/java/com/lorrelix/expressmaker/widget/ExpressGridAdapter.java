package com.lorrelix.expressmaker.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.expressmaker.EmojiStore;
import com.lorrelix.expressmaker.ExpressItemAdapter;
import com.lorrelix.expressmaker.ExpressMkrActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A page of part icons in the emoji maker. The face page (emoji mode) starts with the photo and camera
 * items, the other pages with the delete item (emojiMkr/photo.png, camera.png, delete.png).
 */
public class ExpressGridAdapter extends ExpressItemAdapter {

    public interface OnExpressClickListener {
        void onItemClick(int position, String key);
    }

    private final Context context;
    private List<String> items = new ArrayList<>();
    private int mode;
    private OnExpressClickListener listener;
    private RecyclerView recyclerView;

    public ExpressGridAdapter(Context context) {
        this.context = context;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnExpressClickListener listener) {
        this.listener = listener;
    }

    /** Scrolls the page so that the item at position shows. */
    public void setSelection(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    private List<String> entries() {
        String dir = EmojiStore.rootPath + "emojiMkr/";
        List<String> all = new ArrayList<>(mode == ExpressMkrActivity.MODE_EMOJI
                ? Arrays.asList(dir + "photo.png", dir + "camera.png") : Arrays.asList(dir + "delete.png"));
        all.addAll(items);
        return all;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        int size = parent.getWidth() > 0 ? parent.getWidth() / 6 : (int) (56 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        int pad = size / 8;
        view.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String key = entries().get(position);
        ImageView view = (ImageView) holder.itemView;
        EmojiStore.imageLoader.load(context, key, view);
        view.setBackgroundColor(position == selectedIndex ? Color.rgb(0xBB, 0xDE, 0xFB) : Color.TRANSPARENT);
        view.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            selectedIndex = index;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(index, entries().get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries().size();
    }
}
