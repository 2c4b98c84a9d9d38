package com.lorrelix.softkeyboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Job 12: the keyboard's settings button opens the mini-settings grid; its number row cell puts the number row on the keyboard, and a dragged cell keeps its place. */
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

    private static void tapSettings(ImeWithEditor k) {
        Rect button = k.ime.getCandidateView().getCandidateGroup().getSettingButton().getBounds();
        ImeWithEditor.tap(k.ime.getCandidateView(), button.centerX(), button.centerY());
    }

    private static RecyclerView openGrid(ImeWithEditor k) {
        tapSettings(k);
        k.layout();
        RecyclerView list = find(k.inputView).findViewById(R.id.mini_setting_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void aCellDraggedToTheFrontStaysThereWhenTheGridOpensAgain() {
        ImeWithEditor k = new ImeWithEditor("");
        // The keyboard's window shows (the system hands it its token first): the grid saves its order when it leaves it.
        ReflectionHelpers.callInstanceMethod(k.ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
        k.ime.showWindow(true);
        RecyclerView list = openGrid(k);
        int second = find(k.inputView).getItem(1).getType();
        BaseItemDraggableAdapter<?, ?> adapter = (BaseItemDraggableAdapter<?, ?>) list.getAdapter();
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(1);
        adapter.onItemDragStart(held);
        adapter.onItemDragMoving(held, list.findViewHolderForAdapterPosition(0));
        adapter.onItemDragEnd(held);
        // Closed with the settings button and opened again.
        tapSettings(k);
        assertNull(find(k.inputView));
        openGrid(k);
        assertEquals(second, find(k.inputView).getItem(0).getType());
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
