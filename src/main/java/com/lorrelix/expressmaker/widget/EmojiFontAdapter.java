package com.lorrelix.expressmaker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.expressmaker.ExpressItemAdapter;

/**
 * The emoji maker's text page: the first item takes the text away (color Integer.MAX_VALUE), the others
 * show it in their colour.
 */
public class EmojiFontAdapter extends ExpressItemAdapter {
    private static final int[] COLORS = {Integer.MAX_VALUE, Color.BLACK, Color.WHITE, Color.RED, Color.rgb(0xFF, 0x98, 0x00),
            Color.YELLOW, Color.rgb(0x4C, 0xAF, 0x50), Color.BLUE, Color.rgb(0x9C, 0x27, 0xB0)};

    private final Context context;
    private ExpressGridAdapter.OnExpressClickListener listener;

    public EmojiFontAdapter(Context context) {
        this.context = context;
    }

    public void setOnColorClickListener(ExpressGridAdapter.OnExpressClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        int color = COLORS[position];
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(color == Integer.MAX_VALUE ? Color.LTGRAY : color);
        swatch.setStroke(position == selectedIndex ? 6 : 2, Color.DKGRAY);
        view.setBackground(swatch);
        view.setText(color == Integer.MAX_VALUE ? "\u2715" : "A");
        view.setTextColor(color == Color.BLACK ? Color.WHITE : Color.BLACK);
        view.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            selectedIndex = index;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(COLORS[selectedIndex], null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }
}
