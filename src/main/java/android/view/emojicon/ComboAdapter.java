package android.view.emojicon;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.bean.ComboInfo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The combo page: one row per emoji combo; a tap hands the combo to the listener. */
public class ComboAdapter extends EmojiPage {
    private List<ComboInfo> combos;
    private ComboClicks.OnComboClickListener listener;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ComboTextView text = new ComboTextView(parent.getContext());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
            text.setPadding(pad, pad, pad, pad);
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ComboInfo info = combos.get(position);
            ((ComboTextView) holder.itemView).setText(info.text);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onComboClick(info, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return combos == null ? 0 : combos.size();
        }
    };

    public ComboAdapter(Context context, boolean rtl) {
        super(context, null, null, (View) null);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        list.setAdapter(rows);
        view = list;
    }

    public void updateCombos(List<ComboInfo> combos) {
        this.combos = combos;
        rows.notifyDataSetChanged();
    }

    public List<ComboInfo> getCombos() {
        return combos;
    }

    public void setOnComboClickListener(ComboClicks.OnComboClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void refresh() {
        rows.notifyDataSetChanged();
    }
}
