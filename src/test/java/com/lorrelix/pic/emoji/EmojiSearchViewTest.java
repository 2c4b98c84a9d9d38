package com.lorrelix.pic.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.emojicon.EmojiconRecentsManager;
import android.view.emojicon.emoji.Emojicon;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.pic.expression.ExpressionBoards;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The keyboard's emoji search, opened from the emoji panel's search tab, finds emojis by a word typed on the keys; a tapped result is typed into the app and becomes recent. */
@RunWith(RobolectricTestRunner.class)
public class EmojiSearchViewTest {

    /** The pager's first page as its adapter builds it (the keyboard window is not attached in a test, so the pager does not). */
    private static View firstPage(ViewPager pager) {
        return (View) pager.getAdapter().instantiateItem(pager, 0);
    }

    /** The keyboard shown in the editor with its emoji search open. */
    private static EmojiSearchView showSearch(ImeWithEditor k) {
        k.showWindow();
        k.ime.showEmojiSearch();
        k.layout();
        return k.inputView.findViewById(R.id.emoji_search_candidate);
    }

    @Test
    public void typedWordFindsEmojiAndTapTypesIt() {
        ImeWithEditor k = new ImeWithEditor("hi ");
        k.ime.showEmojiSearch();
        k.layout();
        EmojiSearchView search = k.inputView.findViewById(R.id.emoji_search_candidate);
        assertTrue(search.isAttached());

        search.getEditText().setText("SMI");
        k.layout();
        ViewPager pager = search.findViewById(R.id.emoji_show_view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        EmojiSearchItem first = firstPage(pager).findViewById(R.id.emoji_result0);
        assertEquals("\uD83D\uDE0A", first.getTextView().getText().toString());

        first.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("hi \uD83D\uDE0A", k.text());
        assertEquals(new Emojicon("\uD83D\uDE0A"), EmojiconRecentsManager.getInstance(BaseApp.appContext).get(0));
    }

    // The emoji panel's search tab opens the emoji search in the panel's place.
    @Test
    public void searchTabOfTheEmojiPanelOpensTheSearch() {
        ImeWithEditor k = new ImeWithEditor("");
        k.showWindow();
        Rect emoji = k.ime.getCandidateView().getCandidateGroup().getEmojiButton().getBounds();
        ImeWithEditor.tap(k.ime.getCandidateView(), emoji.centerX(), emoji.centerY());
        k.layout();
        k.inputView.findViewById(R.id.emoji_search_tab).performClick();
        assertNull(ImeWithEditor.find(k.inputView, ExpressionBoards.class));
        EmojiSearchView search = k.inputView.findViewById(R.id.emoji_search_candidate);
        assertEquals(View.VISIBLE, search.getVisibility());
        android.widget.EditText box = search.getEditText();
        k.layout();
        ImeWithEditor.tap(box, box.getWidth() / 2f, box.getHeight() / 2f);
        assertTrue(box.isFocused());
        k.typeEnglish("love");
        assertEquals("", k.text());
        k.layout();
        ViewPager pager = search.findViewById(R.id.emoji_show_view_pager);
        EmojiSearchItem first = firstPage(pager).findViewById(R.id.emoji_result0);
        assertEquals("\u2764\uFE0F", first.getTextView().getText().toString());
    }

    // A long press on a result with skin tones shows the six tones side by side; a tapped tone is typed.
    @Test
    public void longPressShowsEveryToneAndATappedToneIsTyped() {
        ImeWithEditor k = new ImeWithEditor("hi ");
        EmojiSearchView search = showSearch(k);
        search.getEditText().setText("like");
        k.layout();
        EmojiSearchItem thumb = search.findViewById(R.id.emoji_show_view_pager).findViewById(R.id.emoji_result0);
        assertEquals("\uD83D\uDC4D", thumb.getTextView().getText().toString());
        long now = SystemClock.uptimeMillis();
        thumb.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        thumb.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        RecyclerView tones = (RecyclerView) EmojiSearchView.Companion.getPopwindow().getContentView();
        assertEquals(6, tones.getChildCount());
        View third = tones.getChildAt(2);
        ImeWithEditor.tap(tones, third.getLeft() + third.getWidth() / 2f, third.getHeight() / 2f);
        assertEquals("hi \uD83D\uDC4D\uD83C\uDFFC", k.text());
    }

    @Test
    public void wordWithoutEmojiShowsRecents() {
        ImeWithEditor k = new ImeWithEditor("");
        EmojiconRecentsManager recents = EmojiconRecentsManager.getInstance(BaseApp.appContext);
        recents.push(new Emojicon("\uD83D\uDD25"));
        EmojiSearchView search = showSearch(k);

        // The word is typed on the keys into the search box, not into the app's editor.
        android.widget.EditText box = search.getEditText();
        ImeWithEditor.tap(box, box.getWidth() / 2f, box.getHeight() / 2f);
        k.typeEnglish("qqq");
        assertEquals("qqq", box.getText().toString());
        assertEquals("", k.text());
        k.layout();
        ViewPager pager = search.findViewById(R.id.emoji_show_view_pager);
        EmojiSearchItem first = firstPage(pager).findViewById(R.id.emoji_result0);
        assertEquals("\uD83D\uDD25", first.getTextView().getText().toString());
    }

    // The search's back closes it: the word typed into its box stays there, the app's editor is left as it was.
    @Test
    public void backKeepsTheTypedWordOutOfTheEditor() {
        ImeWithEditor k = new ImeWithEditor("ok ");
        EmojiSearchView search = showSearch(k);
        android.widget.EditText box = search.getEditText();
        ImeWithEditor.tap(box, box.getWidth() / 2f, box.getHeight() / 2f);
        k.typeEnglish("like");
        View back = search.findViewById(R.id.search_title_image);
        ImeWithEditor.tap(back, back.getWidth() / 2f, back.getHeight() / 2f);
        assertEquals(View.GONE, search.getVisibility());
        assertEquals("ok ", k.text());
        assertEquals("like", box.getText().toString());
    }
}
