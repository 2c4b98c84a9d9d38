package com.lorrelix.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.lantarex.ime.Latin2Arabic;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.ime.cursor.CursorTextChecker;
import com.lorrelix.ime.cursor.InputTypes;
import com.lorrelix.ime.cursor.WebAddressChecker;
import com.lorrelix.keyboard.config.CursorKeyConfig;
import com.lorrelix.keyboard.config.KeyboardConfig2;
import com.lorrelix.keyboard.floating.FloatingKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules typing rests on: editors that compose, auto caps, web addresses, Arabizi, rows, floating. */
@RunWith(RobolectricTestRunner.class)
public class TypingRulesTest {

    private static EditorInfo editor(int inputType) {
        EditorInfo info = new EditorInfo();
        info.inputType = inputType;
        return info;
    }

    @Test
    public void passwordsNumbersAndNoSuggestionFieldsCommitEachKey() {
        assertTrue(InputTypes.isPasswordType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        assertTrue(InputTypes.isPasswordType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD));
        assertFalse(InputTypes.isPasswordType(InputType.TYPE_CLASS_TEXT));
        assertTrue(InputTypes.needsFinishAfterCommit(editor(InputType.TYPE_CLASS_PHONE)));
        assertTrue(InputTypes.needsFinishAfterCommit(editor(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI)));
        assertTrue(InputTypes.needsFinishAfterCommit(editor(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)));
        assertFalse(InputTypes.needsFinishAfterCommit(editor(InputType.TYPE_CLASS_TEXT)));
        assertTrue(InputTypes.isRawInput(editor(InputType.TYPE_NULL)));
    }

    @Test
    public void sentenceStartsAfterEndMarkAndSpace() {
        assertTrue(CursorTextChecker.check("", null));
        assertTrue(CursorTextChecker.check("Hello. ", null));
        assertTrue(CursorTextChecker.check("Really?  ", null));
        assertFalse(CursorTextChecker.check("Hello", null));
        assertFalse(CursorTextChecker.check("Hello ", null));
        assertTrue(CursorTextChecker.check("a; ", ";"));
    }

    @Test
    public void webAddressesAreRecognisedWithOrWithoutProtocol() {
        assertTrue(WebAddressChecker.isWebAddress("see https://exam"));
        assertFalse(WebAddressChecker.isWebAddress("see http ok"));
        assertTrue(WebAddressChecker.isWebAddressNoProtocol("go to www.exa"));
        assertTrue(WebAddressChecker.isWebAddressNoProtocol("mail me at site.com/a"));
        assertFalse(WebAddressChecker.isWebAddressNoProtocol("plain words"));
    }

    // Arabizi to Arabic, locally.
    @Test
    public void arabiziBecomesArabicWithAlternatives() {
        assertTrue(Latin2Arabic.load(BaseApp.appContext));
        List<String> words = Latin2Arabic.transliterate("salam");
        assertEquals("سلام", words.get(0));
        assertTrue(words.contains("صلام"));
        assertEquals("حبيبي", Latin2Arabic.transliterate("7abibi").get(0));
        assertTrue(Latin2Arabic.transliterate("marhaba").contains("مرحبا"));
        assertEquals("شمس", Latin2Arabic.transliterate("shms").get(0));
        assertTrue(Latin2Arabic.transliterate("").isEmpty());
    }

    // The cursor keys row follows the cursor row setting; the number row has its own.
    @Test
    public void cursorKeysFollowTheCursorRow() {
        KeyboardConfig2.setCursorRowOpen(true);
        assertTrue(CursorKeyConfig.INSTANCE.isCursorKeysEnabled());
        KeyboardConfig2.setCursorRowOpen(false);
        assertFalse(CursorKeyConfig.INSTANCE.isCursorKeysEnabled());
        KeyboardConfig2.setEnabled(true);
        assertTrue(KeyboardConfig2.isNumberRowOn());
    }

    // Floating transparency stays within its range and maps to the bar both ways.
    @Test
    public void floatingAlphaIsClampedAndMapsToTheBar() {
        FloatingKeyboard.setAlpha(5f);
        assertEquals(1f, FloatingKeyboard.getAlpha(), 0.001f);
        FloatingKeyboard.setAlpha(0f);
        assertEquals(0.2f, FloatingKeyboard.getAlpha(), 0.001f);
        assertEquals(0f, FloatingKeyboard.alphaToProgress(0.2f), 0.001f);
        assertEquals(0.6f, FloatingKeyboard.progressToAlpha((int) FloatingKeyboard.alphaToProgress(0.6f)), 0.01f);
        assertFalse(FloatingKeyboard.isFloating());
        FloatingKeyboard.setPortraitFloating(true);
        assertTrue(FloatingKeyboard.isFloating());
        assertEquals(1, FloatingKeyboard.getFloatingState());
    }
}
