package com.lorrelix.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.graphics.ColorUtils;

import com.lantarex.ime.Engine;
import com.lantarex.ime.EngineExecutor;
import com.lantarex.ime.InputManager;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.ime.KeyboardSwitcher;
import com.lorrelix.softkeyboard.FunctionKeyboard;
import com.lorrelix.softkeyboard.LatinKeyboardLayout;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The keyboard view and the typing engine, as the keyboard service joins them. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {

    /** A listener that records the codes of onKey and answers false or nothing to the rest. */
    private static KeyboardActionListener recorder(List<Integer> codes) {
        return (KeyboardActionListener) Proxy.newProxyInstance(KeyboardActionListener.class.getClassLoader(),
                new Class<?>[]{KeyboardActionListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onKey")) {
                        codes.add((Integer) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }

    private static void tap(KeyboardView view, KeyboardLayout2.Key key) {
        int x = key.left + key.width / 2;
        int y = key.top + key.height / 2;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(down);
        view.onTouchEvent(up);
        ShadowLooper.idleMainLooper();
    }

    private static KeyboardLayout2.Key key(KeyboardLayout2 keyboard, int code) {
        for (KeyboardLayout2.Key key : keyboard.getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    @Test
    public void tappedKeysOfTheEnglishLayoutReachTheListener() {
        KeyboardSwitcher switcher = new KeyboardSwitcher(BaseApp.appContext);
        FunctionKeyboard english = switcher.switchKeyboard(null, "english");
        assertEquals("english", switcher.getCurrentType());
        KeyboardView view = new LatinKeyboardLayout(BaseApp.appContext).getKeyboardView();
        List<Integer> codes = new ArrayList<>();
        view.setOnKeyboardActionListener(recorder(codes));
        view.setKeyboard(english);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());

        tap(view, key(english, 'q'));
        tap(view, key(english, 'p'));
        tap(view, key(english, -5));
        assertEquals(List.of((int) 'q', (int) 'p', -5), codes);
    }

    @Test
    public void layoutsParseTheirRowsAndKeys() {
        KeyboardSwitcher switcher = new KeyboardSwitcher(BaseApp.appContext);
        FunctionKeyboard arabic = switcher.switchKeyboard(null, "arabic");
        assertEquals(4, arabic.getRows().size());
        KeyboardView view = new LatinKeyboardLayout(BaseApp.appContext).getKeyboardView();
        view.setKeyboard(arabic);
        assertEquals(1548, key(arabic, 1548).codes[0]);
        FunctionKeyboard symbols = switcher.switchKeyboard(null, "symbolA");
        assertTrue(symbols.getKeyboardConfig().isSymbol());
        assertEquals(10, symbols.getRows().get(0).getKeys2().size());
        // Shown in a view, every row is laid out to the keyboard's width.
        for (KeyboardLayout2.Row row : arabic.getRows()) {
            KeyboardLayout2.Key last = row.getKeys2().get(row.getKeys2().size() - 1);
            assertTrue(last.left + last.width <= arabic.getLayoutWidth() + 2);
        }
    }

    @Test
    public void engineOffersTheTypedCodeThenDictionaryWords() throws Exception {
        final int[] ready = {-1};
        InputManager im = englishEngine(ready);
        // The stand-in can't make the real library's check of this copy: it reports failure.
        assertNotEquals(0, Engine.initResult);
        assertNotEquals(-2, Engine.initResult);

        im.inputKey("h", null);
        im.inputKey("i", null);
        assertTrue(ready[0] >= 2);
        assertEquals("hi", im.getCandidate(0));
        List<String> words = wordsAfterTheCode(im, ready[0]);
        assertTrue(words.toString(), words.contains("high") && words.contains("history"));
        assertTrue(words.toString(), words.stream().allMatch(w -> w.startsWith("hi")));
    }

    /** The English engine with its dictionary loaded; ready[0] gets the size of each candidate list. */
    private static InputManager englishEngine(int[] ready) throws Exception {
        InputManager im = InputManager.getInstance(BaseApp.appContext);
        im.setListener((InputManager.CandidateListener) Proxy.newProxyInstance(InputManager.CandidateListener.class.getClassLoader(),
                new Class<?>[]{InputManager.CandidateListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onCandidatesReady")) {
                        ready[0] = (Integer) args[0];
                    }
                    return null;
                }));
        im.switchEngine(2);
        // The dictionary loads on the engine's own thread; keys typed before it is done get nothing.
        for (int i = 0; i < 3; i++) {
            EngineExecutor.getInstance().submit(() -> { }).get();
        }
        return im;
    }

    /** The candidates after the typed code (candidate 0). */
    private static List<String> wordsAfterTheCode(InputManager im, int count) {
        List<String> words = new ArrayList<>();
        for (int i = 1; i < count; i++) {
            words.add(im.getCandidate(i));
        }
        return words;
    }

    // The dictionary load stores its index stamp as an int; the next load reads it and still loads the words.
    @Test
    public void dictionaryLoadsAgainAfterItsIndexStampWasStored() throws Exception {
        PrefUtils.putInt("english_Index", 590);
        final int[] ready = {-1};
        InputManager im = englishEngine(ready);
        im.inputKey("h", null);
        im.inputKey("i", null);
        List<String> words = wordsAfterTheCode(im, ready[0]);
        assertTrue(words.toString(), words.contains("high"));
    }

    // With the cursor row on, the keyboard draws, its arrow keys move the editor's cursor and letters still type.
    @Test
    public void cursorRowKeysMoveTheCursor() {
        // An editor in a focused window: the arrow keys reach it as key events.
        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
        EditText editor = new EditText(app.get());
        app.get().setContentView(editor);
        editor.setText("ab");
        editor.setSelection(2);
        editor.requestFocus();
        app.windowFocusChanged(true);
        ImeWithEditor keyboard = new ImeWithEditor(editor, null);
        // As the cursor row panel applies its switch.
        keyboard.ime.applyKeyboardChanges(false, true, true, true);
        keyboard.layout();
        KeyboardView view = keyboard.ime.getKeyboardView();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        tap(view, key(view.getKeyboard(), -72));
        int cursor = editor.getSelectionStart();
        assertTrue(cursor < 2);
        tap(view, key(view.getKeyboard(), '\u0633'));
        assertEquals(new StringBuilder("ab").insert(cursor, '\u0633').toString(), keyboard.text());
    }

    // The second symbol page is whole (delete, letters, space, enter) and its backslash key types "\\".
    @Test
    public void secondSymbolPageTypesABackslash() {
        ImeWithEditor keyboard = new ImeWithEditor("");
        KeyboardView view = keyboard.ime.getKeyboardView();
        tap(view, key(view.getKeyboard(), -13));
        tap(view, key(view.getKeyboard(), -71));
        assertEquals("symbolB", keyboard.ime.getKeyboardName());
        for (int code : new int[]{-5, -13, -7, 10}) {
            key(view.getKeyboard(), code);
        }
        tap(view, key(view.getKeyboard(), '\\'));
        assertEquals("\\", keyboard.text());
    }

    private static int colorOf(int drawable) {
        return ((GradientDrawable) BaseApp.appContext.getDrawable(drawable)).getColor().getDefaultColor();
    }

    // With no skin (and with the built-in ios skin) the function keys (?123, EN, delete, =, ABC) show their words and
    // signs in the func text colour on the function key pictures, pressed or not, apart from the letter keys.
    @Test
    public void functionKeysOfNoSkinReadTheirWordsAndStandApart() {
        ImeWithEditor keyboard = new ImeWithEditor("");
        keyboard.layout();
        KeyboardView view = keyboard.ime.getKeyboardView();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        int[][] skins = {{R.drawable.sg_func_key_up, R.drawable.sg_func_key_down, R.drawable.sg_key_up},
                {R.drawable.bkg_func_key_up_ios, R.drawable.bkg_func_key_down_ios, R.drawable.sg_key_up_ios}};
        for (int[] skin : skins) {
            int up = colorOf(skin[0]);
            int pressed = colorOf(skin[1]);
            assertTrue(ColorUtils.calculateContrast(view.funcKeyTextColor, up) >= 4.5);
            assertTrue(ColorUtils.calculateContrast(view.funcKeyTextColor, pressed) >= 4.5);
            assertNotEquals(up, pressed);
            assertTrue(ColorUtils.calculateContrast(colorOf(skin[2]), up) >= 3);
        }
    }
}
