/*
 * Feeds a RecyclerView of font choices in three row kinds, picked by each item's type. Type 1
 * shows the item's text rewritten by Environment for its font index, type 2 shows a name drawn in
 * a FontManager typeface, and type 3 is a titled divider. Row colors come from four fields that
 * are set either directly by setColors() or from skin colors with fallbacks by loadColors(); both
 * redraw the list, and rows bound before either call use 0 for every color. Taps on type 1 and 2
 * rows reach the OnFontClickListener when one is set, while divider rows get no click handler.
 */
package com.lorrelix.softkeyboard.replacefont;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.baseapp.AppConfig;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.keyboard.Environment;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;

import java.util.List;

public class FontHelperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is held directly, not copied, so changes to it show after a notify call;
     * it must be non-null because getItemCount reads its size.
     */
    private List<FontItem> fonts;
    private OnFontClickListener listener;
    private int contentColor;
    private int disableColor;
    private int selectColor;
    private int dividerColor;

    public FontHelperAdapter(List<FontItem> mList) {
        fonts = mList;
    }

    /**
     * One content color is used for text, disabled text and divider lines alike, and the second
     * color for selected backgrounds.
     */
    public void setColors(int content, int select) {
        contentColor = content;
        disableColor = content;
        selectColor = select;
        dividerColor = content;
        notifyDataSetChanged();
    }

    /**
     * Each color starts from the skin value, with 0 as the not-found default; a result of 0, or
     * the redesign flag being set, swaps in Color.BLACK or an app color resource.
     */
    public void loadColors(boolean hasTheme) {
        contentColor = SkinManager.getColor("color_font_help_content", 0);
        disableColor = SkinManager.getColor("color_font_help_disable", 0);
        selectColor = SkinManager.getColor("color_font_help_select", 0);
        dividerColor = SkinManager.getColor("color_font_help_divider", 0);
        if (contentColor == 0 || SkinManager.reDesignActive) {
            contentColor = Color.BLACK;
        }
        if (disableColor == 0 || SkinManager.reDesignActive) {
            disableColor = BaseApp.appContext.getResources().getColor(R.color.font_helper_disable);
        }
        if (selectColor == 0 || SkinManager.reDesignActive) {
            selectColor = BaseApp.appContext.getResources().getColor(R.color.font_helper_select_color);
        } else {
            // When a skin without a theme gives the same select and content colors, a selected
            // row's background would match its text, so a fixed color replaces it.
            if (!hasTheme && contentColor == selectColor) {
                selectColor = 0x40000000;
            }
        }
        if (dividerColor == 0 || SkinManager.reDesignActive) {
            dividerColor = BaseApp.appContext.getResources().getColor(R.color.divide_line);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnFontClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return fonts.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final FontItem item = fonts.get(position);
        int type = item.getType();
        final boolean isRandom = item.isRandom();
        // A selected item gets selectColor as its background, and others get a transparent
        // resource, so a recycled row does not keep an old highlight.
        final boolean isDefault = item.isSelected();
        final boolean isAvailable = item.isAvailable();
        if (type == 1) {
            final FontViewHolder fontViewHolder = (FontViewHolder) holder;
            final String showFontName;
            // Random items go through convertByFontIndex and others through transliterate, both
            // keyed by the item's font index; the result is both the shown text and what a click
            // reports.
            if (isRandom) {
                showFontName = Environment.getInstance().convertByFontIndex(item.getFontIndex(), item.getText());
            } else {
                showFontName = Environment.getInstance().transliterate(item.getFontIndex(), item.getText());
            }
            // Type 1 rows always use the default typeface, so rows differ only by the text
            // returned above.
            fontViewHolder.getTextView().setTypeface(Typeface.DEFAULT);
            fontViewHolder.getTextView().setText(showFontName);
            // In debug builds the font's name is appended after two spaces for display only; the
            // click still reports showFontName alone.
            if (AppConfig.Companion.isDebug()) {
                fontViewHolder.getTextView().setText(showFontName + "  " + Environment.getInstance().getFontName(item.getFontIndex(), isRandom));
            }
            fontViewHolder.getTextView().setTextColor(contentColor);
            fontViewHolder.getTextView().setEnabled(true);
            if (isDefault) {
                fontViewHolder.getTextView().setBackgroundColor(selectColor);
            } else {
                fontViewHolder.getTextView().setBackgroundResource(R.color.transparent);
            }
            fontViewHolder.getTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onFontClick(showFontName, position);
                }
            });
        } else if (type == 2) {
            final TypefaceViewHolder typefaceViewHolder = (TypefaceViewHolder) holder;
            final String fontName = item.getText();
            final String typeFaceName = item.getTypefaceName();
            // The row's text is drawn in the typeface FontManager returns for typefaceName;
            // unavailable items keep that typeface but take disableColor.
            Typeface typeface = FontManager.getInstance().getTypeface(typeFaceName);
            typefaceViewHolder.getTextView().setTypeface(typeface);
            typefaceViewHolder.getTextView().setText(fontName);
            if (isAvailable) {
                typefaceViewHolder.getTextView().setTextColor(contentColor);
            } else {
                typefaceViewHolder.getTextView().setTextColor(disableColor);
            }
            if (isDefault) {
                typefaceViewHolder.getTextView().setBackgroundColor(selectColor);
            } else {
                typefaceViewHolder.getTextView().setBackgroundResource(R.color.transparent);
            }
            typefaceViewHolder.getTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    // The click carries the display name, the typeface name and the position
                    // captured at bind time.
                    listener.onTypefaceClick( fontName, typeFaceName,position);
                }
            });

        } else if (type == 3) {
            // Divider rows color their title with disableColor and the lines on each side with
            // dividerColor.
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
            dividerViewHolder.getContentView().setTypeface(Typeface.DEFAULT);
            dividerViewHolder.getContentView().setText(item.getTitle());
            dividerViewHolder.getContentView().setTextColor(disableColor);
            dividerViewHolder.getLeftDivider().setBackgroundColor(dividerColor);
            dividerViewHolder.getRightDivider().setBackgroundColor(dividerColor);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 inflate the same layout and differ only in holder class and binding; both
        // holders cast the root view to TextView, so that layout's root must be a TextView.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_font_item_view, parent, false);
            FontViewHolder fontViewHolder = new FontViewHolder(view);
            return fontViewHolder;
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_font_item_view, parent, false);
            TypefaceViewHolder typefaceViewHolder = new TypefaceViewHolder(view);
            return typefaceViewHolder;
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_helper_divider_item, parent, false);
            DividerViewHolder dividerViewHolder = new DividerViewHolder(view);
            return dividerViewHolder;
        }


        return null;
    }

    static class FontViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public FontViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }

        TextView getTextView() {
            return textView;
        }
    }

    static class TypefaceViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public TypefaceViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }

        TextView getTextView() {
            return textView;
        }

    }

    static class DividerViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private TextView contentView;
        private View leftDivider;
        private View rightDivider;

        public DividerViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // The title and the two line views are looked up by id inside
            // font_helper_divider_item.
            contentView = (TextView) itemView.findViewById(R.id.divider_content);
            leftDivider = itemView.findViewById(R.id.left_divider);
            rightDivider = itemView.findViewById(R.id.right_divider);
        }

        TextView getContentView() {
            return contentView;
        }

        View getLeftDivider() {
            return leftDivider;
        }

        View getRightDivider() {
            return rightDivider;
        }
    }

    /**
     * Separate callbacks for rewritten-text rows and typeface rows; divider rows report nothing.
     */
    interface OnFontClickListener {
        void onFontClick(String text, int position);
        void onTypefaceClick(String text, String typefaceName, int position);

    }
}
