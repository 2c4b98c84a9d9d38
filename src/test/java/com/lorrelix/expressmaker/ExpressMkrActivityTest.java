package com.lorrelix.expressmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrelix.Await;
import com.lorrelix.baselibrary.utils.BitmapFileUtil;
import com.lorrelix.view.candidate.ImeWithEditor;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpressMkrActivityTest {

    private static void part(String path, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        BitmapFileUtil.writeBitmap(bitmap, new File(EmojiStore.rootDir, path), true);
    }

    @Test
    public void pickedFaceIsSavedAndThePanelSendsIt() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        part("emojiMkr/icon/face/icon-face-1.png", Color.YELLOW);
        part("emojiMkr/emoji/face/emoji-face-1.png", Color.YELLOW);
        EmojiStore.reload(ctx);
        int before = EmojiStore.made.size();

        ExpressMkrActivity activity = Robolectric.buildActivity(ExpressMkrActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.express_page);
        assertEquals("the face page and the text page", 2, pager.getAdapter().getCount());
        RecyclerView facePage = (RecyclerView) pager.getChildAt(0);
        Await.until(2_000, () -> facePage.getAdapter().getItemCount() == 3);
        facePage.measure(600, 600);
        facePage.layout(0, 0, 600, 600);
        facePage.getChildAt(2).performClick();

        activity.saveExpression();

        assertTrue(activity.isFinishing());
        assertEquals(before + 1, EmojiStore.made.size());
        assertTrue(EmojiStore.made.get(0).getName().startsWith("emoji_maker_"));

        // The keyboard panel's maker tab shows the made face, and a tap sends it.
        ImeWithEditor k = ImeWithEditor.imageChat();
        k.ime.openExpressionBoard();
        k.inputView.findViewById(com.lorrelix.softkeyboard.iraq.R.id.to_maker).performClick();
        ViewPager albums = k.inputView.findViewById(com.lorrelix.softkeyboard.iraq.R.id.board_emoji_maker)
                .findViewById(com.lorrelix.softkeyboard.iraq.R.id.pager);
        RecyclerView faces = (RecyclerView) ((ViewGroup) albums.getAdapter().instantiateItem(albums, 0)).getChildAt(0);
        faces.measure(600, 600);
        faces.layout(0, 0, 600, 600);
        faces.getChildAt(0).performClick();
        assertTrue(Await.until(5_000, () -> k.received() != null));
        k.ime.closeExpressionBoard();
    }
}
