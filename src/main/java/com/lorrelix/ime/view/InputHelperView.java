/*
 * Shows a horizontal strip of quick-insert entries with a close button, built lazily by init().
 * Before init() runs, the listener setters, applySkin and setInputHelperItems do nothing and the
 * entry source is null, so callers check isInitialized() first. setInputHelperItems turns plain
 * strings into InputHelperItem rows in the adapter's data list, and for types 6 and 7 splits a
 * count suffix off each entry. The inner adapter picks a row layout by item type. applySkin sets
 * textColor, which convert reads each time a row is bound.
 */
package com.lorrelix.ime.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrelix.api.model.InputHelperItem;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.skin.SkinnableView;
import com.lorrelix.util.RtlUtils;

import java.util.ArrayList;
import java.util.List;

public class InputHelperView extends FrameLayout implements SkinnableView {
    /**
     * Separator between an entry's text and its count; setInputHelperItems splits on its first
     * occurrence, and the count-style entries in fillEmojiSource end with it followed by 3.
     */
    public static final String TIMES_SIGN = "\u00d7";
    private ImageView closeView;
    private RecyclerView recyclerView;

    private List<InputHelperItem> items;
    private InputHelperAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Context context;
    /**
     * Preset entries built in init(); null until then, which is why its getter is marked Nullable.
     */
    private List<String> emojiSource;

    private int textColor = Color.BLACK;
    /**
     * Only the starting capacity of emojiSource; the list still grows if more entries are added.
     */
    private int initialCapacity = 32;

    public InputHelperView(@NonNull Context context) {
        this(context, null);
    }

    public InputHelperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputHelperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private boolean initialized;

