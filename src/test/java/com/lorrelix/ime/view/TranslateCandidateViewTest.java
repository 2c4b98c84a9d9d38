package com.lorrelix.ime.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Text typed in the keyboard's translate bar is translated and typed into the editor. */
@RunWith(RobolectricTestRunner.class)
public class TranslateCandidateViewTest {

    private ApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the bar unless the keyboard is shown, taps its box, types the text, submits it, waits until the bar is free. */
    private static TranslateCandidateView submit(ImeWithEditor keyboard, String text) throws InterruptedException {
        if (!keyboard.ime.isInputViewShown()) {
            keyboard.showWindow();
            keyboard.ime.showTranslate();
            keyboard.layout();
        }
        TranslateCandidateView bar = keyboard.ime.getTranslateCandidate();
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditText input = bar.findViewById(R.id.translate_editText);
        ImeWithEditor.tap(input, input.getWidth() / 2f, input.getHeight() / 2f);
        assertTrue(input.isFocused());
        String before = keyboard.text();
        if (text.charAt(0) < 128) {
            keyboard.typeEnglish(text);
        } else {
            for (char letter : text.toCharArray()) {
                keyboard.tapKey(letter);
            }
        }
        // The typed words stay in the box, not in the app's editor, until the bar is submitted.
        assertEquals(text, input.getText().toString());
        assertEquals(before, keyboard.text());
        bar.findViewById(R.id.translate_left_confirm).performClick();
        long end = System.currentTimeMillis() + 10_000;
        do {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        } while (!input.isEnabled() && System.currentTimeMillis() < end);
        return bar;
    }

    // English keys (English to Arabic): the server's translation goes into the editor, a word it lacks as it is;
    // back on the Arabic keys (Arabic to English), the same through the engine asking translate_a/single.
    @Test
    public void typedTextIsTranslatedIntoTheEditor() throws Exception {
        server = ApiServer.startForApp();
        ImeWithEditor keyboard = new ImeWithEditor("");
        TranslateCandidateView bar = submit(keyboard, "good morning zorg");
        assertEquals("صباح الخير zorg ", keyboard.text());
        assertEquals("", ((EditText) bar.findViewById(R.id.translate_editText)).getText().toString());
        PrefUtils.putString("translate_types", "custom");
        keyboard.tapKey(-70);
        submit(keyboard, "شكرا");
        assertEquals("صباح الخير zorg thank you ", keyboard.text());
    }

    @Test
    public void whenEveryEngineFailsTheBarSaysSoAndTypesNothing() throws Exception {
        server = ApiServer.startForApp();
        // The server is down: every engine fails.
        server.stop();
        ImeWithEditor keyboard = new ImeWithEditor("");
        TranslateCandidateView bar = submit(keyboard, "welcome");
        assertEquals("", keyboard.text());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.translate_need_fail_toast),
                ShadowToast.getTextOfLatestToast());
        assertTrue(bar.findViewById(R.id.translate_left_confirm).isEnabled());
    }

    // The bar's close button hides it, and the keys type into the app's editor again.
    @Test
    public void closeReturnsTypingToTheEditor() throws Exception {
        server = ApiServer.startForApp();
        ImeWithEditor keyboard = new ImeWithEditor("");
        TranslateCandidateView bar = submit(keyboard, "welcome");
        View close = bar.findViewById(R.id.transliterate_close);
        ImeWithEditor.tap(close, close.getWidth() / 2f, close.getHeight() / 2f);
        assertEquals(View.GONE, bar.getVisibility());
        keyboard.typeEnglish("hi ");
        assertEquals("مرحبا بك hi ", keyboard.text());
    }

    private static String label(TranslateCandidateView bar, int id) {
        return ((TextView) bar.findViewById(id)).getText().toString();
    }

    // The bar shows its language pair when it opens, and the new language's pair after a switch.
    @Test
    public void theBarShowsTheLanguagePairOfTheKeyboard() throws Exception {
        server = ApiServer.startForApp();
        ImeWithEditor keyboard = new ImeWithEditor("");
        keyboard.ime.showTranslate();
        TranslateCandidateView bar = keyboard.ime.getTranslateCandidate();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.translate_arabic), label(bar, R.id.source_language));
        assertEquals(app.getString(R.string.translate_english), label(bar, R.id.output_language));
        Rect english = keyboard.ime.getCandidateView().getCandidateGroup().getLanguage1Button().getBounds();
        ImeWithEditor.tap(keyboard.ime.getCandidateView(), english.centerX(), english.centerY());
        assertEquals(app.getString(R.string.translate_english), label(bar, R.id.source_language));
        assertEquals(app.getString(R.string.translate_arabic), label(bar, R.id.output_language));
    }
}
