package com.lorrelix.pic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.baselibrary.utils.BitmapFileUtil;
import com.lorrelix.customskin.ai.AiApiUtil;
import com.lorrelix.fragment.emoji.EmojiDataManager;
import com.lorrelix.softkeyboard.iraq.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManageAiEmojiListActivityTest {

    @Test
    public void savedAiGroupIsListedAndExportedToWhatsApp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            BitmapFileUtil.writeBitmap(bitmap, new File(AiApiUtil.getEmojiDir(), "ai_" + i + ".png"), true);
        }
        // As the AI sticker editor saves them: files of the AI album, recorded under their style's folder.
        EmojiDataManager.getInstance().addAiEmojis("cartoon", java.util.Arrays.asList("ai_0.png", "ai_1.png", "ai_2.png"));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(ctx.getPackageManager()).installPackage(whatsApp);

        ManageAiEmojiListActivity list = Robolectric.buildActivity(ManageAiEmojiListActivity.class).setup().get();
        RecyclerView groups = list.findViewById(R.id.recycler_view);
        Await.until(5_000, () -> groups.getAdapter().getItemCount() == 1);
        groups.measure(1000, 1000);
        groups.layout(0, 0, 1000, 1000);
        groups.getChildAt(0).performClick();

        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(EmojiGroupDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getStringArrayListExtra(EmojiGroupDetailActivity.EXTRA_IMAGE_PATHS).size());

        EmojiGroupDetailActivity detail = Robolectric.buildActivity(EmojiGroupDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.btn_export_whatsapp).performClick();
        Intent[] sent = new Intent[1];
        Await.until(5_000, () -> (sent[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent[0].getAction());
    }
}
