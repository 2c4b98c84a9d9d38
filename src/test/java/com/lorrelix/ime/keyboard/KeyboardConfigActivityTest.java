package com.lorrelix.ime.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.ui.binding.SelectRootViewBinding;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import ime.arabickeyboard.ArabicKeyboardHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The keyboard settings save the Arabic layout and the number row, and the keyboard's Arabic layout then carries them, the running keyboard at once. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardConfigActivityTest {

    private static int runningXml(ImeWithEditor k) {
        return k.ime.getKeyboardSwitcher().getCurrentKeyboard().getKeyboardConfig().getXmlResId();
    }

    @Test
    public void layoutAndNumberRowReachTheArabicKeyboard() {
        ImeWithEditor k = new ImeWithEditor("");
        assertEquals(R.xml.keyboard_arabic, runningXml(k));
        keyboardConfigActivity.Launcher.start(BaseApp.appContext, false);
        ActivityController<keyboardConfigActivity> controller = Robolectric.buildActivity(keyboardConfigActivity.class).setup();
        controller.get().binding.ar10Radio.performClick();
        assertEquals(R.xml.keyboard_arabic_10, runningXml(k));
        controller.get().binding.numRowSwitch.setChecked(true);
        controller.pause();
        List<KeyboardConfig> configs = ArabicKeyboardHelper.buildKeyboardConfigs(BaseApp.appContext);
        int xml = configs.get(0).getXmlResId();
        assertTrue(xml == R.xml.keyboard_arabic_10_with_row || xml == R.xml.keyboard_arabic_10_with_row_ar);
        assertEquals(xml, runningXml(k));
    }

    /** Each choice keeps its own group, so every stored choice shows checked when the screen is opened again. */
    @Test
    public void storedChoicesShowCheckedOnReopening() {
        ActivityController<keyboardConfigActivity> first = Robolectric.buildActivity(keyboardConfigActivity.class).setup();
        first.get().binding.googleRb.performClick();
        first.get().binding.numRowArabic.performClick();
        first.pause().stop().destroy();
        keyboardConfigActivity again = Robolectric.buildActivity(keyboardConfigActivity.class).setup().get();
        assertTrue(again.binding.googleRb.isChecked());
        assertFalse(again.binding.ar11Radio.isChecked());
        assertTrue(again.binding.enEnRadio.isChecked());
        assertTrue(again.binding.numRowArabic.isChecked());
    }

    /** The keys of the running keyboard hold a key of this code. */
    private static boolean hasKey(ImeWithEditor k, int code) {
        for (KeyboardLayout2.Key key : k.ime.getKeyboardView().getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return true;
            }
        }
        return false;
    }

    /** The cursor row switch puts the arrow row below the letters, apart from the number row, shows it on reopening and takes it off again. */
    @Test
    public void cursorRowSwitchShowsTheCursorRowAndTakesItOff() {
        ImeWithEditor k = new ImeWithEditor("");
        ActivityController<keyboardConfigActivity> first = Robolectric.buildActivity(keyboardConfigActivity.class).setup();
        first.get().binding.cursorRowSwitch.setChecked(true);
        first.pause().stop().destroy();
        assertTrue(hasKey(k, -72));
        ActivityController<keyboardConfigActivity> again = Robolectric.buildActivity(keyboardConfigActivity.class).setup();
        assertTrue(again.get().binding.cursorRowSwitch.isChecked());
        assertFalse(again.get().binding.numRowSwitch.isChecked());
        again.get().binding.cursorRowSwitch.setChecked(false);
        again.pause();
        assertFalse(hasKey(k, -72));
    }

    /** The stored key arrangement shows checked on opening; a tap on another row's radio moves the check to it. */
    @Test
    public void storedKeyArrangementShowsCheckedAndATapMovesIt() {
        PrefUtils.putInt(BaseApp.appContext, "CURRENT_KEYBOARD_TYPE", 2);
        SelectRootViewBinding rows = Robolectric.buildActivity(keyboardConfigActivity.class).setup().get().binding.selectRootInclude;
        assertTrue(rows.t9Radio.isChecked());
        assertFalse(rows.arRadio.isChecked());
        View radio = rows.qwertyRadio;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, radio.getLeft() + radio.getWidth() / 2f, radio.getTop() + radio.getHeight() / 2f, 0);
            rows.qwertyButton.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(rows.qwertyRadio.isChecked());
        assertFalse(rows.t9Radio.isChecked());
    }
}
