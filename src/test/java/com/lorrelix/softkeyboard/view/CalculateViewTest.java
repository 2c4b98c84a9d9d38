package com.lorrelix.softkeyboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.CalculateBinding;

@RunWith(RobolectricTestRunner.class)
public class CalculateViewTest {

    private static ImeWithEditor keyboard;

    /** A finger taps each key at its centre on the keyboard (the view on top there gets it). */
    private static void press(View... keys) {
        for (View key : keys) {
            int[] at = new int[2];
            int[] root = new int[2];
            key.getLocationInWindow(at);
            keyboard.inputView.getLocationInWindow(root);
            ImeWithEditor.tap(keyboard.inputView, at[0] - root[0] + key.getWidth() / 2f, at[1] - root[1] + key.getHeight() / 2f);
        }
    }

    /** The keyboard's calculator computes what is typed into it and types the result into the editor. */
    @Test
    public void keysComputeAndEqualCommitsTheResult() {
        keyboard = new ImeWithEditor("");
        keyboard.showWindow();
        int keyboardHeight = keyboard.inputView.getHeight();
        // The function grid's Calculator cell opens it over the keyboard.
        MiniSettingViewsTest.tapSettings(keyboard);
        MiniSettingViewsTest.tapOpenCell(keyboard, 46);
        keyboard.layout();
        View panel = keyboard.inputView.findViewById(R.id.calculate);
        assertEquals(View.VISIBLE, panel.getVisibility());
        CalculateBinding b = CalculateBinding.bind(panel);
        press(b.digit1, b.digit2, b.digit0, b.digit0, b.addButton, b.digit3, b.multiplyButton, b.digit4);
        assertEquals("1,200+3×4", b.resultText.getText().toString());
        assertEquals("=1,212", b.processResultText.getText().toString());
        press(b.equalButton);
        assertEquals("1,200+3×4=", b.processText.getText().toString());
        assertEquals("1,212", b.resultText.getText().toString());
        assertEquals("1212", keyboard.text());
        // An operator after "=" goes on from the result; the back key then clears all.
        press(b.subtractButton, b.digit2, b.equalButton);
        assertEquals("1,210", b.resultText.getText().toString());
        press(b.digit5, b.divideButton, b.digit0, b.equalButton);
        assertEquals("Error", b.processResultText.getText().toString());
        press(b.clearButton, b.dotButton, b.dotButton, b.digit5, b.percentButton);
        assertEquals("0.5%", b.resultText.getText().toString());
        String typed = keyboard.text();
        press(b.processText, b.resultText);
        assertEquals("a tap beside the keys reaches neither the grid nor the keys under the calculator", typed, keyboard.text());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("the calculator covers the keys, the keyboard keeps its height", keyboardHeight, keyboard.inputView.getHeight());
        ImeWithEditor.tapWord(panel, panel.getContext().getString(R.string.calculate_keyboard));
        assertEquals(View.GONE, b.getRoot().getVisibility());
        assertNull("the Keyboard button goes back to the keys, not to the grid", ImeWithEditor.find(keyboard.inputView, MiniSettingViews.class));
    }

    /** An operator pressed right after a leading minus keeps the minus, so the number after it still computes. */
    @Test
    public void operatorAfterLeadingMinusKeepsTheMinus() {
        keyboard = new ImeWithEditor("");
        keyboard.showWindow();
        MiniSettingViewsTest.tapSettings(keyboard);
        MiniSettingViewsTest.tapOpenCell(keyboard, 46);
        keyboard.layout();
        CalculateBinding b = CalculateBinding.bind(keyboard.inputView.findViewById(R.id.calculate));
        press(b.subtractButton, b.addButton, b.digit5, b.equalButton);
        assertEquals("-5", keyboard.text());
    }

    @Test
    public void evaluateRules() {
        assertEquals("14", CalculateView.evaluate("2+3×4"));
        assertEquals("2.3333333333", CalculateView.evaluate("7÷3"));
        assertEquals("4", CalculateView.evaluate("50%×8"));
        assertEquals("-1", CalculateView.evaluate("-3+2-"));
        assertNull(CalculateView.evaluate("1÷0"));
        assertNull(CalculateView.evaluate(""));
        assertEquals("1,234,567.8912", CommaTextView.addCommas("1234567.8912"));
    }
}
