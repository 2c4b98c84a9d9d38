package com.lorrelix.ime.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.ime.EngineExecutor;
import com.lantarex.ime.InputManager;
import com.lorrelix.Await;
import com.lorrelix.ServerCase;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * A long press on the candidate bar's global language button lists the global languages; picking one switches the keyboard to it,
 * and its dictionary is downloaded from the dictionary server and installed.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalLangPopupTest extends ServerCase {

    @Test
    public void pickedLanguageBecomesTheKeyboardAndGetsItsDictionary() {
        // The engine's InputManager keeps the context of the first app that started a keyboard in this
        // process (one app a process on a device); the downloaded dictionary is in this test's app's files.
        ReflectionHelpers.setStaticField(InputManager.class, "sInstance", null);
        // As at a fresh start: no engine attached yet (the personal dictionary's switchEngine was never used).
        InputManager.initialized = false;
        ImeWithEditor k = new ImeWithEditor("");
        LorrelixSoftKeyboard ime = k.ime;
        // Held on the candidate bar's global language button.
        Rect button = ime.getCandidateView().getCandidateGroup().getGlobalLanguageButton().getBounds();
        long now = SystemClock.uptimeMillis();
        ime.getCandidateView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, button.centerX(), button.centerY(), 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        RecyclerView list = popup.getContentView().findViewById(R.id.multi_recycler);
        int pick = 0;
        while (!GlobalLangHelper.INSTANCE.getConfigs().get(pick).getName().equals("global_turkey")) {
            pick++;
        }
        list.scrollToPosition(pick);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ShadowLooper.idleMainLooper();
        KeyboardConfig chosen = GlobalLangHelper.INSTANCE.getConfigs().get(pick);
        assertNotEquals(chosen.getName(), GlobalLangHelper.INSTANCE.getCurrentConfig().getName());
        assertFalse(chosen.isDictReady());
        list.findViewHolderForAdapterPosition(pick).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(chosen.getName(), GlobalLangHelper.INSTANCE.getCurrentConfig().getName());
        assertEquals(chosen.getName(), ime.getKeyboardSwitcher().getCurrentKeyboard().getKeyboardConfig().getName());
        assertFalse(popup.isShowing());

        KeyboardConfig shown = GlobalLangHelper.INSTANCE.getCurrentConfig();
        assertTrue(Await.until(10_000, () -> !shown.isDownloading()));
        assertTrue(shown.isDictReady());
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "global_turkey.png").isFile());
        assertEquals(1, GlobalLangHelper.INSTANCE.getOnlineVersion("global_turkey"));
        // The engine loads the downloaded words on its own thread and ignores keys until it is done;
        // typed letters then get them as candidates.
        EngineExecutor.getInstance().post(() -> { });
        k.layout();
        for (char c : "mer".toCharArray()) {
            for (KeyboardLayout2.Key key : ime.getKeyboardView().getKeyboard().getKeys()) {
                if (key.codes[0] == c) {
                    ImeWithEditor.tap(ime.getKeyboardView(), key.left + key.width / 2f, key.top + key.height / 2f);
                }
            }
        }
        assertTrue(ime.getCandidateManager().getWords().toString(), ime.getCandidateManager().getWords().contains("merhaba"));
    }
}
