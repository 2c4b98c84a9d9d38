package com.lorrelix.softkeyboard.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 12: the keyboard's settings button opens the mini-settings grid; its number row cell puts the number row on the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class MiniSettingViewsTest {

    private static MiniSettingViews find(View view) {
        if (view instanceof MiniSettingViews) {
            return (MiniSettingViews) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MiniSettingViews found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void numberRowCellAddsTheNumberRow() {
        ImeWithEditor k = new ImeWithEditor("");
        Rect button = k.ime.getCandidateView().getCandidateGroup().getSettingButton().getBounds();
        ImeWithEditor.tap(k.ime.getCandidateView(), button.centerX(), button.centerY());
        k.layout();
        MiniSettingViews grid = find(k.inputView);
        assertNotNull(grid);
        RecyclerView list = grid.findViewById(R.id.mini_setting_recyclerview);
        int cell = 0;
        while (grid.getItem(cell).getType() != 18) {
            cell++;
        }
        list.scrollToPosition(cell);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(cell).itemView.performClick();
        ShadowLooper.idleMainLooper();
        int xml = k.ime.getKeyboardSwitcher().getCurrentKeyboard().getKeyboardConfig().getXmlResId();
        assertTrue(xml == R.xml.keyboard_arabic_with_row || xml == R.xml.keyboard_arabic_with_row_ar);
        // A second tap on the settings button closes the grid.
        ImeWithEditor.tap(k.ime.getCandidateView(), button.centerX(), button.centerY());
        assertNull(find(k.inputView));
    }
}
