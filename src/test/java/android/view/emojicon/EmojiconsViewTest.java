package android.view.emojicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrelix.Await;
import com.lorrelix.ServerCase;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.emojicon.bean.ComboInfo;
import android.view.emojicon.emoji.Emojicon;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.lorrelix.view.candidate.ImeWithEditor;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The emoji pages of the panel type a tapped emoji, and the recents page lists it; shown again, the recents
 * page shows the emojis just picked first.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiconsViewTest extends ServerCase {

    private static RecyclerView laidOut(View page) {
        RecyclerView grid = (RecyclerView) page;
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 800);
        return grid;
    }

    @Test
    public void tappedEmojiIsTypedAndRecentAndTheComboPageLoads() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiconsView panel = new EmojiconsView(activity, null);
        activity.setContentView(panel);
        List<Emojicon> typed = new ArrayList<>();
        panel.setOnEmojiconClickedListener(new EmojiPage.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconSelected(Emojicon emojicon) {
                typed.add(emojicon);
            }

            @Override
            public void onEmojiconSelectedNoSave(Emojicon emojicon) {
            }
        });
        List<ComboInfo> combos = new ArrayList<>();
        View root = panel.createView(false);
        panel.setOnComboClick((info, position) -> combos.add(info));
        ViewPager pager = root.findViewById(com.lorrelix.emojicon.R.id.emojis_pager);
        assertEquals("recents, combos and nine categories", 11, pager.getAdapter().getCount());
        assertEquals("opens on the people page", 2, pager.getCurrentItem());

        EmojiPage people = getPages(panel).get(2);
        laidOut(people.view).getChildAt(0).performClick();
        assertEquals("\uD83D\uDE00", typed.get(0).getEmoji());

        root.findViewById(com.lorrelix.emojicon.R.id.emojis_tab_0_recents).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("\uD83D\uDE00", panel.recentsPage.adapter.getEmojis().get(0).getEmoji());
        assertTrue(EmojiconRecentsManager.getInstance(activity).contains(typed.get(0)));

        // Picked on the recents page itself, the emojis stay in their places until the panel shows the page again.
        RecyclerView recents = laidOut(panel.recentsPage.view);
        String third = ((TextView) recents.getChildAt(2)).getText().toString();
        String fifth = ((TextView) recents.getChildAt(4)).getText().toString();
        recents.getChildAt(2).performClick();
        recents.getChildAt(4).performClick();
        panel.refreshPages();
        recents = laidOut(panel.recentsPage.view);
        assertEquals(fifth, ((TextView) recents.getChildAt(0)).getText().toString());
        assertEquals(third, ((TextView) recents.getChildAt(1)).getText().toString());

        root.findViewById(com.lorrelix.emojicon.R.id.emojis_tab_0_combo).performClick();
        ComboAdapter comboPage = (ComboAdapter) getPages(panel).get(1);
        Await.until(10_000, () -> comboPage.getCombos() != null && comboPage.getCombos().size() >= 6);
        assertEquals("four built in, two from the server", 6, comboPage.getCombos().size());
        laidOut(comboPage.view).getChildAt(4).performClick();
        assertEquals("eid mubarak", combos.get(0).enDes);
    }

    /** On a 360dp phone the strip shows three tabs: after each tapped category (the strip swiped just far enough to show its tab) its tab stays in sight. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tappedCategoryTabStaysInSight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiconsView panel = new EmojiconsView(activity, null);
        activity.setContentView(panel);
        View root = panel.createView(false);
        HorizontalScrollView strip = root.findViewById(com.lorrelix.emojicon.R.id.emoji_scroll);
        Shadows.shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        strip.scrollTo(0, 0);
        int[][] tabs = {{com.lorrelix.emojicon.R.id.emojis_tab_3_food, com.lorrelix.emojicon.R.string.emoji_tab_food},
                {com.lorrelix.emojicon.R.id.emojis_tab_8_flag, com.lorrelix.emojicon.R.string.emoji_tab_flags},
                {com.lorrelix.emojicon.R.id.emojis_tab_0_recents, com.lorrelix.emojicon.R.string.recent}};
        for (int[] tab : tabs) {
            View frame = (View) root.findViewById(tab[0]).getParent();
            strip.scrollTo(Math.min(frame.getLeft(), Math.max(strip.getScrollX(), frame.getRight() - strip.getWidth())), 0);
            ImeWithEditor.tapWord(root, activity.getString(tab[1]));
            Shadows.shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A drawn frame moves the strip to where its smooth scroll ends.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            int middle = (frame.getLeft() + frame.getRight()) / 2 - strip.getScrollX();
            assertTrue(activity.getString(tab[1]) + " at " + middle, root.findViewById(tab[0]).isSelected() && middle > 0 && middle < strip.getWidth());
        }
    }

    @SuppressWarnings("unchecked")
    private static List<EmojiPage> getPages(EmojiconsView panel) throws Exception {
        java.lang.reflect.Field f = EmojiconsView.class.getDeclaredField("pages");
        f.setAccessible(true);
        return (List<EmojiPage>) f.get(panel);
    }
}
