package com.lorrelix.ime.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.softkeyboard.iraq.R;

import ime.arabickeyboard.ArabicKeyboardHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 45: the keyboard settings save the number row when the screen is left, and the keyboard's Arabic layout then carries it. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardConfigActivityTest {

    @Test
    public void numberRowSwitchReachesTheArabicKeyboard() {
        assertEquals(R.xml.keyboard_arabic, ArabicKeyboardHelper.buildKeyboardConfigs(BaseApp.appContext).get(0).getXmlResId());
        keyboardConfigActivity.Launcher.start(BaseApp.appContext, false);
        ActivityController<keyboardConfigActivity> controller = Robolectric.buildActivity(keyboardConfigActivity.class).setup();
        controller.get().binding.numRowSwitch.setChecked(true);
        controller.pause();
        List<KeyboardConfig> configs = ArabicKeyboardHelper.buildKeyboardConfigs(BaseApp.appContext);
        int xml = configs.get(0).getXmlResId();
        assertTrue(xml == R.xml.keyboard_arabic_with_row || xml == R.xml.keyboard_arabic_with_row_ar);
    }

    /** Job 45: each choice keeps its own group, so every stored choice shows checked when the screen is opened again. */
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
}
