package com.lorrelix.pic.combine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.emojicon.emoji.Emojicon;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrelix.Await;
import com.lorrelix.ServerCase;
import com.lorrelix.api.model.CombineEmoji;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The emoji page's mix button opens the kitchen bar; two picked emojis put their combination first, and a tap sends its image. */
@RunWith(RobolectricTestRunner.class)
public class EmojiCombineLayoutTest extends ServerCase {

    @Test
    public void twoPickedEmojisPutTheirCombinationFirstAndATapSendsIt() {
        ImeWithEditor k = ImeWithEditor.imageChat();
        k.ime.openExpressionBoard();
        k.inputView.findViewById(R.id.to_emoji).performClick();
        k.inputView.findViewById(com.lorrelix.emojicon.R.id.emojis_tab_combine).performClick();
        EmojiCombineLayout bar = k.inputView.findViewById(R.id.emoji_combine_candidate);
        assertEquals(View.VISIBLE, bar.getVisibility());
        RecyclerView list = bar.findViewById(R.id.emoji_recycle);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<CombineEmoji, ?> adapter = (BaseQuickAdapter<CombineEmoji, ?>) list.getAdapter();
        assertTrue("the default pairs once the data is read", Await.until(5_000, () -> adapter.getData().size() == 12));

        // A pair the kitchen's list offers (in its order), whose image the server holds under that name.
        k.ime.onEmojiSelected(new Emojicon("\uD83D\uDE0E"));
        k.ime.onEmojiSelected(new Emojicon("\uD83D\uDE2D"));
        assertEquals(new CombineEmoji("1f60e", "1f62d", "20201001"), adapter.getData().get(0));
        assertEquals("picked emojis are not typed", "", k.text());

        // In the shown keyboard the two picked emojis show in the bar's first and last slots, beside the pairs.
        k.showWindow();
        TextView firstSlot = bar.findViewById(R.id.first_emoji), lastSlot = bar.findViewById(R.id.second_emoji);
        assertEquals("\uD83D\uDE0E", firstSlot.getText().toString());
        assertEquals("\uD83D\uDE2D", lastSlot.getText().toString());
        for (View slot : new View[]{firstSlot, lastSlot}) {
            assertTrue(slot.isShown() && slot.getWidth() > 0 && slot.getBottom() <= bar.getHeight() && slot.getRight() <= list.getLeft());
        }
        // A finger taps the first combination where the bar shows it, over the panel.
        View first = list.getChildAt(0);
        float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
        for (View v = first; v != k.inputView; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        ImeWithEditor.tap(k.inputView, x, y);
        assertTrue(Await.until(10_000, () -> k.received() != null));
        assertEquals("image/png", k.received().getClip().getDescription().getMimeType(0));
        k.ime.closeExpressionBoard();
    }
}
