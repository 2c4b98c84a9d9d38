package android.view.emojicon;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.emoji.Emojicon;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrelix.softkeyboard.iraq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The skin-tone popup of an emoji: its variants (image names) in one row above the pressed cell.
 * A tap on a variant goes to the listener with the adapter, whose data are the variants as
 * Emojicons.
 */
public class EmojiPopupWindow extends PopupWindow {
    private final BaseQuickAdapter<Emojicon, BaseViewHolder> adapter;

    public EmojiPopupWindow(Context context, List<String> imageNames, int bkgColor, final int textColor) {
        super(context);
        List<Emojicon> emojis = new ArrayList<>();
        for (String name : imageNames) {
            emojis.add(Emojicon.fromString(name));
        }
        adapter = new BaseQuickAdapter<Emojicon, BaseViewHolder>(R.layout.view_emoji_search_item, emojis) {
            @Override
            protected void convert(BaseViewHolder helper, Emojicon item) {
                // One tone a button's width (the search list's cell fills its row), so all show side by side.
                helper.itemView.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.emoji_width);
                helper.setText(R.id.item, item.getEmoji());
                if (textColor != 0) {
                    helper.setTextColor(R.id.item, textColor);
                }
                helper.setGone(R.id.moreColor, false);
            }
        };
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(bkgColor));
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - anchor.getHeight());
    }

    public void setOnPopupItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }
}
