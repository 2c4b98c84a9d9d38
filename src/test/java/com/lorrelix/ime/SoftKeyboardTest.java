package com.lorrelix.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.lantarex.ime.Engine;
import com.lantarex.ime.EngineExecutor;
import com.lantarex.ime.Latin2Arabic;
import com.lorrelix.Await;
import com.lorrelix.api.model.InputHelperItem;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.ime.view.TranslateCandidateView;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.keyboard.KeyboardView;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.CustomCandidateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/** The keyboard service started from the manifest, with an editor attached, typed on by touch. */
@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {
    private SoftKeyboard ime;
    private EditText editor;
    private View input;

    @Before
    public void startKeyboard() {
        // The input method service as the manifest declares it: guarded by BIND_INPUT_METHOD.
        Intent intent = new Intent(InputMethod.SERVICE_INTERFACE).setPackage(BaseApp.appContext.getPackageName());
        ServiceInfo service = BaseApp.appContext.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo;
        assertEquals(Manifest.permission.BIND_INPUT_METHOD, service.permission);
        ime = (SoftKeyboard) Robolectric.buildService(serviceClass(service.name)).create().get();
        input = ime.onCreateInputView();
        ime.setInputView(input);
        editor = new EditText(BaseApp.appContext);
        attach(InputType.TYPE_CLASS_TEXT);
        layout();
    }

    private void layout() {
        input.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, 1080, input.getMeasuredHeight());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Service> serviceClass(String name) {
        try {
            return (Class<? extends android.app.Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void attach(int inputType) {
        editor.setInputType(inputType);
        EditorInfo info = new EditorInfo();
        InputConnection ic = editor.onCreateInputConnection(info);
        ime.onCreateInputMethodInterface().startInput(ic, info);
        ime.onStartInputView(info, false);
    }

    private KeyboardLayout2.Key find(int code) {
        for (KeyboardLayout2.Key key : ime.getKeyboardView().getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code + " on " + ime.getKeyboardName());
    }

    private void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private void tap(int code) {
        KeyboardView view = ime.getKeyboardView();
        KeyboardLayout2.Key key = find(code);
        int x = key.left + key.width / 2 + view.getPaddingLeft();
        int y = key.top + key.height / 2 + view.getPaddingTop();
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper();
    }

    private void type(String letters) {
        for (char c : letters.toCharArray()) {
            tap(c);
        }
    }

    private String text() {
        return editor.getText().toString();
    }

    private void toEnglish() {
        if (!"english".equals(ime.getKeyboardName())) {
            tap(-70);
        }
        assertEquals("english", ime.getKeyboardName());
        awaitEngine();
    }

    /** The engine loads a language's dictionary on its own thread; keys typed before it is done get no candidates. */
    private static void awaitEngine() {
        try {
            // Loading hops between the engine thread and the main thread, so both are run dry in turns.
            for (int i = 0; i < 5; i++) {
                EngineExecutor.getInstance().submit(() -> { }).get();
                ShadowLooper.idleMainLooper();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // Keys commit letters, candidates show and one is picked, delete, shift, symbols.
    @Test
    public void typingCommitsLettersAndCandidates() {
        toEnglish();
        type("hi");
        assertEquals("hi", text());
        List<String> words = ime.getCandidateManager().getWords();
        assertEquals("hi", words.get(0));
        assertTrue(words.toString(), words.contains("high"));

        ime.getCandidateManager().selectCandidate(words.indexOf("high"), true);
        assertEquals("high ", text());
        assertTrue(ime.getCandidateManager().getWords().isEmpty());

        tap(-5);
        assertEquals("high", text());

        tap(-1);
        type("a");
        tap(-7);
        assertEquals("highA ", text());

        tap(-13);
        assertEquals("symbolA", ime.getKeyboardName());
        tap('1');
        assertEquals("highA 1", text());
        tap(-13);
        assertEquals("english", ime.getKeyboardName());
    }

    // A letter uses up a one-shot shift, so the next shift press is one-shot again.
    @Test
    public void shiftAfterAShiftedLetterIsOneShotAgain() {
        toEnglish();
        type("hi");
        tap(-1);
        type("a");
        tap(-1);
        type("bc");
        assertEquals("hiABc", text());
    }

    // A candidate held and dragged onto a delete target leaves the keyboard's words.
    @Test
    public void aCandidateDraggedOntoADeleteTargetIsDeleted() {
        toEnglish();
        type("hi");
        CustomCandidateView bar = ime.getCandidateView();
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        int x = bar.scrollToCandidate(ime.getCandidateManager().getWords().indexOf("high"));
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        layout();
        ShadowLooper.idleMainLooper();
        View target = input.findViewById(R.id.suggest_dirty);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        touch(bar, MotionEvent.ACTION_MOVE, at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2);
        assertTrue(input.findViewById(R.id.suggest_dirty_iv).isSelected());
        touch(bar, MotionEvent.ACTION_UP, at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2);
        assertNull(input.findViewById(R.id.suggest_root));
        assertEquals("hi", ime.getCandidateManager().getWords().get(0));
        assertFalse(ime.getCandidateManager().getWords().contains("high"));
    }

    // The language key switches Arabic and English; number fields get the number pad.
    @Test
    public void languageKeyAndFieldTypePickTheLayout() {
        toEnglish();
        tap(-70);
        assertEquals("arabic", ime.getKeyboardName());
        tap('ب');
        tap(-7);
        assertEquals("ب ", text());

        attach(InputType.TYPE_CLASS_NUMBER);
        assertEquals("number", ime.getKeyboardName());
        tap('7');
        assertEquals("ب 7", text());
    }

    // Slide input is ignored while the engine's own check has failed.
    @Test
    public void slideInputIsIgnoredWhileEngineCheckFails() {
        toEnglish();
        assertNotEquals(0, Engine.initResult);
        assertNotEquals(-2, Engine.initResult);
        KeyboardView view = ime.getKeyboardView();
        KeyboardLayout2.Key from = find('q');
        KeyboardLayout2.Key to = find('p');
        int y = from.top + from.height / 2;
        touch(view, MotionEvent.ACTION_DOWN, from.left + 2, y);
        for (int x = from.left + 2; x < to.left + to.width / 2; x += 20) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, to.left + to.width / 2, y);
        ShadowLooper.idleMainLooper();
        assertEquals("", text());
    }

    /** English keys, the translate bar with franco picked as its source, "salam" typed: the bar's word list. */
    private BaseQuickAdapter<?, ?> typeSalamInFranco() {
        toEnglish();
        ime.showTranslate();
        TranslateCandidateView bar = ime.getTranslateCandidate();
        bar.findViewById(R.id.source_language).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.franco_radio_button).performClick();
        assertTrue(bar.isFrancoMode());
        type("salam");
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) bar.findViewById(R.id.transliterate_recycler)).getAdapter();
    }

    // In the translate bar's franco mode, Arabizi typed on the keys shows Arabic candidates; a tapped one is typed.
    @Test
    public void francoModeTurnsArabiziIntoArabicCandidates() {
        // The transliteration tables load when the keyboard is hidden.
        ime.onWindowHidden();
        BaseQuickAdapter<?, ?> words = typeSalamInFranco();
        assertEquals("سلام", words.getItem(0));
        assertTrue(words.getData().contains("صلام"));
        words.getOnItemClickListener().onItemClick(words, null, 0);
        assertEquals("سلام ", text());
    }

    // In the keyboard's first session, before the tables are loaded, the transliteration server answers.
    @Test
    public void francoBeforeTheTablesLoadAsksTheTransliterationServer() throws Exception {
        // As in a new process: the tables load when the keyboard is first hidden.
        ReflectionHelpers.setStaticField(Latin2Arabic.class, "loaded", false);
        ApiServer server = ApiServer.startForApp();
        try {
            BaseQuickAdapter<?, ?> words = typeSalamInFranco();
            // Each letter asks; the answer for the whole word comes in the end.
            assertTrue(Await.until(10_000, () -> !words.getData().isEmpty() && "سلام".equals(words.getItem(0))));
        } finally {
            server.stop();
        }
    }

    // An e-mail field gets the input helper strip, and a tapped item is typed; other fields don't.
    @Test
    public void emailFieldShowsTheInputHelperStrip() {
        attach(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout();
        assertEquals(View.VISIBLE, ime.inputHelperView.getVisibility());
        RecyclerView list = ime.inputHelperView.findViewById(R.id.input_helper_recyclerView);
        BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals("@gmail.com", ((InputHelperItem) items.getItem(0)).getText());
        items.getOnItemClickListener().onItemClick(items, null, 0);
        assertEquals("@gmail.com", text());

        attach(InputType.TYPE_CLASS_TEXT);
        assertEquals(View.GONE, ime.inputHelperView.getVisibility());
    }

    @Test
    public void deleteWithoutComposingRemovesTheCharacterBeforeTheCursor() {
        toEnglish();
        type("ok");
        tap(-7);
        tap(-5);
        tap(-5);
        assertEquals("o", text());
        // An emoji is one character of two UTF-16 units: one delete takes it whole.
        editor.append("\uD83D\uDE05");
        tap(-5);
        assertEquals("o", text());
        // A flag, a skin-toned thumb and a joined family are each one character too.
        for (String emoji : new String[] {"\uD83C\uDDEE\uD83C\uDDF6", "\uD83D\uDC4D\uD83C\uDFFD", "\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67"}) {
            editor.append(emoji);
            tap(-5);
            assertEquals("o", text());
        }
        assertFalse(ime.isComposing());
        assertNotNull(ime.getKeyboardView().getKeyboard());
    }
}
