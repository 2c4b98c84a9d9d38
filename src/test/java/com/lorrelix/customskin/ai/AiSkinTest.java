package com.lorrelix.customskin.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.ServerCase;
import com.lorrelix.api.model.AiResultBean;
import com.lorrelix.customskin.CustomSkinActivity;
import com.lorrelix.customskin.ai.edit.AiEditActivity;
import com.lorrelix.customskin.ai.record.AiRecordActivity;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The editor's AI page lists the AI server's styles; a photo made in a style through the stand-in is recorded. */
@RunWith(RobolectricTestRunner.class)
public class AiSkinTest extends ServerCase {

    @After
    public void takeSkinOff() {
        SkinManager.changeSkin(RuntimeEnvironment.getApplication(), null, false);
    }

    /** the editor's "My AI skins" button opens the records screen, which says it has none yet. */
    @Test
    public void myAiSkinsOpensFromTheEditor() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CustomSkinActivity.class)
                .putExtra("dfhyu4", CustomSkinActivity.AI_PAGE_INDEX);
        CustomSkinActivity editor = Robolectric.buildActivity(CustomSkinActivity.class, open).setup().get();
        editor.findViewById(R.id.ai_record).performClick();
        Intent records = shadowOf(editor).getNextStartedActivityForResult().intent;
        AiRecordActivity screen = Robolectric.buildActivity(AiRecordActivity.class, records).setup().get();
        assertTrue(Await.until(5_000, () -> screen.findViewById(R.id.empty_tv) != null && screen.findViewById(R.id.empty_tv).isShown()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ai_record_empty),
                ((android.widget.TextView) screen.findViewById(R.id.empty_tv)).getText().toString());
    }

    @Test
    public void photoMadeIntoRecordedSkin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As the skin home's AI entry opens it.
        Intent open = new Intent(app, CustomSkinActivity.class)
                .putExtra("dfhyu4", CustomSkinActivity.AI_PAGE_INDEX).putExtra("AI_SKIN_STYLE_ID", "cartoon");
        CustomSkinActivity editor = Robolectric.buildActivity(CustomSkinActivity.class, open).setup().get();
        RecyclerView styles = editor.findViewById(R.id.recycler_view);
        assertTrue(Await.until(20_000, () -> styles.getAdapter().getItemCount() == 2));

        // The photo the editor's photo button hands on, with the chosen style.
        AiEditActivity.start(editor, photo.getPath(), "cartoon", "90,80,70,60,50");
        Intent make = shadowOf(editor).getNextStartedActivityForResult().intent;
        AiEditActivity edit = Robolectric.buildActivity(AiEditActivity.class, make).setup().get();
        assertTrue(Await.until(20_000, () -> !AiRecordUtil.Companion.getInstance().getAllRecords().isEmpty()));
        List<AiResultBean> records = AiRecordUtil.Companion.getInstance().getAllRecords();
        assertEquals("cartoon", records.get(0).styleId);
        assertFalse(records.get(0).infos.get(0).isAi);

        assertTrue(Await.until(20_000, () -> edit.findViewById(R.id.edit_btn).getVisibility() == android.view.View.VISIBLE));
    }
}
