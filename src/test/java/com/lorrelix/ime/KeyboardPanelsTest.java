package com.lorrelix.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.InputType;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lantarex.ime.EngineExecutor;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.glsl.filament.FilamentKeyboardEffectController;
import com.lorrelix.glsl.filament.ShaderView;
import com.lorrelix.glsl.filament.guard.ShaderDevicePolicy;
import com.lorrelix.ime.enfr.EnFrCorrector;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.reporterlibrary.EventType;
import com.lorrelix.reporterlibrary.ReporterManager;
import com.lorrelix.setting.EnginePredictActivity;
import com.lorrelix.skin.home.RateUsDialog;
import com.lorrelix.softkeyboard.FunctionKeyboard;
import com.lorrelix.softkeyboard.GuideManager;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.view.EnFrView;
import com.lorrelix.softkeyboard.view.MiniSettingViews;
import com.lorrelix.softkeyboard.view.NightAdjustView;
import com.lorrelix.view.candidate.CustomCandidateView;
import com.lorrelix.view.candidate.ImeWithEditor;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import event.KeyboardCloseEvent;

/** The keyboard's dialogs, panels and events, on the service from the manifest in an editor. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardPanelsTest {
    private SoftKeyboard ime;
    private View input;

    @Before
    public void startKeyboard() throws Exception {
        // The tips' keeper is a singleton: each test starts with the one of its own keyboard.
        ReflectionHelpers.setStaticField(GuideManager.class, "instance", null);
        Intent intent = new Intent(InputMethod.SERVICE_INTERFACE).setPackage(BaseApp.appContext.getPackageName());
        String name = BaseApp.appContext.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name;
        ime = (SoftKeyboard) Robolectric.buildService(Class.forName(name).asSubclass(SoftKeyboard.class)).create().get();
        input = ime.onCreateInputView();
        ime.setInputView(input);
        EditText editor = new EditText(BaseApp.appContext);
        editor.setInputType(InputType.TYPE_CLASS_TEXT);
        EditorInfo info = new EditorInfo();
        // The system hands the keyboard's window its token before it shows it.
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
        ime.onCreateInputMethodInterface().startInput(editor.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
        layout();
    }

    private void layout() {
        input.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, 1080, input.getMeasuredHeight());
    }

    @After
    public void stop() {
        ime.onDestroy();
    }

    /** Taps the keys of the shown keyboard with these codes, in turn. */
    private void tapKeys(int... codes) {
        for (int code : codes) {
            for (KeyboardLayout2.Key key : ime.getKeyboardView().getKeyboard().getKeys()) {
                if (key.codes[0] == code) {
                    ImeWithEditor.tap(ime.getKeyboardView(), key.left + key.width / 2f, key.top + key.height / 2f);
                }
            }
        }
    }

    /** The shown dialog with the correction buttons (the keyboard's own window is a dialog too). */
    private static Dialog correctDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.correct_btn_cancel) != null) {
                return dialog;
            }
        }
        return null;
    }

    // On the Arabic keyboard the correction update dialog shows once; its settings button opens the prediction settings.
    // A typed near-miss of a word is marked in the candidate bar where the engine corrected it, and space commits the correction.
    @Test
    public void correctionUpdateDialogAndCorrectedWord() throws Exception {
        assertEquals("arabic", ime.getKeyboardName());
        ime.showWindow(true);
        ShadowLooper.idleMainLooper();
        Dialog dialog = correctDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.correct_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(BaseApp.appContext).getNextStartedActivity();
        assertEquals(EnginePredictActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("window", started.getStringExtra(EnginePredictActivity.EXTRA_FROM));
        assertEquals(2, PrefUtils.getInt(ime, "HAS_SHOW_AUTO_CORRECT_COMMIT", 0));
        // Shown once: the next showing of the keyboard opens no dialog.
        ime.hideWindow();
        ShadowDialog.reset();
        ime.showWindow(true);
        ShadowLooper.idleMainLooper();
        assertNull(correctDialog());

        // "شكا" misses the ر of "شكرا": the bar draws the mark between the letters in the correction colour.
        EngineExecutor.getInstance().post(() -> { });
        tapKeys('ش', 'ك', 'ا');
        CustomCandidateView bar = ime.getCandidateView();
        List<Integer> lines = new ArrayList<>();
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(paint.getColor());
            }
        });
        assertTrue(lines.contains(SkinManager.getSkinColor("color_auto_correct", 0xffff0000)));
        tapKeys(-7);
        assertEquals("شكرا ", ime.getCurrentInputConnection().getTextBeforeCursor(20, 0).toString());
        assertTrue(ReporterManager.getInstance().pending(EventType.TRACK).toString().contains("\"AUTO_CORRECT_TYPE\":\"MISS\""));

        // The page the dialog opened turns correction off: "شكا" and space then stay as typed.
        Robolectric.buildActivity(EnginePredictActivity.class, started).setup().get().findViewById(R.id.correct_disable).performClick();
        tapKeys('ش', 'ك', 'ا', -7);
        assertEquals("شكرا شكا ", ime.getCurrentInputConnection().getTextBeforeCursor(20, 0).toString());
    }

    // The layout picker on the Arabic keyboard switches to the 10-key layout and closes.
    @Test
    public void arabicLayoutPickerSwitchesTheLayout() {
        EnFrCorrector.getInstance().setArLayout(0);
        ime.showEnFrView();
        View panel = input.findViewById(R.id.arabic_swap_root);
        assertNotNull(panel);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.nor_layout_select).getVisibility());
        panel.findViewById(R.id.arabic_10_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, EnFrCorrector.getInstance().getArLayout());
        assertNull(input.findViewById(R.id.arabic_swap_root));
        FunctionKeyboard keyboard = (FunctionKeyboard) ime.getKeyboardView().getKeyboard();
        assertEquals(R.xml.keyboard_arabic_10, keyboard.getKeyboardConfig().getXmlResId());
    }

    // The picker's Google layout is taken as well, and the picker closes.
    @Test
    public void arabicLayoutPickerTakesTheGoogleLayout() {
        EnFrCorrector.getInstance().setArLayout(0);
        ime.showEnFrView();
        input.findViewById(R.id.arabic_swap_root).findViewById(R.id.google_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, EnFrCorrector.getInstance().getArLayout());
        assertNull(input.findViewById(R.id.arabic_swap_root));
    }

    // On the English keyboard the grid's EN/FR cell shows the EN/FR panel in the grid's place; French gives the French keys.
    @Test
    public void enFrCellOnEnglishGivesTheFrenchKeys() {
        tapKeys(-70);
        assertEquals("english", ime.getKeyboardName());
        tapGridCell(43);
        assertNull(ImeWithEditor.find(input, MiniSettingViews.class));
        ImeWithEditor.find(input, EnFrView.class).findViewById(R.id.fr_layout).performClick();
        assertNull(ImeWithEditor.find(input, EnFrView.class));
        assertEquals(R.xml.keyboard_french, ((FunctionKeyboard) ime.getKeyboardView().getKeyboard()).getKeyboardConfig().getXmlResId());
    }

    // A skin whose shader passed the probe plays behind the keys of the keyboard shown.
    @Test
    public void probedSkinShaderPlaysBehindTheKeys() throws Exception {
        ShaderDevicePolicy.INSTANCE.clearCache();
        File dir = new File(FileUtils.getShaderDir(ime), "sky.v" + FilamentKeyboardEffectController.SHADER_VERSION + ".fx");
        assertTrue(dir.mkdirs());
        Files.write(new File(dir, "manifest.json").toPath(), "{}".getBytes());
        Files.write(new File(dir, "material.filamat").toPath(), "iTime iChannelKeyboard".getBytes());
        // What the probe screen stores when the shader rendered.
        String key = "sky@abi" + FilamentKeyboardEffectController.ABI_VERSION + "@opengl";
        ime.getSharedPreferences("probe", 0).edit().putString(key + "_path", dir.getAbsolutePath())
                .putInt(key + "_status", 2).commit();
        Skin skin = new Skin();
        skin.setName("sky_skin");
        skin.setShaderId("sky");
        Skin before = SkinManager.getCurrentSkin();
        ReflectionHelpers.setStaticField(SkinManager.class, "currentSkin", skin);
        try {
            FrameLayout host = input.findViewById(R.id.shader_host);
            assertEquals(0, host.getChildCount());
            // A number field shows another keyboard, which the shader layer is fed with.
            EditText numbers = new EditText(BaseApp.appContext);
            numbers.setInputType(InputType.TYPE_CLASS_NUMBER);
            EditorInfo info = new EditorInfo();
            ime.onCreateInputMethodInterface().startInput(numbers.onCreateInputConnection(info), info);
            ime.onStartInputView(info, false);
            layout();
            assertTrue(host.getChildAt(0) instanceof ShaderView);
        } finally {
            ReflectionHelpers.setStaticField(SkinManager.class, "currentSkin", before);
        }
    }

    // Keyboards made after a skin change (or before it and not shown) take its key signs as the shown one does;
    // in a search editor the English enter key is the magnifier, its shift key the sign.
    @Test
    public void keyboardsShownAfterASkinChangeTakeItsSigns() {
        tapKeys(-70);
        tapKeys(-70);
        Skin skin = new Skin();
        skin.setName("grey");
        skin.setInstalled(true);
        SkinManager.applySkin(ime, skin);
        try {
            EditText search = new EditText(BaseApp.appContext);
            search.setInputType(InputType.TYPE_CLASS_TEXT);
            search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            EditorInfo info = new EditorInfo();
            ime.onCreateInputMethodInterface().startInput(search.onCreateInputConnection(info), info);
            ime.onStartInputView(info, false);
            tapKeys(-70);
            FunctionKeyboard english = (FunctionKeyboard) ime.getKeyboardView().getKeyboard();
            assertEquals("english", english.getName());
            Drawable magnifier = SkinManager.getDrawable(ime, "ic_key_search.png", R.drawable.sym_keyboard_search);
            assertSame(((BitmapDrawable) magnifier).getBitmap(), ((BitmapDrawable) english.getPrimaryEnterKey().icon).getBitmap());
            assertTrue(english.getShiftKey().isShowIconFirst);
        } finally {
            SkinManager.applySkin(ime, null);
        }
    }

    // The translate tip points at the transliterate button until its close button is tapped.
    @Test
    public void translateTipShowsUntilClosed() {
        ime.showWindow(true);
        ShadowLooper.idleMainLooper();
        GuideManager guides = GuideManager.getInstance(ime);
        guides.showTranslateGuide(ime.getCandidateView());
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(bubble);
        assertTrue(bubble.isShowing());
        TextView content = bubble.getContentView().findViewById(R.id.tv_content);
        assertEquals(ime.getString(R.string.translate_guide_text), content.getText().toString());
        bubble.getContentView().findViewById(R.id.tv_close).performClick();
        assertFalse(bubble.isShowing());
        assertTrue(PrefUtils.getBoolean(ime, "IS_TRANSLATE_GUIDE", false));
        // Seen: it does not show again.
        guides.showTranslateGuide(ime.getCandidateView());
        assertSame(bubble, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    private static String bubbleText(PopupWindow bubble) {
        return ((TextView) bubble.getContentView().findViewById(R.id.tv_content)).getText().toString();
    }

    // The keyboard's showing points a tip at the settings button; tapped, it opens the grid and comes no more.
    @Test
    public void settingsTipShowsOnceAndOpensTheGrid() {
        ime.showWindow(true);
        ShadowLooper.idleMainLooper();
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bubble.isShowing());
        assertEquals(ime.getString(R.string.minisetting_guide_hint), bubbleText(bubble));
        bubble.getContentView().findViewById(R.id.tv_close).performClick();
        assertFalse(bubble.isShowing());
        assertNotNull(ImeWithEditor.find(input, MiniSettingViews.class));
        // Seen: the next showing brings the space key's tip in its place, and hiding the keyboard closes that one.
        ime.hideWindow();
        ime.showWindow(true);
        ShadowLooper.idleMainLooper();
        PopupWindow space = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(space != bubble && space.isShowing());
        assertTrue(bubbleText(space).endsWith(ime.getString(R.string.enter_double_space_text)));
        ime.hideWindow();
        assertFalse(space.isShowing());
    }

    // No tip bubble comes over a guide that covers the keyboard, and the suggestion guide goes on to the prediction guide.
    @Test
    public void tipsWaitForTheCoveringGuides() {
        ime.showWindow(true);
        GuideManager.getInstance(ime).showSuggestionGuide(ime.getKeyboardContainer(), input.getHeight());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        input.findViewById(R.id.suggest_guide_btn).performClick();
        assertNull(input.findViewById(R.id.suggest_delete_root));
        input.findViewById(R.id.cancel).performClick();
        assertNull(input.findViewById(R.id.predict_guide_root));
        assertTrue(PrefUtils.getBoolean(ime, "IS_PREDICT_GUIDE", false));
        ime.hideWindow();
        ime.showWindow(true);
        ShadowLooper.idleMainLooper();
        assertEquals(ime.getString(R.string.minisetting_guide_hint), bubbleText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()));
    }

    /** Opens the settings grid with the settings button and taps its cell of the given type. */
    private void tapGridCell(int type) {
        Rect settings = ime.getCandidateView().getCandidateGroup().getSettingButton().getBounds();
        ImeWithEditor.tap(ime.getCandidateView(), settings.centerX(), settings.centerY());
        layout();
        MiniSettingViews grid = ImeWithEditor.find(input, MiniSettingViews.class);
        RecyclerView list = grid.findViewById(R.id.mini_setting_recyclerview);
        int cell = 0;
        while (grid.getItem(cell).getType() != type) {
            cell++;
        }
        list.scrollToPosition(cell);
        layout();
        list.findViewHolderForAdapterPosition(cell).itemView.performClick();
    }

    // The settings grid's rate cell opens the rate dialog over the keyboard; its button opens the store page.
    @Test
    public void rateCellOpensTheStorePage() {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(ime.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(ime.getPackageManager()).addIntentFilterForActivity(store, filter);
        ime.showWindow(true);
        tapGridCell(28);
        RateUsDialog rate = (RateUsDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        shadowOf(BaseApp.appContext).clearNextStartedActivities();
        rate.findViewById(R.id.dc_tv_button1).performClick();
        assertFalse(rate.isShowing());
        Intent opened = shadowOf(BaseApp.appContext).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.lorrelix.softkeyboard.iraq", opened.getDataString());
    }

    // The settings grid's night cell opens the dimming slider over the keys; the moon darkens the keyboard; the settings button closes it.
    @Test
    public void nightCellDimsTheKeyboard() {
        Rect settings = ime.getCandidateView().getCandidateGroup().getSettingButton().getBounds();
        tapGridCell(5);
        assertNull(ImeWithEditor.find(input, MiniSettingViews.class));
        layout();
        NightAdjustView night = ImeWithEditor.find(input, NightAdjustView.class);
        assertEquals(ime.getCandidateView().getBottom(), night.getTop());
        ImeWithEditor.tapWord(input, ime.getString(R.string.night_darker));
        assertEquals(25, ((SeekBar) night.findViewById(R.id.night_seekbar)).getProgress());
        View dim = input.findViewById(R.id.nightFrame);
        assertEquals(View.VISIBLE, dim.getVisibility());
        assertEquals(0x26000000, ((ColorDrawable) dim.getBackground()).getColor());
        ImeWithEditor.tap(ime.getCandidateView(), settings.centerX(), settings.centerY());
        assertNull(ImeWithEditor.find(input, NightAdjustView.class));
    }

    // While the engine's own check has failed, the third showing of the keyboard brings the store tip.
    @Test
    public void failedEngineCheckBringsTheStoreTip() {
        for (int i = 0; i < 3; i++) {
            ime.showWindow(true);
            ime.hideWindow();
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(ime.getString(R.string.sign_tips), shadowOf(tip).getMessage().toString());
        shadowOf(BaseApp.appContext).clearNextStartedActivities();
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(tip.isShowing());
        Intent store = shadowOf(BaseApp.appContext).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.lorrelix.softkeyboard.iraq", store.getDataString());
    }

    public static class CloseEvents {
        final List<Boolean> visible = new ArrayList<>();

        @Subscribe
        public void onKeyboardCloseEvent(KeyboardCloseEvent event) {
            visible.add(event.keyboardVisible);
        }
    }

    // Screens that move their buttons over the keyboard hear when it shows and hides.
    @Test
    public void showingAndHidingTellsTheScreens() {
        CloseEvents screen = new CloseEvents();
        EventBus.getDefault().register(screen);
        try {
            ime.showWindow(true);
            ime.hideWindow();
            ShadowLooper.idleMainLooper();
            List<Boolean> expected = new ArrayList<>();
            expected.add(true);
            expected.add(false);
            assertEquals(expected, screen.visible);
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }
}
