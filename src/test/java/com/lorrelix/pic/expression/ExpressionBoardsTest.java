package com.lorrelix.pic.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.EmojiPage;
import android.view.emojicon.EmojiconsView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrelix.pic.expression.face.FaceView;
import com.lorrelix.pic.expression.face.RecentFaceManager;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** Job 13: the emoji button opens the panel over the keyboard; a tapped emoji and a tapped kaomoji are typed and kept as recent. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionBoardsTest {

    private static ExpressionBoards find(View view) {
        if (view instanceof ExpressionBoards) {
            return (ExpressionBoards) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ExpressionBoards found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView laidOut(View page) {
        RecyclerView grid = (RecyclerView) page;
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 800);
        return grid;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void emojiButtonOpensThePanelAndTappedEmojiAndKaomojiAreTyped() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            ImeWithEditor k = new ImeWithEditor("");
            Rect button = k.ime.getCandidateView().getCandidateGroup().getEmojiButton().getBounds();
            ImeWithEditor.tap(k.ime.getCandidateView(), button.centerX(), button.centerY());
            ExpressionBoards board = find(k.inputView);
            assertNotNull(board);

            board.findViewById(R.id.to_emoji).performClick();
            assertTrue(board.isEmojiTabSelected());
            java.lang.reflect.Field pages = EmojiconsView.class.getDeclaredField("pages");
            pages.setAccessible(true);
            EmojiPage people = ((java.util.List<EmojiPage>) pages.get(board.findViewById(R.id.emojicons))).get(2);
            laidOut(people.view).getChildAt(0).performClick();
            assertEquals("\uD83D\uDE00", k.text());

            board.findViewById(R.id.to_textface).performClick();
            ViewPager faces = board.findViewById(R.id.face_viewpager);
            assertEquals(1, faces.getCurrentItem());
            java.lang.reflect.Field facePages = FaceView.class.getDeclaredField("pages");
            facePages.setAccessible(true);
            View classic = ((java.util.List<View>) facePages.get(board.findViewById(R.id.facetext))).get(1);
            laidOut(classic).getChildAt(0).performClick();
            assertEquals("\uD83D\uDE00:-)", k.text());
            assertEquals(":-)", RecentFaceManager.getRecentFaces().get(0));

            // The ABC button of the face page goes back to the keys.
            board.findViewById(R.id.face_tab_back).performClick();
            assertNull(find(k.inputView));
        } finally {
            server.stop();
        }
    }
}
