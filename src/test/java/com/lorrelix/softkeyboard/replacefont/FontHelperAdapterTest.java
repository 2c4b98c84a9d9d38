package com.lorrelix.softkeyboard.replacefont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.keyboard.Environment;
import com.lorrelix.softkeyboard.boomtext.BoomTextAdapter;
import com.lorrelix.softkeyboard.boomtext.BoomTextItem;
import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The font helper lists the typed text in each style, and boom text draws it on a style. */
@RunWith(RobolectricTestRunner.class)
public class FontHelperAdapterTest {

    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private RecyclerView.ViewHolder bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void fontRowsShowTheTextInTheirStyleAndReportTheClick() {
        List<FontItem> fonts = new ArrayList<>();
        FontConfig.addEnFonts(fonts);
        fonts.add(new FontItem("Fonts"));
        fonts.add(new FontItem("en_a.ttf", false));
        for (FontItem item : fonts) {
            item.setText("Hello");
        }
        fonts.get(1).setSelected(true);
        FontHelperAdapter adapter = new FontHelperAdapter(fonts);
        String[] clicked = new String[1];
        adapter.setListener(new FontHelperAdapter.OnFontClickListener() {
            @Override
            public void onFontClick(String text, int position) {
                clicked[0] = text + "@" + position;
            }

            @Override
            public void onTypefaceClick(String fontName, String typefaceName, int position) {
                clicked[0] = typefaceName + "@" + position;
            }
        });
        TextView bold = (TextView) bind(adapter, 1).itemView;
        String styled = Environment.getInstance().transliterate(1, "Hello");
        assertFalse("Hello".equals(styled));
        assertEquals(styled, bold.getText().toString());
        bold.performClick();
        assertEquals(styled + "@1", clicked[0]);
        TextView file = (TextView) bind(adapter, 11).itemView;
        file.performClick();
        assertEquals("en_a.ttf@11", clicked[0]);
        assertEquals(3, adapter.getItemViewType(10));
    }

    @Test
    public void boomModeGreysFontFilesAndLongTextIsSmaller() {
        FontItem file = new FontItem("en_a.ttf", false);
        FontItem style = new FontItem(2, false);
        file.setBoomMode(true);
        style.setBoomMode(true);
        assertFalse(file.isAvailable());
        assertTrue(style.isAvailable());

        BoomTextItem boom = new BoomTextItem(1);
        boom.setBgRes(R.drawable.ic_cal);
        boom.setText("short");
        BoomTextAdapter adapter = new BoomTextAdapter(Collections.singletonList(boom), context);
        TextView text = bind(adapter, 0).itemView.findViewById(R.id.item_text);
        assertEquals("short", text.getText().toString());
        float size = text.getTextSize();
        boom.setText("a much longer text");
        text = bind(adapter, 0).itemView.findViewById(R.id.item_text);
        assertTrue(text.getTextSize() < size);
    }
}
