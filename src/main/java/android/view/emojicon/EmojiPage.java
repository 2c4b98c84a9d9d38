package android.view.emojicon;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.emoji.Emojicon;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the emoji panel: a grid of emojis. A tap types the emoji (through the panel's click
 * listener) and records it in the recents.
 */
public class EmojiPage {
    public View view;
    public EmojiAdapter adapter;
    protected final EmojiconsView owner;
    protected final EmojiconsListener listener;

    public interface OnEmojiconClickedListener {
        void onEmojiconSelected(Emojicon emojicon);

        /** The same, for an editor whose emojis are not kept in the recents. */
        void onEmojiconSelectedNoSave(Emojicon emojicon);
    }

    protected EmojiPage(Context context, EmojiconsView owner, EmojiconsListener listener, View view) {
        this.owner = owner;
        this.listener = listener;
        this.view = view;
    }

    public EmojiPage(Context context, EmojiconsView owner, EmojiconsListener listener, List<Emojicon> emojis, boolean rtl) {
        this(context, owner, listener, (View) null);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 8, RecyclerView.VERTICAL, false));
        grid.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        adapter = new EmojiAdapter(emojis);
        grid.setAdapter(adapter);
        view = grid;
    }

    protected void onEmojiClicked(View v, Emojicon emojicon) {
        if (listener != null) {
            listener.onEmojiconSelected(v.getContext(), emojicon);
        }
        if (owner != null && owner.emojiClickedListener != null) {
            owner.emojiClickedListener.onEmojiconSelected(emojicon);
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Stops a running scroll when the panel goes away. */
    public void release() {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).stopScroll();
        }
    }

    /** Scrolls through the page once, to show that it holds more than one screen. */
    public void startAutoScroll() {
        if (view instanceof RecyclerView && adapter != null && adapter.getItemCount() > 0) {
            ((RecyclerView) view).smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Emojicon> emojis;

        EmojiAdapter(List<Emojicon> emojis) {
            this.emojis = emojis == null ? new ArrayList<>() : emojis;
        }

        public void setEmojis(List<Emojicon> emojis) {
            this.emojis = emojis;
        }

        public List<Emojicon> getEmojis() {
            return emojis;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            EmojiconTextView text = new EmojiconTextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, parent.getResources().getDisplayMetrics());
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Emojicon emojicon = emojis.get(position);
            ((EmojiconTextView) holder.itemView).setText(emojicon.getEmoji());
            holder.itemView.setOnClickListener(v -> onEmojiClicked(v, emojicon));
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }
    }
}
