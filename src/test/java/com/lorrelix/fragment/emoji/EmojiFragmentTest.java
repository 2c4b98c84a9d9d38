package com.lorrelix.fragment.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.EmojiconRecentsManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrelix.MainActivity;
import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.expressmaker.ExpressMkrActivity;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * MainActivity's tab 1, the emoji tab, shows its pages, opened at the page the caller names.
 * Its emoji maker page opens the emoji maker from the entry at the top.
 */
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
        View tabBar = tab.requireView().findViewById(R.id.toolbar);
        assertTrue(tabBar.isShown());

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
        // One title bar there, the page's own, named, with no back arrow that would do nothing.
        LorrelixToolbar pageBar = tab.getChildFragmentManager().getFragments().get(1).requireView().findViewById(R.id.toolbar);
        assertFalse(tabBar.isShown());
        assertTrue(pageBar.isShown());
        assertEquals(activity.getString(R.string.gif_album), pageBar.getTitle().toString());
        assertFalse(pageBar.findViewById(R.id.toolbar_back).isShown());
    }

    @Test
    public void emojiMakerOpensByTapsFromTheEmojiTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, emojiTab(0)).setup().get();
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tab.requireView().findViewById(R.id.smart_tab_layout)).getChildAt(0);
        TextView makerTab = tabs.getChildAt(2).findViewById(com.lorrelix.baselibrary.R.id.psts_tab_title);
        assertEquals(activity.getString(R.string.express_title), makerTab.getText().toString());
        tabs.getChildAt(2).performClick();

        ViewPager pager = tab.requireView().findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        RecyclerView list = tab.getChildFragmentManager().getFragments().get(2).requireView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        View entry = list.getChildAt(0);
        ImeWithEditor.tap(list, entry.getWidth() / 2f, entry.getHeight() / 2f);
        Intent maker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpressMkrActivity.class.getName(), maker.getComponent().getClassName());
    }
}
