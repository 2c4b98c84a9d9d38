package com.lorrelix.fragment.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.emojicon.EmojiconRecentsManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrelix.MainActivity;
import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 38: MainActivity's tab 1, the emoji tab, shows its pages, opened at the page the caller names. */
@RunWith(RobolectricTestRunner.class)
public class EmojiFragmentTest {

    private static Intent emojiTab(int emojiType) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_EMOJI)
                .putExtra(MainActivity.EXTRA_EMOJI_TYPE, emojiType);
    }

    @Test
    public void emojiTabShowsItsPagesAtTheNamedOne() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, emojiTab(0)).setup();
        MainActivity activity = controller.get();
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(tab instanceof EmojiFragment);
        ViewPager pager = tab.requireView().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // The emoji page: a tap puts the emoji first among the keyboard's recent emoji.
        Fragment emojiPage = tab.getChildFragmentManager().getFragments().get(0);
        assertTrue(emojiPage instanceof EmojiChooseFragment);
        RecyclerView grid = (RecyclerView) emojiPage.requireView();
        grid.measure(0, 0);
        grid.layout(0, 0, 800, 1200);
        grid.getChildAt(4).performClick();
        assertEquals(EmojiChooseFragment.class.getSimpleName(),
                "1f606", EmojiconRecentsManager.getInstance(activity).get(0).getImageName());

        // The keyboard's panel opens the app again, at the sticker albums.
        controller.newIntent(emojiTab(1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tab.getChildFragmentManager().getFragments().get(1) instanceof NormalEmojiFragmentKt);
    }
}
