package android.view.emojicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.emojicon.emoji.Emojicon;

import com.lorrelix.baselibrary.utils.PrefUtils;

import emoji.list.FlagEmojis;
import emoji.list.PeopleEmojis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiconRecentsManagerTest {

    @Test
    public void recentsAreSeededOncePushedToTheFrontAndSaved() {
        Context ctx = RuntimeEnvironment.getApplication();
        EmojiconRecentsManager recents = EmojiconRecentsManager.getInstance(ctx);
        assertFalse("the Arabic-region build seeds default recents", recents.isEmpty());
        int seeded = recents.size();

        Emojicon cat = Emojicon.fromString("1f431");
        recents.push(cat);
        recents.push(Emojicon.fromString("1f602"));
        recents.push(cat);
        assertEquals(cat, recents.get(0));
        assertEquals("no emoji is listed twice", seeded + 1, recents.size());
        recents.saveRecents();
        assertTrue(PrefUtils.getString("emojicon", "recent_emojis", "").startsWith("\uD83D\uDC31~"));

        recents.deleteRecent(cat);
        assertFalse(PrefUtils.getString("emojicon", "recent_emojis", "").contains("\uD83D\uDC31"));
    }

    @Test
    public void pagesListEmojiByImageName() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("\uD83D\uDE00", PeopleEmojis.getInstance(ctx).getPeople().get(0).getEmoji());
        assertTrue(FlagEmojis.getInstance(ctx).emojis.contains(Emojicon.fromString("1f1ee_1f1f6")));
        assertEquals("26b0_fe0f", Emojicon.fromString("26b0_fe0f").getImageName());
    }
}
