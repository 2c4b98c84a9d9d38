package com.lorrelix.expressmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrelix.Await;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.zip.ZipFile;

import com.lorrelix.expressmaker.util.EmojiSizeStore;
import com.lorrelix.expressmaker.widget.ExpressEditAdapter;

// The emoji store keeps the folders of the first app that used it, and the panel sends only files of its own
// app's folders, so the face test runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class ExpressMkrActivityTest {

    /** Taps the item at index on the maker's page. */
    private static void pick(ViewPager pager, int page, int index) {
        RecyclerView parts = (RecyclerView) pager.getChildAt(page);
        Await.until(2_000, () -> parts.getAdapter().getItemCount() > index);
        parts.measure(600, 600);
        parts.layout(0, 0, 600, 600);
        parts.getChildAt(index).performClick();
    }

    @Test
    public void faceBuiltFromTheBundledPartsIsSavedAndThePanelSendsIt() throws Exception {
        int before = EmojiStore.made.size();

        // At first use the bundled parts come in: the face, glasses, hat and mouth pages, then the text page.
        ExpressMkrActivity activity = Robolectric.buildActivity(ExpressMkrActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.express_page);
        assertEquals(5, pager.getAdapter().getCount());
        // The row shows all five tabs, each with its picture (a 48 px tab picture is no wider than the tab).
        RecyclerView tabs = activity.findViewById(R.id.express_tab);
        assertTrue(Await.until(2_000, () -> {
            tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
            tabs.layout(0, 0, 1080, 48);
            return tabs.getChildCount() == 5 && ((ImageView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getDrawable() != null;
        }));
        // A face (after the photo and camera items), then glasses (after the delete item).
        pick(pager, 0, 2);
        pick(pager, 1, 1);

        activity.saveExpression();

        assertTrue(activity.isFinishing());
        assertEquals(before + 1, EmojiStore.made.size());
        assertTrue(EmojiStore.made.get(0).getName().startsWith("emoji_maker_"));
        // The saved picture is the face, about as tall as it is wide, not a strip.
        Bitmap face = BitmapFactory.decodeFile(EmojiStore.made.get(0).getPath());
        assertTrue(face.getWidth() + "x" + face.getHeight(), face.getHeight() * 4 >= face.getWidth() * 3);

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

    @Test
    public void quickSecondTapOnAPartKeepsTheMakerOpen() {
        ExpressMkrActivity activity = Robolectric.buildActivity(ExpressMkrActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.express_page);
        pick(pager, 1, 1);
        // The second tap comes before the layout pass that follows the first one.
        ((RecyclerView) pager.getChildAt(1)).getChildAt(2).performClick();
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void partsEditorSavesThePackageBeforeItQuits() throws Exception {
        ExpressMkrActivityForEdit editor = Robolectric.buildActivity(ExpressMkrActivityForEdit.class).setup().get();
        assertTrue(Await.until(2_000, () -> EmojiStore.loaded));
        editor.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        // The package is written where the document picker says, with the parts' tab pictures, then the editor quits.
        File saved = new File(editor.getFilesDir(), "saved.zip");
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        assertTrue(editor.isFinishing());
        try (ZipFile zip = new ZipFile(saved)) {
            assertNotNull(zip.getEntry("tabs/glasses.png"));
        }
    }

    @Test
    public void partsEditorStoresTheSizeTypedAndKeepsItWhenAFieldIsEmpty() {
        ExpressMkrActivityForEdit editor = Robolectric.buildActivity(ExpressMkrActivityForEdit.class).setup().get();
        ViewPager pager = editor.findViewById(R.id.express_page);
        for (int value : new int[] {7, 8, -1}) {
            pick(pager, 1, 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edit_xx)).setText(value < 0 ? "" : String.valueOf(value));
            ((EditText) dialog.findViewById(R.id.edit_yy)).setText("9");
            dialog.findViewById(R.id.edit_save).performClick();
            assertFalse(dialog.isShowing());
        }
        // The size typed last over a stored one is kept after the store is read again; the empty field changed nothing.
        String name = new File(((ExpressEditAdapter) ((RecyclerView) pager.getChildAt(1)).getAdapter()).getItem(0)).getName();
        EmojiSizeStore.refresh();
        assertEquals(8, EmojiSizeStore.getSize(name).x);
    }

    @Test
    public void partsEditorCropsThePickedPicture() {
        ExpressMkrActivityForEdit editor = Robolectric.buildActivity(ExpressMkrActivityForEdit.class).setup().get();
        Uri picture = Uri.parse("content://media/external/images/media/1");
        editor.onActivityResult(ExpressMkrActivityForEdit.REQUEST_CROP, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(ExpressCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picture, crop.getData());
    }
}
