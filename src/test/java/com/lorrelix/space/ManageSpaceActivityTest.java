package com.lorrelix.space;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.Await;
import com.lorrelix.data.AppDatabase;
import com.lorrelix.data.PasteDao;
import com.lorrelix.puick.paste.PasteUtilKt;
import com.lorrelix.softkeyboard.iraq.R;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The storage screen (the system's "manage space") deletes a downloaded language's dictionary and the saved clipboard texts. */
@RunWith(RobolectricTestRunner.class)
public class ManageSpaceActivityTest {

    @Test
    public void downloadedLanguageIsDeleted() throws Exception {
        File dict = new File(RuntimeEnvironment.getApplication().getFilesDir(), "global_russian");
        assertTrue(dict.createNewFile());
        ManageSpaceActivity activity = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
        activity.findViewById(R.id.clear_global_language).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.multi_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        popup.getContentView().findViewById(R.id.delete).performClick();
        Await.until(5_000, () -> !dict.exists());
        assertFalse(dict.exists());
    }

    @Test
    public void clearingTheClipboardDeletesTheSavedTexts() throws Exception {
        PasteDao dao = AppDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getPasteDao();
        PasteUtilKt.savePasteFromClip("one", null);
        PasteUtilKt.savePasteFromClip("two", null);
        assertTrue(Await.until(5_000, () -> CompletableFuture.supplyAsync(dao::count).join() == 2));
        ManageSpaceActivity activity = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
        activity.findViewById(R.id.clear_paste).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(Await.until(5_000, () -> CompletableFuture.supplyAsync(dao::count).join() == 0));
    }
}