    /**
     * Must run once before the view is usable: it creates the list the adapter shares and inflates
     * the container without attaching it, then adds it with addView. The flag is set first so that
     * the applySkin call at the end gets past its guard. Calling it again would add a second
     * container and replace the adapter.
     */
    public void init() {
        initialized = true;
        items = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.input_helper_container, this, false);
        closeView = view.findViewById(R.id.input_helper_close);
        recyclerView = view.findViewById(R.id.input_helper_recyclerView);
        // The third argument reverses layout order, so when RtlUtils.isRtl() is true the first
        // entry sits at the right edge.
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, RtlUtils.isRtl());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter wraps this same list, and setInputHelperItems edits it through getData().
        adapter = new InputHelperAdapter(items);
        recyclerView.setAdapter(adapter);
        addView(view);
        fillEmojiSource();
        applySkin(context);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Entries take three shapes: a lone # or @, a comma-separated group, or a single item followed
     * by TIMES_SIGN and 3. setInputHelperItems treats each shape differently for types 6 and 7.
     */
    private void fillEmojiSource() {
        emojiSource = new ArrayList<>(initialCapacity);
        emojiSource.add("#");
        emojiSource.add("@");
        emojiSource.add("\u2764,\ud83d\udc9c,\ud83d\udc9a,\ud83d\udc99,\ud83d\udc9b");
        emojiSource.add("\ud83d\udc9e,\ud83d\ude0d,\ud83d\ude18,\ud83d\udc9e");
        emojiSource.add("\ud83c\udf39,\ud83c\udf38,\ud83c\udf37,\ud83d\udc90");
        emojiSource.add("\ud83d\ude02\u00d73");
        emojiSource.add("\ud83d\ude0d\u00d73");
        emojiSource.add("\ud83d\ude18\u00d73");
        emojiSource.add("\u2764\u00d73");
        emojiSource.add("\ud83d\udc9c\u00d73");
        emojiSource.add("\ud83d\udc9a\u00d73");
        emojiSource.add("\ud83d\udc99\u00d73");
        emojiSource.add("\ud83d\udc9b\u00d73");
        emojiSource.add("\ud83c\udf38\u00d73");
        emojiSource.add("\ud83d\udc90\u00d73");
        emojiSource.add("\ud83c\udf39\u00d73");
        emojiSource.add("\ud83d\udc4d\u00d73");
        emojiSource.add("\ud83d\udc4f\u00d73");
        emojiSource.add("\ud83d\ude4c\u00d73");
        emojiSource.add("\ud83d\udd25\u00d73");
        emojiSource.add("\ud83c\udf89\u00d73");
        emojiSource.add("\ud83c\udf8a\u00d73");
        emojiSource.add("\ud83d\udc8b\u00d73");
        emojiSource.add("\ud83d\udcaf\u00d73");
    }

    @Nullable
    public List<String> getInstagramEmojiSource() {
        return emojiSource;
    }

    /**
     * Ignored when called before init() or with null, so a listener set too early is dropped
     * rather than stored.
     */
    public void setOnCloseListener(OnClickListener listener) {
        if (listener == null || closeView == null) {
            return;
        }
        closeView.setOnClickListener(listener);
    }

    public void setOnTextClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        if (listener == null || adapter == null) {
            return;
        }
        adapter.setOnItemClickListener(listener);
    }

    /**
     * Resolves the background, the text color and the close icon from the active skin, each with
     * fallbacks. The Context argument is not used; the stored context is read instead. Rows
     * already on screen keep their old color until they are rebound.
     */
    @Override
    public void applySkin(Context context) {
        if (!initialized) {
            return;
        }
        // The background tries the skin's help-title image, then its tool bar drawable, then the
        // packaged key_tool_bar resource. Any exception moves on to the next choice.
        try {
            setBackground(SkinManager.getDrawable(this.context, "bkg_font_help_title.png", 0));
        } catch (Exception e) {
            try {
                setBackground(SkinManager.getDrawable(this.context, "key_tool_bar", 0));
            } catch (Exception e1) {
                setBackgroundResource(R.drawable.key_tool_bar);
            }
        }

        textColor = SkinManager.getColorOr("color_font_help_title", "color_tool_bar_tint", Color.BLACK);
        // In redesign mode the text is black whatever color the skin gives.
        if (SkinManager.reDesignActive) {
            textColor = Color.BLACK;
        }
        try {
            closeView.setImageDrawable(SkinManager.getDrawable(this.context,
                    "boom_text_image_close.png",
                    0));
        } catch (Exception e) {
            // With no skin close icon, black text or redesign mode gets the packaged icon with its
            // tint cleared. Any other color tints the current image with textColor, so the icon
            // matches the row text.
            if (textColor == Color.BLACK || SkinManager.reDesignActive) {
                closeView.setImageResource(R.drawable.font_helper_close);
                SkinManager.clearImageTint(closeView);
            } else {
                SkinManager.tintImageView(closeView, textColor);
            }
        }

    }

    /**
     * Replaces all rows and scrolls back to the start; a null or empty list leaves the strip
     * empty, and nothing happens before init(). For types other than 6 and 7, every string becomes
     * a plain row.
     */
    public void setInputHelperItems(List<String> items, int type) {
        if (adapter != null) {
            adapter.getData().clear();
            if (items != null && items.size() > 0) {
                List<InputHelperItem> data = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    String item = items.get(i);
                    if (type != 7 && type != 6) {
                        data.add(new InputHelperItem(item));
                    } else {
                        // Without the sign, # and @ stay plain rows and any other entry is built
                        // with 5, the adapter's TYPE_EMOJI value.
                        int k = item.indexOf(TIMES_SIGN);
                        if (k == -1) {
                            if ("#".equals(item) || "@".equals(item)) {
                                data.add(new InputHelperItem(item));
                            } else {
                                data.add(new InputHelperItem(item, 5));
                            }
                        } else {
                            // Example: for "ab×3", k is 2, so text is "ab" and rate is "×3". The
                            // rate keeps the sign.
                            String text = item.substring(0, k);
                            String rate = item.substring(k);
                            data.add(new InputHelperItem(text, rate));
                        }
                    }
                }
                // Rows are collected in a separate list and added in one go. The old rows were
                // cleared in place, so notifyDataSetChanged then redraws everything.
                adapter.getData().addAll(data);
            }
            adapter.notifyDataSetChanged();
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Maps each row's item type to one of two layouts; convert fills in only these two types.
     */
    private class InputHelperAdapter extends BaseMultiItemQuickAdapter<InputHelperItem, BaseViewHolder> {
        public static final int TYPE_TEXT = 1;
        public static final int TYPE_EMOJI = 5;

        public InputHelperAdapter(List<InputHelperItem> data) {
            super(data);
            addItemType(TYPE_TEXT, R.layout.input_helper_item);
            addItemType(TYPE_EMOJI, R.layout.input_helper_emoji_item);
        }

        /**
         * Text rows show the text in textColor. Emoji rows show both the text and the count, and
         * only the count takes textColor.
         */
        @Override
        protected void convert(BaseViewHolder helper, InputHelperItem item) {
            if (item.getItemType() == TYPE_TEXT) {
                helper.setText(R.id.input_helper_text, item.getText());
                helper.setTextColor(R.id.input_helper_text, textColor);
            } else if (item.getItemType() == TYPE_EMOJI) {
                helper.setText(R.id.emoji_rate, item.getRate());
                helper.setText(R.id.emoji_input, item.getText());
                helper.setTextColor(R.id.emoji_rate, textColor);
            }
        }
    }
}
