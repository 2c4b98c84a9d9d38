package com.lorrelix.expressmaker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling row of tabs for a ViewPager whose adapter gives each tab an icon (ImageTabIconProvider).
 * A tap opens the page; the shown page's tab is marked.
 */
public class RecyclerImageTabLayout extends RecyclerView {

    public interface ImageTabIconProvider {
        View getTabIcon(int position);
    }

    private ViewPager viewPager;
    private int current;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
                scrollToPosition(position);
            }
        }
    };

    public RecyclerImageTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerImageTabLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setUpWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(pageListener);
        setAdapter(new TabAdapter());
    }

    private class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout tab = new FrameLayout(parent.getContext());
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            // At least a square; a word tab (the custom skin editor's) is as wide as its word.
            tab.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, size));
            tab.setMinimumWidth(size);
            tab.setPadding(size / 6, 0, size / 6, 0);
            return new RecyclerView.ViewHolder(tab) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            FrameLayout tab = (FrameLayout) holder.itemView;
            tab.removeAllViews();
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter instanceof ImageTabIconProvider) {
                View icon = ((ImageTabIconProvider) adapter).getTabIcon(position);
                if (icon != null) {
                    tab.addView(icon);
                }
            }
            tab.setBackgroundColor(position == current ? Color.rgb(0xBB, 0xDE, 0xFB) : Color.TRANSPARENT);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        }
    }
}
