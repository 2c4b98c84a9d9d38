package com.lorrelix.baselibrary.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

/**
 * A scrolling row of tabs for a ViewPager, one per page with its title: a tap selects the page,
 * the selected tab has its own text colour and an indicator line under it; right to left once
 * setRtl(true) in an RTL locale.
 */
public class RecyclerTabLayout extends RecyclerView {
    private final Paint indicator = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private int textColor = 0xFF757575;
    private int selectedTextColor = 0xFF212121;
    private ViewPager pager;
    private int selected;
    private final LinearLayoutManager layoutManager;

    public RecyclerTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * dp);
        tabPadding = (int) (12 * dp);
        indicator.setColor(0xFF965DFF);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setWillNotDraw(false);
    }

    public void setRtl(boolean rtl) {
        layoutManager.setReverseLayout(rtl && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL);
    }

    public void setIndicatorColor(int color) {
        indicator.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        refresh();
    }

    public void setTabSelectedTextColor(int color) {
        selectedTextColor = color;
        refresh();
    }

    private void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        selected = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                refresh();
                smoothScrollToPosition(position);
            }
        });
        setAdapter(new TabAdapter());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ViewHolder holder = findViewHolderForAdapterPosition(selected);
        if (holder != null) {
            View tab = holder.itemView;
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicator);
        }
    }

    private final class TabAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tab = new TextView(parent.getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ViewHolder(tab) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView tab = (TextView) holder.itemView;
            PagerAdapter adapter = pager.getAdapter();
            tab.setText(adapter == null ? null : adapter.getPageTitle(position));
            tab.setTextColor(position == selected ? selectedTextColor : textColor);
            tab.setSelected(position == selected);
            tab.setOnClickListener(v -> pager.setCurrentItem(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            PagerAdapter adapter = pager.getAdapter();
            return adapter == null ? 0 : adapter.getCount();
        }
    }
}
