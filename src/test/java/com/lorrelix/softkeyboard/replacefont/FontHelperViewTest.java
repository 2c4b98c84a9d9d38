package com.lorrelix.softkeyboard.replacefont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.keyboard.Environment;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Job 25: the keyboard's font helper shows the typed text in each font, the picked font is what gets typed, and boom text makes its image. */
@RunWith(RobolectricTestRunner.class)
public class FontHelperViewTest {

    @Test
    public void thePickedFontIsWhatTheEditorGets() {
        ImeWithEditor keyboard = new ImeWithEditor("");
        keyboard.ime.showFontHelper();
        FontHelperView helper = (FontHelperView) keyboard.ime.getFontHelperView2();
        assertTrue(helper.isInitialized());
        helper.setFontReplaceType(FontHelperView.EN_TYPE);
        helper.setPicText("hi");

        RecyclerView list = helper.findViewById(R.id.font_helper_recyclerview);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(helper.getContext()), adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        String shown = ((TextView) row.itemView).getText().toString();
        assertNotEquals("hi", shown);
        row.itemView.performClick();
        int font = PrefUtils.getInt("FONT_HELPER_EN_POS", -1);
        assertEquals(Environment.getInstance().transliterate(font, "hi"), shown);

        keyboard.ime.commitTextWithTransform("hi", 1);
        assertEquals(shown, keyboard.text());
    }

    @Test
    public void aBoomStyleTappedMakesTheImageOfTheText() {
        ImeWithEditor keyboard = ImeWithEditor.imageChat();
        keyboard.ime.showFontHelper();
        FontHelperView helper = (FontHelperView) keyboard.ime.getFontHelperView2();
        helper.setPicText("hi");
        helper.findViewById(R.id.left_pic_image).performClick();
        RecyclerView list = helper.findViewById(R.id.pic_recyclerview);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(helper.getContext()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.itemView.layout(0, 0, 300, 200);
        // The pictures folder outlives a test: an image an earlier test made must not pass for this one.
        File image = new File(BaseApp.instance.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "gifText/.nomedia/output.png");
        image.delete();
        row.itemView.performClick();
        // The image is read once the keyboard has sent it, so never while it is still being written.
        assertTrue(Await.until(10_000, () -> keyboard.received() != null));
        Bitmap background = BitmapFactory.decodeResource(helper.getResources(), R.drawable.magisk_text_style_3);
        Bitmap made = BitmapFactory.decodeFile(image.getPath());
        assertEquals(background.getWidth(), made.getWidth());
        assertEquals(background.getHeight(), made.getHeight());
    }
}
