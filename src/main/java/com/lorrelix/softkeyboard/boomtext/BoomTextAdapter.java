/*
 * Feeds a RecyclerView of boom text entries in two row kinds. Type 1 rows show styled text over a
 * background drawable, which is animated when it is an AnimationDrawable. Type 0 rows show only an
 * image. getItemViewType returns each item's type, and onCreateViewHolder inflates the matching
 * layout and gives each type 1 holder a unique key. onBindViewHolder uses that key to fetch or
 * load the holder's drawable from a shared cache, and clicks on either row kind go to the
 * registered OnItemClickListener. stopAnimations() stops cached animations and empties the cache,
 * and setNewData() replaces the list and redraws it.
 */
package com.lorrelix.softkeyboard.boomtext;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.ime.font.FontManager;
import com.lorrelix.softkeyboard.iraq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoomTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps its own list: the constructor and setNewData copy elements in, so later
     * changes to the caller's list are not seen, while getData() hands out this internal list
     * itself.
     */
    private List<BoomTextItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Keyed by view holder, so each row has its own Drawable and animation state even when items
     * share a resource. Entries stay until stopAnimations() clears them.
     */
    private Map<Integer, Drawable> drawableCache = new HashMap<>();
    /**
     * Source of cache keys: each type 1 holder takes the current value and increments it, so
     * holders get 0, 1, 2 and so on, unique within this adapter.
     */
    private int nextHolderKey;
    private Context context;

    /**
     * data must be non-null here because addAll is called on it directly, whereas setNewData
     * accepts null.
     */
    public BoomTextAdapter(List<BoomTextItem> data,Context context) {
        items.addAll(data);
        this.context=context;
    }

    /**
     * Stops all running frame animations and releases the cached drawables.
     */
    public void stopAnimations() {
        if (drawableCache != null) {
            // Only AnimationDrawable entries have anything to stop; every entry, animated or not,
            // is then dropped by the clear below.
            for (Integer key : drawableCache.keySet()) {
                Drawable drawable = drawableCache.get(key);
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
            }
            // With the map empty, the next bind of each type 1 holder finds no entry and loads a
            // fresh Drawable from resources.
            drawableCache.clear();
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<BoomTextItem> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end falls back to the default view type instead of indexing the
        // list.
        if (items != null && position < items.size()) {
            return items.get(position).getType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final BoomTextItem item = items.get(position);
        int type = item.getType();
        String complexStr = item.getText();
        String fontName = item.getFontName();
        // The cast relies on onCreateViewHolder having built a GifTextViewHolder for view type 1,
        // which holds because getItemViewType returns this same item type.
        if (type == 1) {
            final GifTextViewHolder gifTextViewHolder = (GifTextViewHolder) holder;
            Drawable drawable = drawableCache.get(gifTextViewHolder.cacheKey);
            // Reload when the holder has nothing cached yet or was last bound to another resource;
            // e.g. a holder recycled from an item with resource A to one with B fails the bgRes
            // check, and B's drawable replaces A's under the same key.
            if (drawable == null || gifTextViewHolder.bgRes != item.getBgRes()) {
                drawable = context.getResources().getDrawable(item.getBgRes());
                drawableCache.put(gifTextViewHolder.cacheKey, drawable);
                gifTextViewHolder.bgRes = item.getBgRes();
            }

            if (drawable instanceof  AnimationDrawable) {
                final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                gifTextViewHolder.getImageView().setBackground(animationDrawable);

                // AnimationDrawable.start() does nothing while the animation is already running,
                // so stopping first makes a recycled holder's animation restart from its first
                // frame.
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                animationDrawable.start();

            } else {
                gifTextViewHolder.getImageView().setBackground(drawable);
            }

            // A null or empty font name uses the system default typeface; otherwise FontManager
            // supplies one by name.
            Typeface typeface = TextUtils.isEmpty(fontName) ? Typeface.DEFAULT : FontManager.getInstance().getTypeface(fontName);
            gifTextViewHolder.getTextView().setTypeface(typeface);
            gifTextViewHolder.getTextView().setTextColor(item.getTextColor());
            gifTextViewHolder.getTextView().setText(complexStr);
            // Text size is set in density-independent units: 16 for small text, 22 otherwise.
            if (item.isSmallText()) {
                gifTextViewHolder.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                gifTextViewHolder.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
            // A width of zero or below resets both width and color to 0, so a recycled holder does
            // not keep the previous item's stroke.
            if (item.getStrokeWidth() > 0) {
                gifTextViewHolder.getTextView().setStrokeWidth(item.getStrokeWidth());
                gifTextViewHolder.getTextView().setStrokeColor(item.getStrokeColor());
            } else {
                gifTextViewHolder.getTextView().setStrokeWidth(0);
                gifTextViewHolder.getTextView().setStrokeColor(0);
            }

            // The listener receives the row's text view along with the item, and the position
            // captured at bind time.
            gifTextViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item, gifTextViewHolder.getTextView(), position);
                }
            });
        } else if (type == 0) {
            final LocalViewHolder localViewHolder = (LocalViewHolder) holder;
            // Type 0 rows use bgRes as the image content rather than as a background, and report a
            // null text view when clicked.
            localViewHolder.getImageView().setImageResource(item.getBgRes());
            localViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item, null, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gif_text, parent, false);
            GifTextViewHolder gifViewHolder = new GifTextViewHolder(view);
            // Only type 1 holders get a key, so type 0 rows never touch drawableCache.
            gifViewHolder.cacheKey = nextHolderKey++;
            return gifViewHolder;
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boomtext_local, parent, false);
            LocalViewHolder localViewHolder = new LocalViewHolder(view);
            return localViewHolder;
        }

        return null;
    }

    /**
     * Null leaves the list empty; notifyDataSetChanged rebinds every row, and cached drawables are
     * still reused by holder key unless bgRes changed.
     */
    public void setNewData(List<BoomTextItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }

        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(BoomTextItem item, TextView textView, int position);
    }

    static class GifTextViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private BoomStrokeTextView textView;
        View view;
        /**
         * Key of this holder's entry in drawableCache, assigned once at creation.
         */
        int cacheKey;
        /**
         * Resource id of the drawable last cached for this holder; compared on each bind to decide
         * whether to reload.
         */
        int bgRes;

        public GifTextViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            imageView = itemView.findViewById(R.id.item_image);
            textView = itemView.findViewById(R.id.item_text);
        }

        ImageView getImageView() {
            return imageView;
        }

        BoomStrokeTextView getTextView() {
            return textView;
        }
    }

    static class LocalViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        View view;

        public LocalViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            imageView = itemView.findViewById(R.id.item_image);
        }

        ImageView getImageView() {
            return imageView;
        }
    }
}
