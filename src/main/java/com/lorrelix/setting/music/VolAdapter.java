/*
 * Backs a RecyclerView whose row 0 is a supplied header view and whose last row is a supplied
 * footer view, with sound items in between. An item's index is therefore its adapter position
 * minus one. selectedPosition is kept in adapter positions, so setSelectedItem and selectItem add
 * one, while getSelectedPosition and the click callback subtract one. Tapping an unselected row
 * shows its progress bar and reports the item index; the caller then decides whether to call
 * selectItem. With selection turned off, rows show a fixed background and ignore taps.
 */
package com.lorrelix.setting.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.api.model.VovInfo;
import com.lorrelix.imagelibrary.ImageLoader;
import com.lorrelix.softkeyboard.iraq.R;

import java.util.Iterator;
import java.util.List;

public class VolAdapter extends RecyclerView.Adapter<VolAdapter.ItemViewHolder> {
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_FOOT = 1;
    public static final int TYPE_ITEM = 2;
    private View headView;
    private View footView;
    /**
     * When false, rows show a fixed background and take no taps.
     */
    private boolean selectable = true;

    private List<VovInfo> items;
    private OnItemClickListener itemListener;
    /**
     * Held as an adapter position, one above the item index because row 0 is the header.
     */
    private int selectedPosition;

    public VolAdapter(View headView, View footView) {
        this.headView = headView;
        this.footView = footView;
        // -10 becomes -9, which matches no row, so nothing starts selected.
        setSelectedItem(-10);
    }

    private View.OnClickListener clickListener = v -> {

    };

    /**
     * position is the adapter position captured at bind time; for example, row 3 reports item
     * index 2. The progress bar stays hidden if the row is already selected, and the next bind of
     * this row hides it again.
     */
    private void handleItemClick(int position, ItemViewHolder holder, VovInfo vovInfo, View view) {

        if (position != selectedPosition) {
            holder.getProgressBar().setVisibility(View.VISIBLE);
        }
        if (itemListener != null) {
            int vposition = position - 1;
            itemListener.onItemClick(vposition, vovInfo);
        }
    }

    /**
     * For each existing item, the first incoming entry with the same name is removed from list
     * itself, then the rest are appended. Example: items [a, b] and list [b, c] leave list as [c]
     * and items as [a, b, c]. Because setItems keeps the list it is given, the appended entries
     * land in that same list object.
     */
    public void updateItems(List<VovInfo> list) {
        if (items == null) {
            setItems(list);
        } else {
            Iterator<VovInfo> oldIterator = items.iterator();
            while (oldIterator.hasNext()) {
                VovInfo oldInfo = oldIterator.next();
                Iterator<VovInfo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    VovInfo dbInfo = iterator.next();
                    if (oldInfo.name.equals(dbInfo.name)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            items.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * Converts back to an item index; right after the constructor it returns -10.
     */
    public int getSelectedPosition() {
        return selectedPosition - 1;
    }

    @Override
    public int getItemCount() {
        // Header and footer are always counted, so a null or empty list still shows two rows.
        return items == null ? 2 : 2 + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOT;
        } else {
            return TYPE_ITEM;
        }

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        try {
            // Header and footer views are shown as supplied and are not bound here.
            if (getItemViewType(position) == TYPE_ITEM) {
                final VovInfo vovInfo = items.get(position - 1);
                if (vovInfo == null) {
                    holder.getImageView().setImageBitmap(null);
                    holder.getSelectedView().setImageBitmap(null);
                    holder.getProgressBar().setVisibility(View.GONE);
                    return;
                }
                ((TextView) holder.itemView.findViewById(R.id.vol_name)).setText(vovInfo.name);
                if (!selectable) {
                    // A resId of 0 marks an entry without a bundled drawable, so its picture is
                    // loaded from imageUrl.
                    if (vovInfo.resId == 0) {
                        ImageLoader.load(holder.getImageView().getContext(), vovInfo.imageUrl, 0, holder.getImageView());
                    } else {
                        ImageLoader.clear(holder.getImageView());
                        holder.getImageView().setImageResource(vovInfo.resId);
                    }
                    holder.getSelectedView().setImageResource(R.drawable.vol_bkg);
                    holder.getProgressBar().setVisibility(View.GONE);
                    holder.getSelectedView().setOnClickListener(null);
                    return;
                }
                if (vovInfo.resId == 0) {
                    ImageLoader.load(holder.getImageView().getContext(), vovInfo.imageUrl, 0, holder.getImageView());
                } else {
                    ImageLoader.clear(holder.getImageView());
                    holder.getImageView().setImageResource(vovInfo.resId);
                }
                holder.getSelectedView().setImageBitmap(null);
                // Each bind replaces the tap listener, so a tap reports the position from the
                // latest bind.
                holder.getSelectedView().setOnClickListener(v -> handleItemClick(position, holder, vovInfo, v));
                if (position == selectedPosition) {
                    holder.getSelectedView().setImageResource(R.drawable.music_selected);
                } else {
                    holder.getSelectedView().setImageBitmap(null);
                }
                // Binding always hides the progress bar, so any rebind ends the spinner started by
                // a tap.
                holder.getProgressBar().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vol, parent, false);
            return new ItemViewHolder(v, viewType);
        } else if (viewType == TYPE_HEAD) {
            // Header and footer holders wrap the single view instances passed to the constructor.
            return new ItemViewHolder(headView, viewType);
        } else {
            return new ItemViewHolder(footView, viewType);
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Rebinds every row, because selectable switches which branch onBindViewHolder takes.
        notifyDataSetChanged();
    }

    public void setItems(List<VovInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemListener = onItemClickListener;
    }

    public void setSelectedItem(int position) {
        // Does not notify; the change only shows at the next bind.
        selectedPosition = position + 1;
    }

    public void selectItem(int position) {
        // Both the old and the new row are rebound; for example, moving from item 0 to item 2
        // refreshes rows 1 and 3.
        notifyItemChanged(selectedPosition);
        selectedPosition = position + 1;
        notifyItemChanged(selectedPosition);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, VovInfo music);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final ImageView selectedView;
        private final ProgressBar progressBar;

        public ImageView getSelectedView() {
            return selectedView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public ItemViewHolder(View itemView, int type) {
            super(itemView);
            // Only item rows have these child views; header and footer holders keep them null.
            if (type == TYPE_ITEM) {
                imageView = itemView.findViewById(R.id.vol_image);
                selectedView = itemView.findViewById(R.id.vol_selected);
                progressBar = itemView.findViewById(R.id.progress_bar);
            } else {
                imageView = null;
                selectedView = null;
                progressBar = null;
            }
        }
    }
}
