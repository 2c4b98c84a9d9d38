package com.lorrelix.ime.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.CandidateToolbarView;
import com.lorrelix.view.candidate.ImeWithEditor;
import com.lorrelix.view.common.CandidateItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The toolbar screen saves which tools are on, and the keyboard's toolbar then shows that. */
@RunWith(RobolectricTestRunner.class)
public class ToolBarActivityTest {

    @Test
    public void aToolTurnedOffAndSavedLeavesTheKeyboardToolbar() {
        ImeWithEditor keyboard = new ImeWithEditor("");
        assertEquals(6, keyboard.ime.getCandidateView().getCandidateGroup().getGuideBubble().getChildren().size());
        ToolBarActivity activity = Robolectric.buildActivity(ToolBarActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ShadowLooper.idleMainLooper();
        // The default order is collapse, settings, GIF, emoji, font helper, transliterate, paste,
        // calculator; the font helper (fifth) is turned off.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        activity.findViewById(R.id.save_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("110-121-141-131-170-151-161-180", PrefUtils.getString("ToolbarSetting", ""));

        // The keyboard shows the saved toolbar when it next shows for an editor.
        keyboard.ime.onStartInputView(new EditorInfo(), false);
        CandidateToolbarView toolbar = keyboard.ime.getCandidateView().getCandidateGroup();
        for (CandidateItem item : toolbar.getGuideBubble().getChildren()) {
            assertFalse(item.getId() == R.id.font_helper_icon);
        }
        assertEquals(5, toolbar.getGuideBubble().getChildren().size());
    }
}
