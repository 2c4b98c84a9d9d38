package com.lorrelix.view.candidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.model.MiniSettingItem;
import com.lorrelix.view.common.ButtonView;
import com.lorrelix.view.common.CandidateItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The candidate bar's toolbar shows the buttons ToolbarSetting keeps, and a button opens its panel. */
@RunWith(RobolectricTestRunner.class)
public class CandidateToolbarTest {

    private static List<Integer> ids(List<CandidateItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (CandidateItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void fontButtonOfTheRunningKeyboardOpensTheFontHelper() {
        ImeWithEditor keyboard = new ImeWithEditor("");
        CustomCandidateView bar = keyboard.ime.getCandidateView();
        assertFalse(keyboard.ime.isFontHelperEnabled());
        Rect button = bar.getFontHelperView().getBounds();
        assertFalse(button.isEmpty());
        ImeWithEditor.tap(bar, button.centerX(), button.centerY());
        assertTrue(keyboard.ime.isFontHelperEnabled());
    }

    /** Whether the button's icon was last drawn in its selected (on) state. */
    private static boolean drawnOn(CustomCandidateView bar, ButtonView button) {
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        for (int state : button.getIcon().getState()) {
            if (state == android.R.attr.state_selected) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void transliterateButtonTurnsOnAndOffAndShowsIt() {
        ImeWithEditor keyboard = new ImeWithEditor("");
        CustomCandidateView bar = keyboard.ime.getCandidateView();
        ButtonView button = bar.getCandidateGroup().getTransliterateButton();
        Rect bounds = button.getBounds();
        ImeWithEditor.tap(bar, bounds.centerX(), bounds.centerY());
        assertTrue(button.isChecked());
        assertTrue(drawnOn(bar, button));
        ImeWithEditor.tap(bar, bounds.centerX(), bounds.centerY());
        assertFalse(button.isChecked());
        assertFalse(drawnOn(bar, button));
    }

    @Test
    public void enabledButtonsStandInSavedOrderAndADroppedCellTakesTheSlotUnderTheFinger() {
        // emoji, font, settings, GIF, transliterate, paste on; collapse and calculator off.
        PrefUtils.putString("ToolbarSetting", "131-171-121-141-151-161-110-180");
        CandidateToolbarView toolbar = new CandidateToolbarView(BaseApp.appContext);
        toolbar.refreshGuideAndToolbar();
        toolbar.setBounds(0, 0, 1080, 120);
        CandidateLabel label = toolbar.getGuideBubble();
        assertEquals(List.of(R.id.emoji, R.id.font_helper_icon, R.id.setting, R.id.gif, R.id.transliterate,
                R.id.candidate_paste), ids(label.getChildren()));
        // Nine columns of 120 px: the three language buttons take one each, the six buttons the
        // rest; with left-to-right off the first button is the right-most.
        assertEquals(new Rect(960, 0, 1080, 120), toolbar.getEmojiButton().getBounds());
        assertEquals(new Rect(840, 0, 960, 120), toolbar.getFontHelperButton().getBounds());
        assertEquals(new Rect(0, 0, 120, 120), toolbar.getLanguage2Button().getBounds());

        // A quick-settings cell dragged over the second slot pushes the buttons from there on one
        // slot along; dropped, it stays there and the button pushed past the last column goes.
        toolbar.showGuideBubble(900, 60, new int[2]);
        assertTrue(toolbar.handleGuideTouch(900, 60, new int[2],
                new MiniSettingItem(R.string.calculator, 46, R.drawable.ic_cal, "calculator")));
        assertEquals(List.of(R.id.emoji, 46, R.id.font_helper_icon, R.id.setting, R.id.gif, R.id.transliterate),
                ids(label.getChildren()));
        // A drop outside the toolbar adds nothing.
        toolbar.showGuideBubble(900, 500, new int[2]);
        assertFalse(toolbar.handleGuideTouch(900, 500, new int[2],
                new MiniSettingItem(R.string.calculator, 47, R.drawable.ic_cal, "calculator")));
        assertEquals(6, label.getChildren().size());
    }
}
