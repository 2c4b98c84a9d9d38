package com.lorrelix.ime;

import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.lantarex.ime.InputManager;
import com.lorrelix.ime.cursor.InputTypes;
import com.lorrelix.ime.cursor.KeyInput;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.keyboard.KeyboardView;
import com.lorrelix.keyboard.MultiTextKeyConfig;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.keyboard.config.KeyboardConfig2;
import com.lorrelix.keyboard.config.KeyboardConfig4;
import com.lorrelix.keyboard.slide.BatchPointers;
import com.lorrelix.softkeyboard.FunctionKeyboard;
import com.lorrelix.softkeyboard.LatinKeyboardView;
import com.lorrelix.softkeyboard.iraq.R;

import java.util.ArrayList;
import java.util.List;

import ime.arabickeyboard.ArabicKeyboardHelper;
import ime.arabickeyboard.KeyboardSettings;

/**
 * The keyboard service's state and typing: which keyboard shows, the composing word and its
 * candidates, shift, the number and symbol pages, and the show/hide of the panels over the keys.
 * Letters are composed while suggestions apply to the editor, and committed with a space, a
 * candidate pick or any other key; otherwise each key is committed at once.
 */
public abstract class LorrelixSoftKeyboard extends AnalyticsSoftKeyboard
        implements LatinKeyboardView.LatinKeyboardActionListener, InputManager.CandidateListener,
        com.lorrelix.view.FocusChangeListener, com.lorrelix.pic.ExpressionCallback,
        com.lorrelix.softkeyboard.skin.SkinListener, com.lorrelix.setting.SettingListener {
    /** True while the input view is shown. */
    public static boolean isInputShown;

    public final SoftKeyboardSwitchedListener.ImeState imeState = new SoftKeyboardSwitchedListener.ImeState();
    /** Prepares the editor for slide input. */
    protected InputController inputController;
    /** The Arabizi transliteration of the Latin keyboard; null until the view exists. */
    protected TransliterationController transliterationController;
    private KeyboardSwitcher keyboardSwitcher;
    private CandidateManager candidateManager;
    private final StringBuilder composing = new StringBuilder();
    private boolean engineReady;
    private boolean fromFontHelper;
    private boolean skipEngine;
    private boolean bottomBarVisible = true;
    private long lastSpaceTime;

    // ---- service life cycle ------------------------------------------------------------------

    @Override
    public void onCreate() {
        super.onCreate();
        candidateManager = new CandidateManager(this);
        keyboardSwitcher = new KeyboardSwitcher(this);
        InputManager.getInstance(this).setListener(this);
        com.lorrelix.util.ClipboardUtil.watch(this);
        com.lorrelix.softkeyboard.translate.TranslateManager.getInstance().watchClipboard(this);
        switchEngine(imeState.currentType);
        // The key sound, volume and vibration saved in Key sounds, as a new process has none of them yet.
        com.lorrelix.sound.SoundPlayer.getInstance().loadSettings(this);
        // A skin applied anywhere in the app (SkinManager.changeSkin) reaches the keyboard's views.
        com.lorrelix.softkeyboard.skin.SkinManager.fontListener = this;
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /** The keyboard settings changed a layout, EN/FR or a row: the running keyboard loads its layouts again. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onChangeKeyboard(events.ChangeKeyboardEvent event) {
        if (event.numberRowChanged || event.cursorRowChanged) {
            applyKeyboardChanges(event.numberRowChanged, event.cursorRowChanged, event.numberRowOn, true);
        } else {
            keyboardSwitcher.reload();
            if (event.type != 0) {
                selectLanguage(event.type);
            } else {
                showDefaultKeyboard();
            }
        }
    }

    /** The emoji panel's search tab: the emoji search opens over the keys in place of the panel, or closes. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEmojiSearch(android.view.emojicon.bean.EmojiSearchEvent event) {
        if (event.isOpen()) {
            closeExpressionBoard();
            showEmojiSearch();
        } else {
            closeEmojiSearch();
        }
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        com.lorrelix.baseapp.BackgroundEffectManager.INSTANCE.release();
        if (com.lorrelix.softkeyboard.skin.SkinManager.fontListener == this) {
            com.lorrelix.softkeyboard.skin.SkinManager.fontListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSkinChanged(boolean reload) {
        updateSkinColors();
        applySkinEffects();
    }

    @Override
    public void onFontChanged(String font) {
        updateSkinColors();
        applySkinEffects();
    }

    private com.lorrelix.baseapp.SkinVideoOverlay video;
    /** Held here: the container keeps its touch listeners weakly. */
    private final com.lorrelix.softkeyboard.KeyboardContainer.TouchEventListener effectTouch = ev -> {
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_UP) {
            com.lorrelix.baseapp.BackgroundEffectManager.INSTANCE.onTouchUp((int) ev.getX(), (int) ev.getY());
        } else {
            com.lorrelix.baseapp.BackgroundEffectManager.INSTANCE.onTouchDown((int) ev.getX(), (int) ev.getY());
        }
    };

    /**
     * The current skin's video, particle effect, LED and shader on the keyboard's views: set up with
     * the input view, and again when a skin is applied while it exists (not while it is being built).
     */
    private void applySkinEffects() {
        if (video == null) {
            return;
        }
        // The current skin's video (the overlay's own file in the skin's folder) plays behind and over the keys.
        video.loadAndAttach(keyboardContainer, false, null);
        video.startPlayback();
        // The particles of the applied skin (its "effect" folder, as the custom skin editor saves it),
        // else those the editor picked last; a path that holds none takes the effect away.
        com.lorrelix.softkeyboard.skin.Skin skin = com.lorrelix.softkeyboard.skin.SkinManager.getCurrentSkin();
        java.io.File own = new java.io.File(com.lorrelix.baselibrary.utils.FileUtils.getSkinDir(this) + (skin == null ? "" : skin.getName()), "effect");
        String picked = com.lorrelix.baseapp.AppConfig.getEffectPath();
        com.lorrelix.baseapp.BackgroundEffectManager.INSTANCE.attachEffect(own.isDirectory() || picked == null ? own.getPath() : picked, keyboardContainer);
        com.lorrelix.keyboard.led.LedController.reload();
        com.lorrelix.ime.shader.ImeShaderManager.INSTANCE.applySkin(this, skin);
    }

    private void switchEngine(int imeCode) {
        try {
            InputManager im = InputManager.getInstance(this);
            KeyboardConfig global = com.lorrelix.ime.lang.GlobalLangHelper.INSTANCE.getCurrentConfig();
            boolean fileDict = com.lorrelix.ime.lang.GlobalLangHelper.INSTANCE.isGlobalIme(imeCode) && global.isFileDict();
            // The engine loads its language's resources through a config: a global language's dictionary is
            // a downloaded file; each language's downloaded extra dictionaries join.
            im.setEngine(com.lantarex.ime.Engine.getInstance(fileDict ? global.getLayoutName()
                    : ArabicKeyboardHelper.getLayoutNameForCode(imeCode)), fileDict ? global : getKeyboardConfig());
            im.updateImeCode(imeCode);
            im.refreshEngine();
            engineReady = true;
            InputManager.initialized = true;
        } catch (RuntimeException | LinkageError e) {
            // no engine for this language: the typed word is its own only candidate
            engineReady = false;
        }
    }

    @Override
    public View onCreateInputView() {
        video = null;
        View view = super.onCreateInputView();
        // The container asks the video overlay on every layout, so it is set before the first one.
        video = new com.lorrelix.baseapp.SkinVideoOverlay();
        keyboardContainer.setVideoManager(video);
        // A new effect for the new views; key touches reach it through the container.
        com.lorrelix.baseapp.BackgroundEffectManager.INSTANCE.release();
        keyboardContainer.addEveryTouchListener(effectTouch);
        applySkinEffects();
        // The bar's icons (the toolbar's drawn buttons) for the current skin, the default one too.
        candidateView.applySkin();
        inputController = new InputController(this);
        transliterationController = new TransliterationController(this, this);
        if (getKeyboardView() instanceof LatinKeyboardView) {
            getKeyboardView().setOnKeyboardActionListener(this);
        }
        com.lorrelix.baselibrary.utils.ViewUtils2.setOnNightChanged(this::applyNightLevel);
        applyNightLevel();
        applyOneHandSides();
        return view;
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        isInputShown = true;
        composing.setLength(0);
        candidateManager.setWords(null);
        String name = keyboardFor(attribute);
        showKeyboard(attribute, name);
        if (transliterationController != null) {
            transliterationController.onStartInputView(attribute, restarting);
        }
        updateShiftState();
        showInputHelper(attribute);
        if (candidateView != null) {
            // The toolbar buttons as the toolbar screen last saved them.
            candidateView.initGroupButtons();
        }
        onKeyboardShown();
    }

    /**
     * The input helper strip over the candidate bar: quick items for the field's type while
     * that helper is on. Types as InputHelpSettings counts them: 0 and 5 password, 1 e-mail, 2 web
     * address, 6 Instagram, 7 emoji (chat messages).
     */
    static int inputHelperType(EditorInfo info) {
        if (info == null) {
            return -1;
        }
        int cls = info.inputType & InputType.TYPE_MASK_CLASS;
        int variation = info.inputType & InputType.TYPE_MASK_VARIATION;
        if (cls == InputType.TYPE_CLASS_NUMBER) {
            return variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD ? 5 : -1;
        }
        if (cls != InputType.TYPE_CLASS_TEXT) {
            return -1;
        }
        switch (variation) {
            case InputType.TYPE_TEXT_VARIATION_PASSWORD:
            case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
            case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
                return 0;
            case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
            case InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
                return 1;
            case InputType.TYPE_TEXT_VARIATION_URI:
                return 2;
            case InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE:
                return 7;
            default:
                return "com.instagram.android".equals(info.packageName) ? 6 : -1;
        }
    }

    private void showInputHelper(EditorInfo info) {
        if (inputHelperView == null) {
            return;
        }
        final int type = inputHelperType(info);
        if (type < 0 || !com.lorrelix.ime.setting.InputHelpSettings.getInstance().isHelperOn(type)) {
            setPanelShown(inputHelperView, false);
            return;
        }
        if (!inputHelperView.isInitialized()) {
            inputHelperView.init();
        }
        List<String> items;
        if (type == 6 || type == 7) {
            items = inputHelperView.getInstagramEmojiSource();
        } else {
            int array = type == 1 ? R.array.input_helper_email : type == 2 ? R.array.input_helper_url : R.array.input_helper_password;
            items = java.util.Arrays.asList(getResources().getStringArray(array));
        }
        inputHelperView.setInputHelperItems(items, type);
        inputHelperView.setOnTextClickListener((adapter, view, position) ->
                commitInputHelperItem((com.lorrelix.api.model.InputHelperItem) adapter.getItem(position)));
        inputHelperView.setOnCloseListener(v -> {
            setPanelShown(inputHelperView, false);
            com.lorrelix.ime.setting.InputHelpSettings.getInstance().checkHelperTip(this, type);
        });
        setPanelShown(inputHelperView, true);
    }

    /** A tapped helper item is typed: an emoji group without its commas, an emoji with a rate "×3" three times. */
    private void commitInputHelperItem(com.lorrelix.api.model.InputHelperItem item) {
        if (item == null) {
            return;
        }
        String text = item.getItemType() == com.lorrelix.api.model.InputHelperItem.TYPE_EMOJI ? item.getText().replace(",", "") : item.getText();
        int times = 1;
        String rate = item.getRate();
        if (!TextUtils.isEmpty(rate) && rate.startsWith(com.lorrelix.ime.view.InputHelperView.TIMES_SIGN)) {
            times = Integer.parseInt(rate.substring(1));
        }
        commitComposing();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < times; i++) {
            out.append(text);
        }
        commitTextWithTransform(out.toString(), 1);
    }

    /** Number and phone editors get the number pad; the others the last language keyboard. */
    private String keyboardFor(EditorInfo info) {
        int cls = info == null ? InputType.TYPE_CLASS_TEXT : info.inputType & InputType.TYPE_MASK_CLASS;
        if (cls == InputType.TYPE_CLASS_NUMBER || cls == InputType.TYPE_CLASS_PHONE || cls == InputType.TYPE_CLASS_DATETIME) {
            return "number";
        }
        return imeState.lastLanguage;
    }

    private void showKeyboard(EditorInfo info, String name) {
        FunctionKeyboard keyboard = keyboardSwitcher.switchKeyboard(info, name);
        KeyboardView view = getKeyboardView();
        if (keyboard == null || view == null) {
            return;
        }
        KeyboardConfig config = keyboard.getKeyboardConfig();
        if (!config.isNumber() && !config.isSymbol()) {
            imeState.lastImeVersion = imeState.lastLanguage;
            imeState.lastLanguage = name;
            if (imeState.currentType != keyboardSwitcher.getCurrentImeCode()) {
                imeState.currentType = keyboardSwitcher.getCurrentImeCode();
                imeState.imeId = imeState.currentType;
                switchEngine(imeState.currentType);
                refreshTranslatePair();
            }
            // The font helper lists, and the conversion picks, the fonts of this language.
            keyboardType = isArabicInput() ? com.lorrelix.softkeyboard.replacefont.FontHelperView.AR_TYPE
                    : com.lorrelix.softkeyboard.replacefont.FontHelperView.EN_TYPE;
            fontHelperView.setFontReplaceType(keyboardType);
            setCandidateState(imeState.currentType);
            KeyboardSettings.setKeyboardType(imeState.currentType);
        }
        // The rows at the saved keyboard height, as every later refresh lays them out.
        refreshKeyboard();
        showHandWrite(config.isHandMode());
    }

    /** The handwriting panel over the keyboard's hand layout; its strokes go to the recognizer. */
    private app.ui.binding.HandWriteViewBinding handWrite;

    /** The hand changer key (a long press) switches the keyboard to its hand layout. */
    @Override
    public boolean onFunctionKey(KeyboardLayout2.Key key) {
        if (!key.isHandChanger) {
            return false;
        }
        setHandWrite(true);
        return true;
    }

    private void setHandWrite(boolean on) {
        commitComposing();
        String name = keyboardSwitcher.getCurrentType();
        getKeyboardConfig().setHandWrite(on);
        keyboardSwitcher.forget(name);
        showKeyboard(getCurrentInputEditorInfo(), name);
    }

    /** Drops the handwriting panel's ink, once its word is committed. */
    private void clearHandWrite() {
        if (handWrite != null) {
            handWrite.handDrawing.clearStrokes();
            handWrite.handDrawing.getStrokeManager().reset();
        }
    }

    /**
     * Lays the handwriting panel over the shown keyboard, or takes it away: above the first modifier
     * key the strokes are written, below it they go to the keys. The recognizer's words are offered
     * in the candidate bar, and a picked one is committed.
     */
    private void showHandWrite(boolean shown) {
        ViewGroup host = keyboardContainer == null ? null : keyboardContainer.getLatinLayout();
        if (handWrite != null && (!shown || handWrite.getRoot().getParent() != host)) {
            handWrite.handDrawing.getStrokeManager().close();
            handWrite.handDrawing.release();
            if (handWrite.getRoot().getParent() != null) {
                ((ViewGroup) handWrite.getRoot().getParent()).removeView(handWrite.getRoot());
            }
            handWrite = null;
            handWriteArea = null;
        }
        if (!shown || host == null) {
            return;
        }
        if (handWrite == null) {
            handWrite = app.ui.binding.HandWriteViewBinding.inflate(android.view.LayoutInflater.from(this), host, false);
            host.addView(handWrite.getRoot());
            com.lorrelix.hand.StrokeManager strokes = new com.lorrelix.hand.StrokeManager("ar");
            strokes.setOnResult(words -> {
                candidateManager.setWords(words);
                showCandidates();
                // With no word to pick the ink is dropped, so that the keys under it take touches again.
                if (words.isEmpty()) {
                    clearHandWrite();
                }
                return kotlin.Unit.INSTANCE;
            });
            handWrite.handDrawing.setStrokeManager(strokes);
            handWrite.handDrawing.setReceiveTouchEvent(true);
            handWrite.handDrawing.applySkin();
        }
        KeyboardView view = getKeyboardView();
        int top = view.getKeyboard().getModifierKeyY();
        // As tall as the keys: the keyboard area wraps them.
        handWrite.getRoot().setLayoutParams(new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                view.getKeyboard().getTotalHeight() + view.getPaddingTop() + view.getPaddingBottom()));
        handWrite.handDrawing.attachKeyboard(view, view.getWidth(), view.getHeight(), top);
        handWriteArea = new android.graphics.Rect(0, 0, view.getWidth(), top);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        commitComposing();
        setPanelShown(inputHelperView, false);
        isInputShown = false;
        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onFinishInput() {
        composing.setLength(0);
        super.onFinishInput();
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        com.lorrelix.baseapp.BackgroundEffectManager.INSTANCE.pause();
        com.lorrelix.softkeyboard.GuideManager.getInstance(this).dismissMiniSettingGuide();
        com.lorrelix.softkeyboard.GuideManager.getInstance(this).dismissVoiceGuide();
        if (transliterationController != null) {
            transliterationController.onHide();
        }
    }

    /** The dialog that tells of the auto-correction update (once, on the main Arabic keyboard). */
    private android.app.Dialog correctDialog;

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        com.lorrelix.baseapp.BackgroundEffectManager.INSTANCE.resume();
        if (transliterationController != null) {
            transliterationController.onShow();
        }
        // Posted: the dialog takes the token of the keyboard's window, which is shown after this.
        if (keyboardContainer != null) {
            keyboardContainer.post(() -> {
                if (correctDialog == null) {
                    correctDialog = com.lorrelix.ime.correct.AutoCorrectHelper.maybeShowCorrectUpdateDialog(this, imeState.currentType);
                }
                // The keyboard's tips: the settings button's first, then the space key's.
                FunctionKeyboard keyboard = keyboardSwitcher.getCurrentKeyboard();
                com.lorrelix.softkeyboard.GuideManager.getInstance(this).showMiniSettingGuide(keyboardContainer, this, keyboard == null ? null : keyboard.getSpaceKey());
            });
        }
    }

    // ---- keys ------------------------------------------------------------------------------

    @Override
    public void onKey(int primaryCode, KeyboardLayout2.Key key, int multiTapIndex, int[] nearByKeyCodes, boolean fromUI) {
        // In the translate bar's franco mode, Arabizi keys go to the transliteration.
        if (translateCandidateView != null && translateCandidateView.isFrancoMode()) {
            transliterationController.onKey(primaryCode, key, multiTapIndex, nearByKeyCodes, fromUI);
            return;
        }
        recordKey(primaryCode, getInputMode());
        postKeyInput(0, getKeyboardName(), primaryCode, false, getKeyboardView() != null && getKeyboardView().isShifted());
        switch (primaryCode) {
            case -1:
                handleShift();
                break;
            case -5:
                handleDelete();
                break;
            case 10:
                handleEnter();
                break;
            case -7:
            case -68:
            case 32:
                handleSpace();
                break;
            case -13:
            case -6:
            case -10:
                toggleNumberKeyboard();
                break;
            case -69:
                showKeyboard(getCurrentInputEditorInfo(), "number");
                break;
            case -16:
                setHandWrite(false);
                break;
            case -71:
                toggleSymbolPage();
                break;
            case -70:
            case -55:
                switchNextLanguage();
                break;
            case -72:
            case -73:
            case -74:
            case -75:
                moveCursor(primaryCode);
                break;
            default:
                if (primaryCode > 0) {
                    handleCharacter(primaryCode);
                }
                break;
        }
    }

    @Override
    public void onText(KeyboardLayout2.Key key, CharSequence text) {
        commitComposing();
        commitTextWithTransform(text, 1);
    }

    private boolean isComposingEditor() {
        EditorInfo info = getCurrentInputEditorInfo();
        return isSuggestionEnabled() && !InputTypes.needsFinishAfterCommit(info) && !InputTypes.isRawInput(info);
    }

    private void handleCharacter(int code) {
        KeyboardView view = getKeyboardView();
        String text = MultiTextKeyConfig.getText(code);
        if (view != null && view.isShifted()) {
            text = text.toUpperCase();
        }
        if (Character.isLetter(code) && isComposingEditor()) {
            composing.append(text);
            setComposingTextWithTransform(composing.toString(), 1);
            inputToEngine(text);
        } else {
            commitComposing();
            commitTextWithTransform(text, 1);
        }
        // A one-shot shift is used up by the letter.
        FunctionKeyboard keyboard = currentKeyboard();
        if (keyboard != null && view != null && view.isShifted() && keyboard.isShifted() && !isCapsLocked()) {
            capsMode = 0;
            keyboard.setShiftState(0);
            view.setShifted(false);
            keyboard.updateShiftIcon();
        }
    }

    private void inputToEngine(String text) {
        if (engineReady && !skipEngine) {
            try {
                InputManager.getInstance(this).inputKey(text, null);
                return;
            } catch (RuntimeException e) {
                engineReady = false;
            }
        }
        onCandidatesReady(0, false);
    }

    private void handleDelete() {
        if (composing.length() > 0) {
            composing.setLength(composing.length() - 1);
            setComposingTextWithTransform(composing.toString(), 1);
            if (composing.length() == 0) {
                clearEngineInput();
                candidateManager.setWords(null);
                showCandidates();
            } else {
                updateCandidates();
            }
            return;
        }
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        CharSequence selected = ic.getSelectedText(0);
        if (!TextUtils.isEmpty(selected)) {
            ic.commitText("", 1);
        } else {
            // One whole character as the user sees it: a flag, an emoji with its skin tone, a joined emoji.
            CharSequence before = getTextBeforeCursor(32, 0);
            android.icu.text.BreakIterator chars = android.icu.text.BreakIterator.getCharacterInstance();
            chars.setText(TextUtils.isEmpty(before) ? "" : before);
            deleteAround(TextUtils.isEmpty(before) ? 1 : before.length() - chars.preceding(before.length()), 0);
        }
    }

    private void handleSpace() {
        long now = System.currentTimeMillis();
        boolean composed = composing.length() > 0;
        commitCorrection();
        commitComposing();
        CharSequence before = getTextBeforeCursor(2, 0);
        // A second space soon after a word ends the sentence.
        if (!composed && KeyboardSettings.isDoubleSpaceOn() && now - lastSpaceTime < 500
                && before != null && before.length() == 2 && before.charAt(1) == ' ' && Character.isLetterOrDigit(before.charAt(0))) {
            deleteAround(1, 0);
            commitTextWithTransform(". ", 1);
        } else {
            commitTextWithTransform(" ", 1);
        }
        lastSpaceTime = now;
        updateShiftState();
    }

    /**
     * With auto-correct commit on for the keyboard's language, the word the engine reports as the
     * correction of a typed code that is no word (the one the candidate bar marks) takes its place.
     */
    private void commitCorrection() {
        InputManager im = InputManager.getInstance(this);
        if (composing.length() > 0 && engineReady && com.lorrelix.ime.correct.AutoCorrectHelper.shouldCommitAutoCorrect(imeState.currentType)
                && im.getCandidateOffset(1) != 0 && !im.canCommit() && !TextUtils.isEmpty(im.getCandidate(1))) {
            app.tordenex.TordeNexReporter.getInstance(this).reportAutoCorrectTypes(imeState.currentType);
            pickCandidate(1, im.getCandidate(1), false);
        }
    }

    private void handleEnter() {
        commitComposing();
        EditorInfo info = getCurrentInputEditorInfo();
        InputConnection ic = getCurrentInputConnection();
        if (info != null && ic != null && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
            int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
            if (action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED) {
                ic.performEditorAction(action);
                return;
            }
        }
        commitTextWithTransform("\n", 1);
    }

    private boolean isCapsLocked() {
        FunctionKeyboard keyboard = currentKeyboard();
        return keyboard != null && capsMode == 2;
    }

    private int capsMode;

    private void handleShift() {
        FunctionKeyboard keyboard = currentKeyboard();
        KeyboardView view = getKeyboardView();
        if (keyboard == null || view == null) {
            return;
        }
        capsMode = (capsMode + 1) % 3;
        keyboard.setShiftState(capsMode);
        view.setShifted(capsMode != 0);
        keyboard.updateShiftIcon();
        view.invalidateAll();
    }

    /** Auto caps: at the start of a sentence the next letter is a capital. */
    private void updateShiftState() {
        FunctionKeyboard keyboard = currentKeyboard();
        KeyboardView view = getKeyboardView();
        if (keyboard == null || view == null || capsMode == 2) {
            return;
        }
        boolean caps = false;
        EditorInfo info = getCurrentInputEditorInfo();
        if (info != null && keyboard.isNeedAutoCaps() && com.lorrelix.ime.cursor.CursorManager.getInstance().isAutoCapOn()) {
            InputConnection ic = getCurrentInputConnection();
            caps = ic != null && info.inputType != InputType.TYPE_NULL && ic.getCursorCapsMode(info.inputType) != 0;
        }
        setCapsState(caps);
    }

    public void setCapsState(boolean caps) {
        FunctionKeyboard keyboard = currentKeyboard();
        KeyboardView view = getKeyboardView();
        if (keyboard == null || view == null || capsMode == 2) {
            return;
        }
        capsMode = caps ? 1 : 0;
        keyboard.setShiftState(capsMode);
        view.setShifted(caps);
        keyboard.updateShiftIcon();
    }

    public void setAutoCaps(boolean autoCaps) {
        FunctionKeyboard keyboard = currentKeyboard();
        if (keyboard != null) {
            keyboard.setNeedAutoCaps(autoCaps);
        }
    }

    private void toggleNumberKeyboard() {
        commitComposing();
        FunctionKeyboard keyboard = currentKeyboard();
        boolean onSymbols = keyboard != null && (keyboard.getKeyboardConfig().isSymbol() || keyboard.getKeyboardConfig().isNumber());
        if (onSymbols) {
            showKeyboard(getCurrentInputEditorInfo(), imeState.lastLanguage);
        } else {
            showKeyboard(getCurrentInputEditorInfo(), isArabicInput() ? imeState.arNumberType : imeState.enNumberType);
        }
    }

    private void toggleSymbolPage() {
        FunctionKeyboard keyboard = currentKeyboard();
        String next = keyboard != null && "symbolA".equals(keyboard.getKeyboardConfig().getName()) ? "symbolB" : "symbolA";
        if (!keyboardSwitcher.hasKeyboard(next)) {
            next = "symbolA";
        }
        showKeyboard(getCurrentInputEditorInfo(), next);
    }

    /** Arabic, then English (or French), then Arabic again. */
    private void switchNextLanguage() {
        commitComposing();
        String next = isArabicInput() ? (keyboardSwitcher.hasKeyboard("french") ? "french" : "english") : ArabicKeyboardHelper.getArabicName();
        showKeyboard(getCurrentInputEditorInfo(), next);
        onKeyboardChanged();
    }

    private void moveCursor(int code) {
        commitComposing();
        int keyCode;
        switch (code) {
            case -72:
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                break;
            case -73:
                keyCode = KeyEvent.KEYCODE_DPAD_UP;
                break;
            case -74:
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                break;
            default:
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
                break;
        }
        sendDownUpKeyEvents(keyCode);
    }

    /** A key pressed plays the chosen key sound at the set volume, and vibrates when vibration is on. */
    @Override
    public void onPress(int primaryCode, int x, int y) {
        com.lorrelix.sound.SoundPlayer.getInstance().playKeySound(primaryCode, getKeyboardView());
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public boolean onLongPress(KeyboardLayout2.Key key) {
        // A long press puts out the key's hint character.
        if (!TextUtils.isEmpty(key.hintText)) {
            commitComposing();
            commitTextWithTransform(key.hintText, 1);
            return true;
        }
        return false;
    }

    @Override
    public void onKeyRepeat(KeyboardLayout2.Key key) {
    }

    @Override
    public boolean onDoubleTap(KeyboardLayout2.Key key) {
        return false;
    }

    @Override
    public void onKeyTouch(KeyboardLayout2.Key key, int x, int y, boolean fromMiniKeyboard) {
    }

    @Override
    public void onKeyDown(KeyboardLayout2.Key key) {
    }

    @Override
    public void onKeyUp(KeyboardLayout2.Key key) {
    }

    @Override
    public void onKeyCancel(KeyboardLayout2.Key key) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onMiniKeyboardOpen() {
    }

    @Override
    public void onMiniKeyboardClose() {
    }

    @Override
    public void onCursorMove() {
    }

    @Override
    public void onCursorMoveStart(boolean twoFingers) {
    }

    @Override
    public void onCursorMoveEnd(boolean twoFingers) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void onKeySwipeRight() {
        switchNextLanguage();
    }

    @Override
    public void onKeySwipeLeft() {
        switchNextLanguage();
    }

    @Override
    public boolean onSpecialKey(KeyboardLayout2.Key key) {
        return false;
    }

    @Override
    public void onSymbolClick(String symbol) {
        commitComposing();
        commitTextWithTransform(symbol, 1);
    }

    // ---- slide (batch) input: handled by SoftKeyboard ------------------------------------------

    @Override
    public void onStartBatchInput() {
        onSlideBegin();
    }

    @Override
    public void onUpdateBatchInput(BatchPointers batchPointers) {
        onBatchInputUpdate(batchPointers);
    }

    @Override
    public void onEndBatchInput(BatchPointers batchPointers) {
        onBatchInputCommit(batchPointers);
        onSlideEnd();
    }

    @Override
    public void onCancelBatchInput() {
        onSlideEnd();
    }

    public void onSlideBegin() {
    }

    public void onBatchInputUpdate(BatchPointers pointers) {
    }

    public void onBatchInputCommit(BatchPointers pointers) {
    }

    public void onSlideEnd() {
    }

    /** Called each time a keyboard is shown for an editor. */
    public void onKeyboardShown() {
    }

    public String getKeyboardLanguage() {
        return "";
    }

    // ---- composing and candidates ----------------------------------------------------------

    /** Commits the composing word as it stands. */
    public void commitComposing() {
        if (composing.length() > 0) {
            String word = composing.toString();
            composing.setLength(0);
            commitTextWithTransform(word, 1);
            clearEngineInput();
            candidateManager.setWords(null);
            showCandidates();
        }
    }

    private void clearEngineInput() {
        if (engineReady) {
            try {
                InputManager.getInstance(this).resetInput();
            } catch (RuntimeException e) {
                engineReady = false;
            }
        }
    }

    /** Commits a picked candidate in place of the composing word, then a space when asked. */
    public void pickCandidate(int index, String word, boolean commitSpace) {
        composing.setLength(0);
        clearHandWrite();
        commitTextWithTransform(word, 1);
        if (commitSpace) {
            commitTextWithTransform(" ", 1);
        }
        if (engineReady) {
            try {
                InputManager.getInstance(this).commitText(word);
            } catch (RuntimeException e) {
                engineReady = false;
            }
        }
        clearEngineInput();
        candidateManager.setWords(null);
        showCandidates();
        updateShiftState();
    }

    /** Asks for the composing word's candidates again. */
    public void updateCandidates() {
        if (composing.length() == 0) {
            onCandidatesReady(0, false);
            return;
        }
        if (engineReady) {
            try {
                InputManager im = InputManager.getInstance(this);
                im.resetInput();
                im.inputKey(composing.toString(), null);
                return;
            } catch (RuntimeException e) {
                engineReady = false;
            }
        }
        onCandidatesReady(0, false);
    }

    @Override
    public void onCandidatesReady(int count, boolean hasCandidates) {
        List<String> words = new ArrayList<>();
        if (composing.length() > 0) {
            String typed = composing.toString();
            words.add(typed);
            InputManager im = InputManager.getInstance(this);
            for (int i = 0; i < count && words.size() < 20; i++) {
                String word = im.getCandidate(i);
                if (!TextUtils.isEmpty(word) && !words.contains(word)) {
                    words.add(word);
                }
            }
        }
        candidateManager.setWords(words);
        showCandidates();
    }

    @Override
    public void onCandidateUpdated(int count, String word) {
        onCandidatesReady(count, true);
    }

    @Override
    public void onSelectionChanged(int count) {
    }

    @Override
    public void onComposingChanged(String text) {
    }

    @Override
    public void onCursorMoved(int cursor) {
    }

    /** Puts the candidate manager's words into the candidate bar. */
    public void showCandidates() {
        if (candidateView == null) {
            return;
        }
        List<CandidateItem> items = new ArrayList<>();
        for (String word : candidateManager.getWords()) {
            items.add(CandidateItem.word(word, false));
        }
        // A typed quick text shortcut offers its text after the typed word.
        String quick = findQuickContent(composing.toString());
        if (quick != null) {
            items.add(Math.min(1, items.size()), new CandidateItem(quick, composing.toString(), false, false));
        }
        if (items.isEmpty()) {
            candidateView.resetCandidates();
        } else {
            candidateView.setCandidates(items, FontManager.getInstance().getTypeface(), false, false);
        }
    }

    public CandidateManager getCandidateManager() {
        return candidateManager;
    }

    public String getFirstCandidateText() {
        String word = candidateManager.getWord(0);
        return word == null ? "" : word;
    }

    // candidate bar callbacks (CustomCandidateView.CandidateListener)

    public void onCandidateSelected(int index, String word) {
        pickCandidate(index, word, true);
    }

    public void onCandidatesReset() {
        candidateManager.setWords(null);
    }

    public void onCandidatesHidden() {
    }

    public void onShortcutSelected(int index, String text, String shortcut) {
        composing.setLength(0);
        commitTextWithTransform(text, 1);
        clearEngineInput();
        candidateManager.setWords(null);
        showCandidates();
    }

    public void onEmojiSelected(int index, android.view.emojicon.emoji.Emojicon emojicon) {
        commitComposing();
        commitTextWithTransform(emojicon.getEmoji(), 1);
    }

    /** An emoji tapped in the emoji search results goes to the app's editor, not into the search box that has the keys. */
    public void onEmojiconClicked(android.view.emojicon.emoji.Emojicon emojicon) {
        InputConnection editor = getBaseInputConnection();
        if (editor != null) {
            editor.commitText(emojicon.getEmoji(), 1);
        }
    }

    /** After text was typed from a panel: the shift state follows the editor again. */
    public void refreshInput(EditorInfo info) {
        updateShiftState();
    }

    /** One of the keyboard's own edit boxes gained or lost focus: the composing word goes where it was typed. */
    @Override
    public void onFocusChange(com.lorrelix.view.KeyboardEditText view, boolean hasFocus) {
        leavingBox = hasFocus ? null : view;
        commitComposing();
        leavingBox = null;
    }

    /** The keyboard's edit box that is losing focus, while its composing word is committed into it. */
    private com.lorrelix.view.KeyboardEditText leavingBox;

    @Override
    public InputConnection getCurrentInputConnection() {
        return leavingBox != null ? leavingBox.onCreateInputConnection(new EditorInfo()) : super.getCurrentInputConnection();
    }

    /** A long-pressed candidate: a copy of it follows the finger over the two delete targets. */
    public void onPopupRequested(com.lorrelix.ime.view.KeyboardPopup popup) {
        if (keyboardContainer == null || candidateView == null) {
            return;
        }
        removeSuggestionDelete();
        com.lorrelix.ime.view.SuggestionDeleteLayout layout = app.ui.binding.SuggestionDeleteLayoutBinding
                .inflate(getLayoutInflater(), keyboardContainer, false).getRoot();
        keyboardContainer.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setupViews(candidateView.getHeight(), getResources().getConfiguration().orientation);
        layout.showSuggestion(popup);
    }

    /** The candidate delete overlay a long press put over the keyboard, or null. */
    private com.lorrelix.ime.view.SuggestionDeleteLayout suggestionDelete() {
        return keyboardContainer == null ? null : keyboardContainer.findViewById(R.id.suggest_root);
    }

    public void onDragMove(int deltaX, int deltaY, boolean fromEmpty) {
        com.lorrelix.ime.view.SuggestionDeleteLayout layout = suggestionDelete();
        if (!fromEmpty && layout != null) {
            layout.moveDeleteIcon(deltaX, deltaY);
        }
    }

    /** The word let go over a delete target leaves the engine's words, and the candidates are asked again. */
    public void onTouchEnd(float x, float y, boolean longPressed) {
        com.lorrelix.ime.view.SuggestionDeleteLayout layout = suggestionDelete();
        if (layout == null) {
            return;
        }
        removeSuggestionDelete();
        if (layout.getmType() != -1) {
            InputManager.getInstance(this).insertText(layout.getmWord());
            updateCandidates();
        }
    }

    public void onRedPointUpdate() {
    }

    /** A candidate bar button: each opens its panel or switches the language. */
    @Override
    public void onButtonClicked(com.lorrelix.view.common.CandidateItem item) {
        int id = item.getId();
        if (id == R.id.setting) {
            toggleSettingGrid();
        } else if (id == R.id.transliterate) {
            transliterate = item.isChecked();
        } else if (id == R.id.font_helper_icon) {
            showFontHelper();
        } else if (id == R.id.candidate_paste) {
            openQuickPanel();
        } else if (id == R.id.calculate) {
            showCalculateView();
        } else if (id == R.id.gif) {
            openGifBoard();
        } else if (id == R.id.emoji) {
            openExpressionBoard();
        } else if (id == R.id.collapse) {
            hideKeyboard();
        } else if (id == R.id.language_1) {
            selectLanguage(com.lorrelix.ime.enfr.EnFrManager.getInstance().isFrench() ? 15 : 2);
        } else if (id == R.id.language_2) {
            selectLanguage(13);
        } else if (id == R.id.language_global) {
            selectLanguage(com.lorrelix.ime.lang.GlobalLangHelper.INSTANCE.getCurrentConfig().getType());
        }
    }

    private android.widget.PopupWindow tipPopup;

    /** A long press on the global language button lists the global languages. */
    public void onButtonLongPressed(com.lorrelix.view.common.BaseButton item) {
        if (item.getId() == R.id.language_global && candidateView != null && tipPopup == null) {
            tipPopup = new com.lorrelix.ime.lang.GlobalLangPopup(this, this);
            tipPopup.showAtLocation(candidateView, android.view.Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftNav || id == R.id.rightNav) {
            KeyboardConfig4.getInstance().setOneHandMode(id == R.id.leftNav ? KeyboardConfig4.MODE_LEFT : KeyboardConfig4.MODE_RIGHT);
            updateOneHandMode();
        } else if (id == R.id.leftFull || id == R.id.rightFull) {
            KeyboardConfig4.getInstance().setOneHandMode(KeyboardConfig4.MODE_OFF);
            updateOneHandMode();
        }
    }

    // ---- AnalyticsSoftKeyboard -------------------------------------------------------------

    /** The typed text as it was before any font conversion (the editor got it from the cursor controller): the engine's history. */
    @Override
    protected void commitRawText(CharSequence text) {
        if (engineReady && !TextUtils.isEmpty(text)) {
            try {
                InputManager.getInstance(this).recordHistory(text.toString());
            } catch (RuntimeException e) {
                engineReady = false;
            }
        }
    }

    @Override
    protected void onComposingUpdated() {
    }

    /** The keyboard's own edit box (GIF search, font helper, emoji search, translate) when it has focus. */
    @Override
    protected InputConnection getOwnInputConnection() {
        View focus = getWindow() == null || getWindow().getWindow() == null ? null : getWindow().getWindow().getCurrentFocus();
        if (focus instanceof EditText) {
            return focus.onCreateInputConnection(new EditorInfo());
        }
        return super.getBaseInputConnection();
    }

    @Override
    public boolean isFontHelperEnabled() {
        return fontHelperView != null && fontHelperView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected boolean isLanguageSwitching() {
        return false;
    }

    @Override
    protected boolean isCompositionBlocked() {
        return isFontHelperEnabled() || isTranslateMode();
    }

    @Override
    protected boolean isTranslateMode() {
        return translateCandidateView != null && translateCandidateView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected boolean isCandidateShowing() {
        return composing.length() > 0;
    }

    @Override
    protected boolean isEmojiPanelShown() {
        return isEmojiSearchShowing() || android.view.emojicon.EmojiconState.isShown();
    }

    // ---- SoftKeyboardBase ------------------------------------------------------------------

    @Override
    public void refreshKeyboard() {
        KeyboardView view = getKeyboardView();
        FunctionKeyboard keyboard = currentKeyboard();
        if (view != null && keyboard != null) {
            keyboard.resize(view.getWidth() > 0 ? view.getWidth() : keyboard.getLayoutWidth());
            // While the height popup is open, the height it applied; else the saved one.
            int height = heightPopup != null && heightPopup.isShowing() ? appliedHeight
                    : getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
                    ? com.lorrelix.util.CandidateBarPosition.getPortraitHeight() : com.lorrelix.util.CandidateBarPosition.getLandscapeHeight();
            if (height > 0) {
                keyboard.layoutKeyRows(height, keyboard.getVerticalGapValue());
            }
            view.setKeyboard(keyboard);
            view.invalidateAll();
        }
    }

    @Override
    public void updateFloatingState() {
        // The grid's floating cell: the keyboard floats or docks without the grid over it.
        closeSettingGrid();
        refreshKeyboard();
    }

    /** The keyboard height the height popup applied (0: the keyboard's own height). */
    private int appliedHeight;

    /** Applies a keyboard height (0: the keyboards' own, reloaded): the key rows take it while the height popup is open, else the saved one. */
    @Override
    public void applyInputMode(int keyboardHeight) {
        appliedHeight = keyboardHeight;
        if (keyboardHeight <= 0) {
            keyboardSwitcher.reload();
            showDefaultKeyboard();
        }
        refreshKeyboard();
        if (keyboardContainer != null) {
            keyboardContainer.requestLayout();
        }
    }

    // ---- keyboard and state accessors --------------------------------------------------------

    public KeyboardSwitcher getKeyboardHelper() {
        return keyboardSwitcher;
    }

    public KeyboardSwitcher getKeyboardSwitcher() {
        return keyboardSwitcher;
    }

    private FunctionKeyboard currentKeyboard() {
        return keyboardSwitcher == null ? null : keyboardSwitcher.getCurrentKeyboard();
    }

    public KeyboardConfig getKeyboardConfig() {
        FunctionKeyboard keyboard = currentKeyboard();
        return keyboard == null ? KeyboardConfig.newBuilder().build() : keyboard.getKeyboardConfig();
    }

    public String getKeyboardName() {
        FunctionKeyboard keyboard = currentKeyboard();
        return keyboard == null ? "" : keyboard.getKeyboardConfig().getName();
    }

    /** "arabic" or "latin" input, for the key records. */
    public String getInputMode() {
        return isArabicInput() ? "arabic" : "latin";
    }

    public boolean isArabicInput() {
        return imeState.currentType == ArabicKeyboardHelper.getArabicImeCode();
    }

    public boolean isEnglishPrediction() {
        return InputManager.enPredictEnabled;
    }

    public boolean isSkipEngine() {
        return skipEngine;
    }

    public View getInputView() {
        return keyboardContainer;
    }

    public int getBkgHeight() {
        return keyboardContainer == null ? 0 : keyboardContainer.getHeight();
    }

    public boolean isBottomBarVisible() {
        return bottomBarVisible;
    }

    public boolean isFullCoverShowing() {
        return false;
    }

    public boolean isKeyboardCoverShowing() {
        return false;
    }

    public boolean isEmojiSearchShowing() {
        return emojiSearchView != null && emojiSearchView.getVisibility() == View.VISIBLE;
    }

    public boolean isAltFormatEnabled() {
        return com.lorrelix.keyboard.Environment.getInstance().isStyleOutputEnabled();
    }

    /** The number row's digit style changed: the keyboards are built again with it. */
    public void fromFontHelper() {
        keyboardSwitcher.reload();
        showDefaultKeyboard();
    }

    // ---- text helpers used by the panels ----------------------------------------------------

    public void commitTextWithSpace(String text) {
        commitComposing();
        commitTextWithTransform(text + " ", 1);
    }

    public void commitText2(String text) {
        commitComposing();
        commitTextWithTransform(text, 1);
    }

    /** Text typed in the font helper box goes out styled; with commit it is committed. */
    public void inputFromFontHelper(String text, boolean commit) {
        fromFontHelper = true;
        try {
            if (commit) {
                commitTextWithTransform(text, 1);
            } else {
                setComposingTextWithTransform(text, 1);
            }
        } finally {
            fromFontHelper = false;
        }
    }

    public void finishComposingText() {
        composing.setLength(0);
        finishComposing();
    }

    public void clearPendingInput() {
        composing.setLength(0);
        setComposingTextWithTransform("", 1);
        clearEngineInput();
        candidateManager.setWords(null);
        showCandidates();
    }

    public void onInputCleared() {
        clearPendingInput();
    }

    public void beforePasteCommit() {
        commitComposing();
    }

    public void prepareCommit() {
        commitComposing();
    }

    public void prepareSubmit() {
        commitComposing();
    }

    public void prepareTranslate() {
        commitComposing();
    }

    /** Selects the text of the keyboard's own edit box that has focus; the chat's text is never selected. */
    public void selectAll() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null && com.lorrelix.view.KeyboardEditText.getIsFocus()) {
            ic.performContextMenuAction(android.R.id.selectAll);
        }
    }

    public void setCursorPositions(int arPos, int enPos) {
        arLanguageId = arPos;
        enLanguageId = enPos;
        com.lorrelix.keyboard.Environment.getInstance().setArStyle(arPos);
        com.lorrelix.keyboard.Environment.getInstance().setEnStyle(enPos);
    }

    public void sendKeyCode2(int keyCode) {
        sendDownUpKeyEvents(keyCode);
    }

    /** Sends a GIF or sticker file to the editor as content. */
    /** A GIF tapped in the GIF search, the recent GIFs or the GIF board is sent to the editor. */
    public void sendGif(Object gif, boolean fromBoard) {
        commitComposing();
        com.lorrelix.ime.util.ImageSendKt.sendGif((com.lorrelix.pic.model.Gif) gif, this, fromBoard);
    }

    public void sendCombineEmoji(Object info, java.io.File file) {
        commitComposing();
        if (file != null) {
            com.lorrelix.ime.util.ImageSendKt.sendGif(new com.lorrelix.pic.model.Gif(file), this, false);
        }
    }

    public void showDefaultKeyboard() {
        showKeyboard(getCurrentInputEditorInfo(), imeState.lastLanguage);
    }

    public void resetKeyboard() {
        showDefaultKeyboard();
    }

    public void reloadKeyboard(int currentRow) {
        keyboardSwitcher.reload();
        showDefaultKeyboard();
    }

    /** The number or cursor row changed: the saved heights take one row more or less, and the keyboard follows. */
    public void applyKeyboardChanges(boolean numberRowChanged, boolean cursorRowChanged, boolean cursorRowOn, boolean refresh) {
        app.keyboard.KeyboardLayoutUpdaterKt.updateKeyboardLayout(new app.keyboard.RowChangeInfo(this, numberRowChanged, cursorRowChanged, cursorRowOn, refresh));
        keyboardSwitcher.reload();
        showDefaultKeyboard();
        refreshKeyboard();
    }

    public void applyLanguageSwitch() {
        showDefaultKeyboard();
    }

    public void selectLanguage(int imeCode) {
        showKeyboard(getCurrentInputEditorInfo(), ArabicKeyboardHelper.getKeyboardNameForCode(imeCode));
    }

    /** A translate language code picked as the source: "ar", "en" or "franco", "fr", or a global language's code. */
    public void selectLanguage(String code) {
        if ("ar".equals(code)) {
            selectLanguage(13);
        } else if ("en".equals(code) || "franco".equals(code)) {
            selectLanguage(2);
        } else if ("fr".equals(code)) {
            selectLanguage(15);
        } else {
            for (KeyboardConfig config : com.lorrelix.ime.lang.GlobalLangHelper.INSTANCE.getConfigs()) {
                if (config.getTranslateLanguage() != null && TextUtils.equals(code, config.getTranslateLanguage().getCode())) {
                    selectLanguage(config.getType());
                    return;
                }
            }
        }
    }

    public void onKeyboardChanged() {
        clearPendingInput();
    }

    public void onKeyboardSwitched(int mode) {
        refreshKeyboard();
    }

    /** The Arabic layout picker was tapped: it closes, and the keyboard reloads when the layout changed. */
    public void onArLayoutChanged(boolean changed) {
        removePanel(R.id.arabic_swap_root);
        if (changed) {
            keyboardSwitcher.reload();
            showDefaultKeyboard();
        }
    }

    public void switchKeyboardStyle() {
        keyboardSwitcher.reload();
        showDefaultKeyboard();
    }

    public void reloadDictionary(KeyboardConfig config) {
        switchEngine(imeState.currentType);
    }

    public void refreshKeyboardView() {
        KeyboardView view = getKeyboardView();
        if (view != null) {
            view.invalidateAll();
        }
    }

    public void updateSkinColors() {
        keyboardSwitcher.forgetAll();
        if (keyboardContainer != null) {
            keyboardContainer.refreshBackgrounds();
        }
        updateFloatColors();
        applyNightLevel();
    }

    /** Night dimming: black over the whole keyboard, as dark as the night level. */
    private void applyNightLevel() {
        if (nightFrame == null) {
            return;
        }
        int level = com.lorrelix.baselibrary.utils.ViewUtils2.getNightLevel();
        nightFrame.setBackgroundColor(android.graphics.Color.parseColor("#" + com.lorrelix.baselibrary.utils.ViewUtils2.toAlphaHex(level) + "000000"));
        nightFrame.setVisibility(com.lorrelix.baselibrary.utils.ViewUtils2.isNightMode() && level > 0 ? View.VISIBLE : View.GONE);
    }

    public void updateOneHandMode() {
        // The grid's one-hand cell: the keyboard shows in its new width.
        if (miniSettingViews != null) {
            toggleSettingGrid();
        }
        applyOneHandSides();
        keyboardSwitcher.reload();
        showDefaultKeyboard();
    }

    /**
     * In one-hand mode the keys keep to one side (10 left, 11 right) and the strip the keyboard
     * leaves free on the other holds the buttons that move them across or back to full width.
     */
    private void applyOneHandSides() {
        int mode = KeyboardConfig4.getInstance().getCurrent();
        int strip = KeyboardConfig4.getInstance().getReservedWidth();
        leftGuideline.setGuidelineBegin(mode == KeyboardConfig4.MODE_RIGHT ? strip : 0);
        rightGuideline.setGuidelineEnd(mode == KeyboardConfig4.MODE_LEFT ? strip : 0);
        for (View side : new View[]{leftNav, leftFull, leftHandDivider}) {
            side.setVisibility(mode == KeyboardConfig4.MODE_RIGHT ? View.VISIBLE : View.GONE);
        }
        for (View side : new View[]{rightNav, rightFull, rightHandDivider}) {
            side.setVisibility(mode == KeyboardConfig4.MODE_LEFT ? View.VISIBLE : View.GONE);
        }
    }

    public void setLatinKeyboardShown(boolean shown) {
        if (keyboardContainer != null) {
            keyboardContainer.getLatinLayout().setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean setInputStateEnabled(boolean enabled) {
        boolean old = !skipEngine;
        skipEngine = !enabled;
        return old;
    }

    public void hideKeyboard() {
        requestHideSelf(0);
    }

    public void closeKeyboard() {
        commitComposing();
        requestHideSelf(0);
    }

    public void saveViewVisibility() {
        bottomBarVisible = candidateView == null || candidateView.getVisibility() == View.VISIBLE;
    }

    public void clearDialog() {
        correctDialog = null;
    }

    public void dismissSubPopup() {
        if (heightPopup != null) {
            heightPopup.dismiss();
            heightPopup = null;
            refreshKeyboard();
        }
    }

    /** Closes the language list; a changed choice loads that language's keyboard. */
    public void dismissTipPopup(boolean refreshKeyboard) {
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
        if (refreshKeyboard) {
            keyboardSwitcher.reload();
            selectLanguage(com.lorrelix.ime.lang.GlobalLangHelper.INSTANCE.getCurrentConfig().getType());
            // A global language whose dictionary is not on the device yet fetches it.
            com.lorrelix.ime.lang.GlobalLangDownload.INSTANCE.downloadGlobalLanguageDict(com.lorrelix.ime.lang.GlobalLangHelper.INSTANCE.getCurrentConfig());
        }
    }

    public void removeSuggestionDelete() {
        removePanel(R.id.suggest_root);
    }

    // ---- panels over the keys ---------------------------------------------------------------
    // A panel is a view put over the keyboard area; closing removes it again.

    private void removePanel(int id) {
        if (keyboardContainer == null) {
            return;
        }
        View panel = keyboardContainer.findViewById(id);
        if (panel != null && panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }

    private void setPanelShown(View panel, boolean shown) {
        if (panel != null) {
            panel.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void showFontHelper() {
        closeSettingGrid();
        commitComposing();
        if (fontHelperView != null && !fontHelperView.isInitialized()) {
            fontHelperView.init(this, keyboardContainer);
        }
        setPanelShown(fontHelperView, true);
        com.lorrelix.baselibrary.utils.PrefUtils.putBoolean(this, "IS_FONT_HELPER_OPEN", true);
        setCursorPositions(arLanguageId, enLanguageId);
    }

    /** The helper's fonts are typed while it is open: closed, the keyboard types plain text again. */
    public void hideFontHelper(boolean commit, boolean restore) {
        setPanelShown(fontHelperView, false);
        com.lorrelix.baselibrary.utils.PrefUtils.putBoolean(this, "IS_FONT_HELPER_OPEN", false);
        com.lorrelix.keyboard.Environment.getInstance().setArStyle(0);
        com.lorrelix.keyboard.Environment.getInstance().setEnStyle(0);
    }

    public com.lorrelix.softkeyboard.replacefont.FontHelperView getFontHelperView2() {
        return fontHelperView;
    }

    public void showTranslate() {
        closeSettingGrid();
        commitComposing();
        if (translateCandidateView != null && !translateCandidateView.isInitialized()) {
            translateCandidateView.initialize(this, this);
            translateCandidateView.setOnTextClickListener((adapter, view, position) -> transliterationController
                    .pickCandidate((String) adapter.getItem(position), position, "from_candidate"));
            translateCandidateView.setOnCloseListener(v -> closeTranslate(false, true));
        }
        setPanelShown(translateCandidateView, true);
        refreshTranslatePair();
    }

    /** The translate bar's language pair and labels for the current language, while it is open. */
    private void refreshTranslatePair() {
        if (isTranslateMode() && translateCandidateView.isInitialized()) {
            translateCandidateView.setCurrentImeCode(imeState.currentType);
            translateCandidateView.initLanguagePair();
            translateCandidateView.updateLanguageLabels();
            translateCandidateView.updateInputLayout(true);
        }
    }

    public void closeTranslate(boolean commit, boolean restore) {
        setPanelShown(translateCandidateView, false);
    }

    public com.lorrelix.ime.view.TranslateCandidateView getTranslateCandidate() {
        return translateCandidateView;
    }

    public void showEmojiSearch() {
        commitComposing();
        if (emojiSearchView == null) {
            return;
        }
        if (!emojiSearchView.isAttached()) {
            emojiSearchView.attach(this);
        }
        emojiSearchView.syncRecents();
        emojiSearchView.updateEmptyState();
        setPanelShown(emojiSearchView, true);
    }

    public void hideEmojiSearch(boolean commit, boolean restore) {
        closeEmojiSearch();
    }

    public void closeEmojiSearch() {
        if (emojiSearchView != null) {
            emojiSearchView.reset();
        }
        setPanelShown(emojiSearchView, false);
    }

    /** Closes the GIF search (or the emoji search) and shows the keys again. */
    public void closeSearchAndRestore() {
        if (gifSearchView != null) {
            ((ViewGroup) gifSearchView.getParent()).removeView(gifSearchView);
            gifSearchView = null;
        }
        closeEmojiSearch();
    }

    /** The search key or Enter while the GIF search shows submits its query. */
    public void handleKeyboardSearch() {
        commitComposing();
        if (gifSearchView != null) {
            gifSearchView.onSearchSubmit();
        }
    }

    public void hideCandidatePanel() {
        setPanelShown(topCandidate, false);
    }

    public void openQuickPanel() {
        showQuickPanel(false);
    }

    private com.lorrelix.quicktext.QuickLayout quickLayout;

    /** The quick text panel over the keys: true opens its clipboard tab, false the user's quick texts. */
    public void showQuickPanel(boolean pasteTab) {
        commitComposing();
        if (quickLayout != null) {
            quickLayout.setCurrentItem(pasteTab);
        } else if (keyboardContainer != null) {
            quickLayout = new com.lorrelix.quicktext.QuickLayout(this);
            quickLayout.setSoftKeyboard(this);
            quickLayout.initView(pasteTab);
            keyboardContainer.addView(quickLayout, coveringParams(null));
        }
        syncQuickToolTab(pasteTab);
    }

    public void openQuickTool() {
        closeSettingGrid();
        bindQuickTools();
        setPanelShown(quickToolContainer, true);
        com.lorrelix.baselibrary.utils.PrefUtils.putBoolean(this, "IS_QUICK_TOOL_OPEN_V1", true);
    }

    public void openToolPanel() {
        bindQuickTools();
        setPanelShown(quickToolContainer, true);
        com.lorrelix.baselibrary.utils.PrefUtils.putBoolean(this, "IS_QUICK_TOOL_OPEN_V1", true);
    }

    private void bindQuickTools() {
        if (quickToolContainer != null && !quickToolContainer.isInitialized()) {
            quickToolContainer.bindKeyboard(this);
        }
    }

    public void closeQuickTool(boolean commit, boolean restore) {
        setPanelShown(quickToolContainer, false);
        com.lorrelix.baselibrary.utils.PrefUtils.putBoolean(this, "IS_QUICK_TOOL_OPEN_V1", false);
    }

    public void closeQuickToolView(boolean a, boolean b, boolean c, boolean d) {
        setPanelShown(quickToolContainer, false);
        com.lorrelix.baselibrary.utils.PrefUtils.putBoolean(this, "IS_QUICK_TOOL_OPEN_V1", false);
    }

    public void syncQuickToolTab(boolean pasteTabSelected) {
        if (quickToolContainer != null) {
            quickToolContainer.setPasteState(pasteTabSelected);
        }
    }

    public void switchQuickTextTab(boolean pasteTab) {
        showQuickPanel(pasteTab);
    }

    public void removeQuickText() {
        if (quickLayout != null) {
            keyboardContainer.removeView(quickLayout);
            quickLayout = null;
        }
        if (quickToolContainer != null) {
            quickToolContainer.setNormalState();
        }
    }

    public com.lorrelix.quicktext.QuickLayout getQuickLayout() {
        return quickLayout;
    }

    /** Under English prediction, the font helper's box hides the transliteration candidates through this. */
    public final class SearchHelper {
        public void hide() {
            setPanelShown(translateCandidateView, false);
        }
    }

    private final SearchHelper searchHelper = new SearchHelper();

    public SearchHelper getSearchHelper() {
        return searchHelper;
    }

    private com.lorrelix.pic.tenor.GifSearchView gifSearchView;

    /** A panel over the keys (under the given bar, or over the candidate bar too) takes their height, however long its lists are. */
    private ViewGroup.LayoutParams coveringParams(View bar) {
        int height = keyboardContainer.getHeight() - (bar == null ? 0 : bar.getBottom());
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams lp = new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
        if (bar == null) {
            lp.topToTop = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            lp.topToBottom = bar.getId();
        }
        return lp;
    }

    /** The GIF search goes over the keyboard area, full width, and starts with the recent GIFs. */
    public void openGifSearch() {
        commitComposing();
        if (gifSearchView != null || keyboardContainer == null) {
            return;
        }
        gifSearchView = new com.lorrelix.pic.tenor.GifSearchView(this);
        keyboardContainer.addView(gifSearchView, coveringParams(null));
        gifSearchView.attachKeyboard(this);
        gifSearchView.setupInputListeners();
        gifSearchView.showRecentIfAvailable();
    }

    // ---- the emoji and sticker panel ------------------------------------------------------------

    private final com.lorrelix.ime.pic.ExpressionBoardManager expressionBoardManager = new com.lorrelix.ime.pic.ExpressionBoardManager();

    /** The emoji toolbar button: the panel goes over the keyboard area, on the tab used last. */
    public void openExpressionBoard() {
        if (keyboardContainer == null) {
            return;
        }
        commitComposing();
        expressionBoardManager.showBoard(this, keyboardContainer, keyboardContainer.getHeight(), 0, null);
    }

    public void closeExpressionBoard() {
        setPanelShown(emojiCombineLayout, false);
        expressionBoardManager.removeBoard(keyboardContainer);
    }

    /** Sticker albums were deleted or sorted in the app: the panel is built again when it opens next. */
    public void refreshExpressions() {
        closeExpressionBoard();
    }

    @Override
    public void onEmojiSelected(android.view.emojicon.emoji.Emojicon emojicon) {
        if (emojiCombineLayout != null && emojiCombineLayout.getVisibility() == View.VISIBLE) {
            emojiCombineLayout.onEmojiPicked(emojicon);
        } else {
            onEmojiSelected(-1, emojicon);
        }
    }

    @Override
    public void onEmojiSelectedNoSave(android.view.emojicon.emoji.Emojicon emojicon) {
        onEmojiSelected(emojicon);
    }

    @Override
    public void onFaceClick(String face) {
        commitComposing();
        commitTextWithTransform(face, 1);
    }

    @Override
    public void onCombo(android.view.emojicon.bean.ComboInfo combo, int position) {
        commitComposing();
        commitTextWithTransform(combo.text, 1);
    }

    @Override
    public void onBackspace(View view) {
        handleDelete();
    }

    @Override
    public void onDelete(View view) {
        handleDelete();
    }

    @Override
    public void onCancel(View view) {
        closeExpressionBoard();
    }

    @Override
    public void onBackClick(View view) {
        closeExpressionBoard();
    }

    @Override
    public void closePanel() {
        closeExpressionBoard();
    }

    /** The emoji page's combine button has just stored its new state: the combine bar follows it. */
    @Override
    public void onCombineClick() {
        boolean open = com.lorrelix.baselibrary.utils.PrefUtils.getBoolean("IS_EMOJI_COMBINE_OPEN", false);
        if (open && emojiCombineLayout != null && !emojiCombineLayout.isInitialized()) {
            emojiCombineLayout.initView(this);
        }
        setPanelShown(emojiCombineLayout, open);
        if (open) {
            // The bar takes the candidate row, which the panel covers: it is drawn and touched over the panel.
            emojiCombineLayout.bringToFront();
        }
    }

    /** Another tab of the panel: the emoji search and the combine bar belong to the emoji tab. */
    @Override
    public void onTabClicked() {
        if (!expressionBoardManager.isExpressionShowing()) {
            closeEmojiSearch();
            setPanelShown(emojiCombineLayout, false);
        }
    }

    @Override
    public void onTabReselected(View view) {
    }

    @Override
    public void onBoardChanged() {
        commitComposing();
    }

    private com.lorrelix.pic.gif.GifBoardView gifBoard;

    /** The GIF toolbar button: the online GIF board goes over the keyboard area. */
    public void openGifBoard() {
        if (gifBoard != null || keyboardContainer == null) {
            return;
        }
        commitComposing();
        gifBoard = com.lorrelix.pic.gif.GifBoardViewFactory.create(this, keyboardContainer, keyboardContainer.getHeight());
        keyboardContainer.addView(gifBoard);
        gifBoard.init(gifBoard, this, candidateView != null ? candidateView.getHeight() : 0);
    }

    public void closeGifBoard() {
        if (gifBoard != null) {
            keyboardContainer.removeView(gifBoard);
            gifBoard = null;
        }
    }

    public void openEditView() {
    }

    private com.lorrelix.softkeyboard.view.MiniSettingViews miniSettingViews;
    private com.lorrelix.softkeyboard.view.NightAdjustView nightAdjustView;

    /** The settings tip's target: the settings grid opens. */
    @Override
    public void open(String target) {
        if (com.lorrelix.softkeyboard.GuideManager.TARGET_SETTINGS.equals(target) && miniSettingViews == null) {
            toggleSettingGrid();
        }
    }

    /** A grid cell's bar or panel takes the settings grid's place. */
    private void closeSettingGrid() {
        if (miniSettingViews != null) {
            toggleSettingGrid();
        }
    }

    /** The settings toolbar button: the mini-settings grid goes over the keyboard area; a second tap closes it. */
    public void toggleSettingGrid() {
        commitComposing();
        if (keyboardContainer == null) {
            return;
        }
        if (nightAdjustView != null) {
            keyboardContainer.removeView(nightAdjustView);
            nightAdjustView = null;
            return;
        }
        if (miniSettingViews != null) {
            keyboardContainer.removeView(miniSettingViews);
            miniSettingViews = null;
            return;
        }
        miniSettingViews = app.ui.binding.MiniSettingRootViewBinding.inflate(android.view.LayoutInflater.from(this), keyboardContainer, false).getRoot();
        miniSettingViews.init(miniSettingViews, this, new com.lorrelix.softkeyboard.view.DragListener());
        keyboardContainer.addView(miniSettingViews, coveringParams(candidateView));
        // The translate and font helper cells show whether their bar is open.
        miniSettingViews.refreshIcons();
    }

    private com.lorrelix.softkeyboard.view.HeightChangePopup heightPopup;

    /** The grid's keyboard height cell: the height popup over the keyboard; the height it saves sizes the key rows. */
    public void showMiniSettings() {
        if (miniSettingViews != null) {
            toggleSettingGrid();
        }
        if (keyboardContainer == null || (heightPopup != null && heightPopup.isShowing())) {
            return;
        }
        int[] top = new int[2];
        candidateView.getLocationInWindow(top);
        appliedHeight = 0;
        heightPopup = new com.lorrelix.softkeyboard.view.HeightChangePopup(this, (ViewGroup) keyboardContainer.getRootView(), top[1], getResources().getConfiguration().orientation);
        heightPopup.showAtAnchor();
    }

    /** The grid's text size cell: the key and suggestion text size panel over the keys. */
    public void showTextSizeView() {
        com.lorrelix.softkeyboard.view.TextSettingView panel = app.ui.binding.ViewTextSettingBinding.inflate(getLayoutInflater(), keyboardContainer, false).getRoot();
        panel.init(this);
        showRowPanel(panel);
    }

    /** The calculator panel over the keys, from its toolbar button and mini-settings cell 46. */
    public void showCalculateView() {
        commitComposing();
        if (keyboardContainer == null) {
            return;
        }
        if (miniSettingViews != null) {
            toggleSettingGrid();
        }
        View calculateView = keyboardContainer.findViewById(R.id.calculate);
        if (calculateView == null) {
            calculateView = app.ui.binding.CalculateBinding.inflate(android.view.LayoutInflater.from(this), keyboardContainer, false).getRoot();
            keyboardContainer.addView(calculateView, coveringParams(null));
        }
        setPanelShown(calculateView, true);
    }

    public void showBoomUnavailablePopup() {
    }

    public void showCursorTools() {
        showCursorRow();
    }

    private View rowPanel;

    /** The number row (cell 18), cursor row (cell 49) and Kazakh rows (cell 16) panels go over the keys; their switch turns the row on or off, their back button closes them. */
    private void showRowPanel(View panel) {
        if (miniSettingViews != null) {
            toggleSettingGrid();
        }
        removeRowPanel();
        rowPanel = panel;
        keyboardContainer.addView(panel, coveringParams(candidateView));
    }

    private void removeRowPanel() {
        if (rowPanel != null) {
            keyboardContainer.removeView(rowPanel);
            rowPanel = null;
        }
    }

    public void showNumberRow() {
        com.lorrelix.softkeyboard.view.NumberRowView panel = app.ui.binding.NumberRowRootViewBinding.inflate(getLayoutInflater(), keyboardContainer, false).getRoot();
        panel.init(panel, this);
        showRowPanel(panel);
    }

    public void removeNumberRow() {
        removeRowPanel();
    }

    public void showCursorRow() {
        com.lorrelix.softkeyboard.view.CursorRowView panel = new com.lorrelix.softkeyboard.view.CursorRowView(this);
        panel.setMKeyboard(this);
        showRowPanel(panel);
    }

    public void removeCursorRow() {
        removeRowPanel();
    }

    public void addKzRow() {
        com.lorrelix.softkeyboard.view.KzRowView panel = app.ui.binding.KzRowRootViewBinding.inflate(getLayoutInflater(), keyboardContainer, false).getRoot();
        panel.init(panel, this);
        showRowPanel(panel);
    }

    public void removeKzRow() {
        removeRowPanel();
    }

    public void removeKzGuideRow() {
    }

    public void removeKzHelp() {
    }

    public void onKzHelpClosed() {
    }

    private com.lorrelix.softkeyboard.view.EnFrView enFrView;

    public void showEnFrView() {
        if (keyboardContainer == null) {
            return;
        }
        closeSettingGrid();
        commitComposing();
        removePanel(R.id.arabic_swap_root);
        removeEnFrView(false);
        View panel;
        if (isArabicInput()) {
            // On the Arabic keyboard the layout picker offers the Arabic layouts, over the keys.
            com.lorrelix.softkeyboard.view.ArLayoutView arLayout = app.ui.binding.ArLayoutRootBinding
                    .inflate(getLayoutInflater(), keyboardContainer, false).getRoot();
            arLayout.bind(arLayout, this);
            panel = arLayout;
        } else {
            // On the English or French keyboard the EN/FR panel offers the two.
            enFrView = app.ui.binding.EnFrRootViewBinding.inflate(getLayoutInflater(), keyboardContainer, false).getRoot();
            enFrView.setup(enFrView, this);
            panel = enFrView;
        }
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams lp =
                new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getKeyboardView().getHeight());
        lp.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
        keyboardContainer.addView(panel, lp);
    }

    /** The EN/FR panel closes; a changed choice turns French on or off and shows that keyboard. */
    public void removeEnFrView(boolean languageChanged) {
        if (enFrView != null) {
            keyboardContainer.removeView(enFrView);
            enFrView = null;
        }
        if (languageChanged) {
            com.lorrelix.ime.enfr.EnFrManager.getInstance().setFrEnabled(!com.lorrelix.ime.enfr.EnFrManager.getInstance().isFrench());
            keyboardSwitcher.reload();
            selectLanguage(com.lorrelix.ime.enfr.EnFrManager.getInstance().isFrench() ? 15 : 2);
        }
    }

    /** The night dimming slider, over the keys in place of the settings grid; the settings button closes it. */
    public void addNightAdjustView() {
        if (keyboardContainer == null) {
            return;
        }
        if (miniSettingViews != null) {
            toggleSettingGrid();
        }
        nightAdjustView = app.ui.binding.NightAdjustRootViewBinding.inflate(getLayoutInflater(), keyboardContainer, false).getRoot();
        nightAdjustView.init(nightAdjustView, this);
        keyboardContainer.addView(nightAdjustView, coveringParams(candidateView));
    }

    /** Opens a web page or the store from the keyboard. */
    protected void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
