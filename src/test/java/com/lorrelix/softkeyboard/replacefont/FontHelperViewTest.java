package com.lorrelix.softkeyboard.replacefont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;
import com.lorrelix.view.common.ButtonView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The keyboard's font helper shows the typed text in each font, the picked font is what gets typed, and boom text makes its image. */
@RunWith(RobolectricTestRunner.class)
public class FontHelperViewTest {

    /** Taps the language button, then the font button, puts the text in the helper and picks the row at the given place: what that row shows. */
    private static String pick(ImeWithEditor keyboard, ButtonView language, String text, int position) {
        for (ButtonView button : new ButtonView[]{language, keyboard.ime.getCandidateView().getCandidateGroup().getFontHelperButton()}) {
            Rect bounds = button.getBounds();
            ImeWithEditor.tap(keyboard.ime.getCandidateView(), bounds.centerX(), bounds.centerY());
        }
        FontHelperView helper = (FontHelperView) keyboard.ime.getFontHelperView2();
        assertTrue(helper.isInitialized());
        helper.setPicText(text);
        RecyclerView list = helper.findViewById(R.id.font_helper_recyclerview);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(helper.getContext()), adapter.getItemViewType(position));
        adapter.onBindViewHolder(row, position);
        String shown = ((TextView) row.itemView).getText().toString();
        row.itemView.performClick();
        return shown;
    }

    @Test
    public void thePickedFontIsWhatTheEditorGets() {
        ImeWithEditor keyboard = new ImeWithEditor("");
        // On the English keys the helper lists the English fonts.
        String shown = pick(keyboard, keyboard.ime.getCandidateView().getCandidateGroup().getLanguage1Button(), "hi", 5);
        assertNotEquals("hi", shown);
        keyboard.ime.commitTextWithTransform("hi", 1);
        assertEquals(shown, keyboard.text());

        // On the Arabic keys, the Arabic ones.
        keyboard = new ImeWithEditor("");
        String word = "\u0645\u0631\u062d\u0628\u0627";
        shown = pick(keyboard, keyboard.ime.getCandidateView().getCandidateGroup().getLanguage2Button(), word, 6);
        assertNotEquals(word, shown);
        // Typed on the keys: the open helper has each letter committed as it is typed.
        for (char letter : word.toCharArray()) {
            keyboard.tapKey(letter);
        }
        assertEquals(shown, keyboard.text());
    }

    // Opened from the toolbar and closed without a pick, the helper leaves Arabic typing plain (it typed it in its first font, stretched).
    @Test
    public void closedWithoutAPickTheKeysTypePlainText() {
        ImeWithEditor keyboard = new ImeWithEditor("");
        Rect button = keyboard.ime.getCandidateView().getCandidateGroup().getFontHelperButton().getBounds();
        ImeWithEditor.tap(keyboard.ime.getCandidateView(), button.centerX(), button.centerY());
        FontHelperView helper = (FontHelperView) keyboard.ime.getFontHelperView2();
        helper.findViewById(R.id.font_right_close).performClick();
        assertEquals(View.GONE, helper.getVisibility());
        String word = "\u0633\u0644\u0627\u0645";
        for (char letter : word.toCharArray()) {
            keyboard.tapKey(letter);
        }
        keyboard.tapKey(-7);
        assertEquals(word + " ", keyboard.text());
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
