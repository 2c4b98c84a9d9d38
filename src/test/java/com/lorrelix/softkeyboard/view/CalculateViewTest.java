package com.lorrelix.softkeyboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.lorrelix.softkeyboard.iraq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.binding.CalculateBinding;

@RunWith(RobolectricTestRunner.class)
public class CalculateViewTest {

    private static void press(View... keys) {
        for (View key : keys) {
            key.performClick();
        }
    }

    @Test
    public void keysComputeAndEqualShowsResult() {
        CalculateBinding b = CalculateBinding.inflate(LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)));
        press(b.digit1, b.digit2, b.digit0, b.digit0, b.addButton, b.digit3, b.multiplyButton, b.digit4);
        assertEquals("1,200+3×4", b.resultText.getText().toString());
        assertEquals("=1,212", b.processResultText.getText().toString());
        press(b.equalButton);
        assertEquals("1,200+3×4=", b.processText.getText().toString());
        assertEquals("1,212", b.resultText.getText().toString());
        // An operator after "=" goes on from the result; the back key then clears all.
        press(b.subtractButton, b.digit2, b.equalButton);
        assertEquals("1,210", b.resultText.getText().toString());
        press(b.digit5, b.divideButton, b.digit0, b.equalButton);
        assertEquals("Error", b.processResultText.getText().toString());
        press(b.clearButton, b.dotButton, b.dotButton, b.digit5, b.percentButton);
        assertEquals("0.5%", b.resultText.getText().toString());
        press(b.keyboardButton);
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
