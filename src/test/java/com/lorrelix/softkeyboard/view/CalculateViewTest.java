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

    private static void press(View... keys) {
        for (View key : keys) {
            key.performClick();
        }
    }

    /** Job 26: the keyboard's calculator computes what is typed into it and types the result into the editor. */
    @Test
    public void keysComputeAndEqualCommitsTheResult() {
        ImeWithEditor keyboard = new ImeWithEditor("");
        keyboard.layout();
        keyboard.ime.showCalculateView();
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
        int keyboardHeight = keyboard.inputView.getHeight();
        keyboard.showWindow();
        assertEquals("the calculator covers the keys, the keyboard keeps its height", keyboardHeight, keyboard.inputView.getHeight());
        ImeWithEditor.tapWord(panel, panel.getContext().getString(R.string.calculate_keyboard));
        assertEquals(View.GONE, b.getRoot().getVisibility());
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
