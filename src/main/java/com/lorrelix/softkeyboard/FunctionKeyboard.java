/*
 * Builds a keyboard layout, finds its special keys (shift, space, language, enter, delete,
 * alt-back and a few others) by their first key code, and sets their icons and labels from the
 * active skin and from the editor's action and input type. The constructor picks the default key
 * height, then scans the keys the base class built. createKey records the enter, delete and
 * alt-back keys as each key is made. Shift state lives in the inherited mode field (0 off, 1
 * temporary, 2 locked), and each shift setter redraws the shift icon. updateEnterKeyForOptions
 * does nothing until loadSkinDrawables has set the enter icon.
 */
package com.lorrelix.softkeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.res.ResourcesCompat;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.ime.cursor.InputTypes;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.keyboard.BaseKeyboard;
import com.lorrelix.keyboard.KeyboardLayout2.Key;
import com.lorrelix.keyboard.KeyboardLayout2.Row;
import com.lorrelix.keyboard.slide.SlideManager;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinnableView;
import com.lorrelix.softkeyboard.skin.SkinManager;

import ime.arabickeyboard.KeyboardSettings;

import java.util.List;

/**
 * Special keys are cached in fields, and a null field means the layout has no such key; most
 * setters skip their work in that case.
 */
public class FunctionKeyboard extends BaseKeyboard implements SkinnableView {
    /**
     * Enter-key icons, one per editor action; updateEnterKeyForOptions chooses among them and uses
     * enterDrawable for Go and any unlisted action.
     */
    private Drawable enterDrawable;
    private Drawable sendDrawable;
    private Drawable nextDrawable;
    private Drawable doneDrawable;
    private Drawable searchDrawable;
    /**
     * Set by createKey; the remaining key fields are set by findSpecialKeys.
     */
    private Key enterKey;
    private Key deleteKey;
    private Key shiftKey;
    private Key languageKey;
    private Key spaceKey;
    private Key altBackKey;
    private Key alternateKey;
    private Key primaryLabelKey;
    private Key secondaryLabelKey;
    /**
     * Shift icons for mode 0 (normal), 1 (temporary) and 2 (permanent); they stay null until
     * setShiftDrawables runs.
     */
    private Drawable shiftNormalDrawable;
    private Drawable shiftTempDrawable;
    private Drawable shiftPermDrawable;

    /**
     * When true, isCapsLocked reports true, and toggling from temporary shift goes back to off
     * instead of locking.
     */
    private boolean capsLocked;
    /**
     * Set from the input type on each updateEnterKeyForOptions call that gets past its early
     * return; while true, sliding the space key does not switch language.
     */
    private boolean isSpaceKeyHidden;
    private int defaultKeyHeight;

    private void setDoneDrawable(Drawable doneDrawable) {
        this.doneDrawable = doneDrawable;
    }

    private void setNextDrawable(Drawable nextDrawable) {
        this.nextDrawable = nextDrawable;
    }

    private void setSearchDrawable(Drawable searchIconDrawable) {
        this.searchDrawable = searchIconDrawable;
    }

    private void setSendDrawable(Drawable sendDrawable) {
        this.sendDrawable = sendDrawable;
    }

    /**
     * The custom key height is used only when the config enables it. findSpecialKeys runs after
     * super so that getKeys returns the keys already built.
     */
    public FunctionKeyboard(Context context, KeyboardConfig config) {
        super(context, config);
        if (config.isCustomHeight()) {
            defaultKeyHeight = config.getCustomKeyHeight();
        } else {
            defaultKeyHeight = config.getKeyHeight();
        }
        findSpecialKeys();
    }

    /**
     * Each key is matched on its first code only, so a later key with the same code replaces an
     * earlier one. Because && binds tighter than ||, the space test reads as -7, or -68, or (32
     * with an empty label). A labeled 32 key therefore is not the space key. The early break is
     * reached only for a key that matches none of the codes, and only once all six fields are set.
     */
    private void findSpecialKeys() {
        List<Key> keys = getKeys();
        for (Key key : keys) {
            int keyCode = key.codes[0];
            if (keyCode == -1) {
                shiftKey = key;
            } else if (keyCode == -55) {
                languageKey = key;
            } else if (keyCode == -7 || keyCode == -68
                    || keyCode == 32 && TextUtils.isEmpty(key.label)) {
                spaceKey = key;
            } else if (key.codes[0] == 1548) {
                alternateKey = key;
            } else if (key.codes[0] == -70) {
                primaryLabelKey = key;
            } else if (key.codes[0] == -71) {
                secondaryLabelKey = key;
            } else if (shiftKey != null && spaceKey != null && languageKey != null
                    && alternateKey != null && primaryLabelKey != null && secondaryLabelKey != null) {
                break;
            }
        }
    }

    /**
     * Applies icons and coloring to cursor mode keys.
     */
    private void applyCursorIcons() {
        List<Key> keys = getKeys();
        // A skin without a function-key background image colors these icons like normal key text;
        // otherwise the function-key text color is used, and each call falls back to its literal
        // default.
        int func = SkinManager.getKeyInfo("bkg_func_key_up.png") == null
                ? SkinManager.getColor("color_key_text", -11247505)
                : SkinManager.getColor("color_func_key_text", 0xFFFFFFFF);
        // Only transform keys change. Codes -73, -74, -75 and -72 get up, right, down and left
        // arrows, and any other transform key keeps its icon but is still tinted.
        for (Key key : keys) {
            if (key.isTransformKey()) {
                switch (key.codes[0]) {
                    case -73:
                        key.icon = ResourcesCompat.getDrawable(BaseApp.p.getResources(), R.drawable.cursor_up, null);
                        break;
                    case -74:
                        key.icon = ResourcesCompat.getDrawable(BaseApp.p.getResources(), R.drawable.cursor_right, null);
                        break;
                    case -75:
                        key.icon = ResourcesCompat.getDrawable(BaseApp.p.getResources(), R.drawable.cursor_down, null);
                        break;
                    case -72:
                        key.icon = ResourcesCompat.getDrawable(BaseApp.p.getResources(), R.drawable.cursor_left, null);
                        break;
                }
                SkinManager.tintDrawable(key.icon, func);
            }
        }
    }

    /**
     * Turns shift fully off, whatever capsLocked holds.
     */
    public void resetShiftState() {
        mode = 0;
        updateShiftIcon();
    }

    /**
     * A mode other than 0, 1 or 2 leaves the icon as it was.
     */
    public void updateShiftIcon() {
        if (shiftKey == null) return;
        switch (mode) {
            case 0:
                shiftKey.icon = shiftNormalDrawable;
                break;
            case 2:
                shiftKey.icon = shiftPermDrawable;
                break;
            case 1:
                shiftKey.icon = shiftTempDrawable;
                break;
        }
    }

    /**
     * Redraws at once, so the new icons match the current mode.
     */
    public void setShiftDrawables(Drawable normal, Drawable tempChecked, Drawable permChecked) {
        shiftNormalDrawable = normal;
        shiftTempDrawable = tempChecked;
        shiftPermDrawable = permChecked;
        updateShiftIcon();
    }

    public void setShiftState(int mode) {
        this.mode = mode;
        updateShiftIcon();
    }

    /**
     * Sets the key's isShowIconFirst flag; nothing else changes.
     */
    public void setShiftVisible(boolean visible) {
        if (shiftKey == null) return;
        shiftKey.isShowIconFirst = visible;
    }

    /**
     * The label and preview icon are cleared so the key shows only the icon, bounded to its
     * intrinsic size.
     */
    public void setSpaceDrawable(Drawable spaceDrawable) {
        if (spaceDrawable != null && spaceKey != null) {
            spaceKey.previewIcon = null;
            spaceKey.icon = spaceDrawable;
            spaceDrawable.setBounds(0, 0, spaceDrawable.getIntrinsicWidth(),
                    spaceDrawable.getIntrinsicHeight());
            spaceKey.label = null;
        }
    }

    public void setPrimaryLabel(CharSequence label) {
        if (primaryLabelKey == null) return;
        primaryLabelKey.label = label;
    }

    public void setSecondaryLabel(CharSequence label) {
        if (secondaryLabelKey == null) return;
        secondaryLabelKey.label = label;
    }

    /**
     * Cycles 0 → 1 → 2 → 0. With capsLocked set, step 1 returns to 0, so the cycle is 0 → 1 → 0.
     * On keyboard type 39 the lock is undone after the switch: from mode 1 with capsLocked false,
     * mode becomes 2 and then 0.
     */
    public void toggleShiftState() {
        if (mode == 0) {
            mode = 1;
        } else if (mode == 1) {
            if (capsLocked) {
                mode = 0;
            } else {
                mode = 2;
            }
        } else {
            mode = 0;
        }
        if (KeyboardSettings.getKeyboardType() == 39 && mode == 2) {
            mode = 0;
        }
        updateShiftIcon();
    }

    @Override
    public int getVerticalGapValue() {
        return super.getVerticalGapValue();
    }

    /** Caps lock: the shift key was pressed twice, or locked by setCapsLocked. */
    public boolean isCapsLocked() {
        return capsLocked || mode == 2;
    }

    /**
     * True for both temporary (1) and locked (2) shift.
     */
    public boolean isShiftOn() {
        return mode != 0;
    }

    /**
     * Only stores the flag; mode and the shift icon stay as they are until the next toggle or
     * update.
     */
    public void setCapsLocked(boolean capsLocked) {
        this.capsLocked = capsLocked;
    }

    /**
     * Whether sliding the space key switches the language.
     */
    @Override
    public boolean isLanguageSwitchEnabled() {
        // isSpaceKeyHidden reflects the input type seen on the last full updateEnterKeyForOptions
        // call, so password and sensitive fields turn the switch off.
        return SlideManager.getInstance().isEnabled() && !isSpaceKeyHidden;
    }

    /**
     * The enter icon is loaded first because send, done and next may reuse it.
     * setDefaultEnterDrawable dereferences enterKey, so the layout must contain a key with code
     * 10. The handwriting hint runs after super.loadSkinDrawables.
     */
    @Override
    public void loadSkinDrawables(Context context) {
        Drawable enterDIcon = SkinManager.getDrawable(context, "ic_key_enter.png", R.drawable.sym_keyboard_return);
        setDefaultEnterDrawable(enterDIcon);
        Drawable searchIconDrawable = SkinManager.getDrawable(context, "ic_key_search.png", R.drawable.sym_keyboard_search);
        setSearchDrawable(searchIconDrawable);
        // Custom skins without their own action icon reuse the enter icon
        if (SkinManager.keySkin != null || SkinManager.hasImage(context, "ic_key_send.png") || SkinManager.getCurrentSkin() == null || SkinManager.getCurrentSkin() == SkinManager.defaultSkin || SkinManager.reDesignActive) {
            // This branch is taken when a key skin is set, the skin ships this image, there is no
            // current skin or it is the default skin, or the redesign is active.
            Drawable sendDIcon = SkinManager.getDrawable(context, "ic_key_send.png", R.drawable.sym_keyboard_send);
            setSendDrawable(sendDIcon);
        } else {
            setSendDrawable(enterDIcon);
        }

        // Same rule as for the send icon, applied to the done icon and then to the next icon.
        if (SkinManager.keySkin != null || SkinManager.hasImage(context, "ic_key_done.png") || SkinManager.getCurrentSkin() == null || SkinManager.getCurrentSkin() == SkinManager.defaultSkin || SkinManager.reDesignActive) {
            Drawable doneDIcon = SkinManager.getDrawable(context, "ic_key_done.png", R.drawable.sym_keyboard_done);
            setDoneDrawable(doneDIcon);
        } else {
            setDoneDrawable(enterDIcon);
        }

        if (SkinManager.keySkin != null || SkinManager.hasImage(context, "ic_key_next.png") || SkinManager.getCurrentSkin() == null || SkinManager.getCurrentSkin() == SkinManager.defaultSkin || SkinManager.reDesignActive) {
            Drawable icon = SkinManager.getDrawable(context, "ic_key_next.png", R.drawable.sym_keyboard_next);
            setNextDrawable(icon);
        } else {
            setNextDrawable(enterDIcon);
        }
        Drawable deleteDrawable = SkinManager.getDrawable(context, "ic_key_backspace.png", R.drawable.sym_keyboard_delete_before);
        setDeleteDrawable(deleteDrawable);
        // Shift icons load only when the layout has a shift key. The key is then marked to show
        // its icon first.
        if (shiftKey != null) {
            Drawable normal = SkinManager.getDrawable(context, "ic_key_shift_before.png", R.drawable.sym_keyboard_shift_before);
            Drawable tempY = SkinManager.getDrawable(context, "ic_key_shift_temp.png", R.drawable.sym_keyboard_shift_temp);
            Drawable permY = SkinManager.getDrawable(context, "ic_key_shift_perm.png", R.drawable.sym_keyboard_shift_perm);
            setShiftDrawables(normal, tempY, permY);
            setShiftVisible(true);
        }
        if (altBackKey != null) {
            Drawable altBackDrawable = SkinManager.getDrawable(context, "ic_alt_key_back.png", R.drawable.ic_cancel);
            setAltBackDrawable(altBackDrawable);
        }
        ime.arabickeyboard.ArabicKeyboardHelper.refreshArabicIcons(this);
        applyCursorIcons();
        super.loadSkinDrawables(context);
        if (KeyboardSettings.isHandwriting()) {
            applyHandwritingHint();
        }
    }

    /**
     * Spreads mMaxKeyHeight over the rows after the gaps. Example: 200 height, gap 10, 4 rows
     * gives gap total 30 and newKeyHeight (int)(170/4.0 + 0.5) = 43. The four rows sum to 172, so
     * discrepancy is 200 - 172 - 30 = -2. Rows 0 and 1 drop to 42, giving 42 + 42 + 43 + 43 + 30 =
     * 200.
     */
    public void layoutKeyRows(int mMaxKeyHeight, int mVerticalGap) {
        maxKeyHeight = mMaxKeyHeight;
        int verticalGapAddUp = mVerticalGap * (getRows().size() - 1);
        int newKeyHeight = (int) ((mMaxKeyHeight - verticalGapAddUp) / (getRows().size() * 1.0) + 0.5);
        int[] heights = new int[getRows().size()];
        for (int i = 0; i < getRows().size(); i++) {
            heights[i] = newKeyHeight;
        }
        int heightAddUp = newKeyHeight * getRows().size();
        // The test ignores the gaps, so with any gap the branch is usually entered; a zero
        // discrepancy then leaves offset at 0 and the loop does nothing.
        if (heightAddUp != mMaxKeyHeight) {
            //some space needs to distribute
            int discrepancy = mMaxKeyHeight - heightAddUp - verticalGapAddUp;
            int offset = Math.abs(discrepancy);
            while (offset > 0) {
                for (int i = 0; i < getRows().size() && offset > 0; i++) {
                    heights[i] = discrepancy > 0 ? (heights[i] + 1) : (heights[i] - 1);
                    offset--;
                }
            }
        }
        // Rows after the first get tops measured from 0, not from row 0's top. In the example
        // above, row 1 starts at 42 + 10 = 52.
        int offsetTop = 0;
        for (int i = 0; i < getRows().size(); i++) {
            List<Key> rowKeys = ((Row) getRows().get(i)).getKeys2();
            for (int j = 0; j < rowKeys.size(); j++) {
                if (i == 0) {
                    // keys of the first row keep their top
                    rowKeys.get(j).height = heights[i];
                } else {
                    rowKeys.get(j).top = offsetTop;
                    rowKeys.get(j).height = heights[i];
                }
            }
            offsetTop += (heights[i] + mVerticalGap);
        }
        // Stores the evenly rounded height, not the adjusted per-row heights.
        setKeyHeight(newKeyHeight);
        onLayoutChanged();
    }

    /**
     * Returns the key whose first code is 1548.
     */
    public Key getSymbolKey() {
        return alternateKey;
    }

    public Key getPrimaryEnterKey() {
        return enterKey;
    }

    public Key getShiftKey() {
        return shiftKey;
    }

    public Key getSpaceKey() {
        return spaceKey;
    }

    /**
     * Returns 0 when the config gave no height.
     */
    public int getDefaultKeyHeight() {
        if (defaultKeyHeight != 0) {
            return defaultKeyHeight;
        } else {
            return 0;
        }
    }

    /**
     * Key created for every layout key. For code -3 only, a touch is tested as if it landed 10
     * units higher on the screen (y minus 10) before the base hit test.
     */
    static class OffsetHitKey extends Key {
        public OffsetHitKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        @Override
        public boolean isHit(int x, int y) {
            // this key's hit area is shifted upward
            if (codes[0] == -3) {
                y = y - 10;
            }
            return super.isHit(x, y);
        }
    }

    /**
     * Every key is built as an OffsetHitKey. Enter (10), delete (-5) and alt-back (-13) are
     * recorded here, and the last key with a given code wins.
     */
    @Override
    protected Key createKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = new OffsetHitKey(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            enterKey = key;
        }
        if (key.codes[0] == -5) {
            deleteKey = key;
        }
        if (key.codes[0] == -13) {
            altBackKey = key;
        }
        return key;
    }

    public void setAltBackDrawable(Drawable altBackDrawable) {
        if (altBackDrawable != null && altBackKey != null) {
            altBackKey.previewIcon = null;
            altBackKey.icon = altBackDrawable;
            altBackDrawable.setBounds(0, 0, altBackDrawable.getIntrinsicWidth(),
                    altBackDrawable.getIntrinsicHeight());
            altBackKey.label = null;
        }
    }

    public void setDeleteDrawable(Drawable deleteDrawable) {
        if (deleteDrawable != null && deleteKey != null) {
            deleteKey.previewIcon = null;
            deleteKey.icon = deleteDrawable;
            deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(),
                    deleteDrawable.getIntrinsicHeight());

            deleteKey.label = null;
        }
    }

    /**
     * Goes straight to locked (2) or off (0), never temporary. It sets the icon directly, so
     * shiftKey must be non-null.
     */
    public void setShiftOn(boolean on) {
        mode = on ? 2 : 0;
        shiftKey.icon = on ? shiftPermDrawable : shiftNormalDrawable;
    }

    /**
     * Unlike setDefaultEnterDrawable, this keeps the enter key's preview icon; both the key and
     * the drawable must be non-null.
     */
    public void setEnterDrawableAndBounds(Drawable drawable) {
        enterDrawable = drawable;
        enterKey.icon = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                enterDrawable.getIntrinsicHeight());
        enterKey.label = null;
    }

    public void setLanguageDrawable(Drawable languageDIcon) {
        if (languageDIcon != null && languageKey != null) {
            languageKey.previewIcon = null;
            languageKey.icon = languageDIcon;
            languageDIcon.setBounds(0, 0, languageDIcon.getIntrinsicWidth(),
                    languageDIcon.getIntrinsicHeight());
            languageKey.label = null;
        }
    }


    /**
     * Takes each row's height from its first key, so every row needs at least one key. With the
     * rows above: 42 + 42 + 43 + 43 + 3 × 10 = 200.
     */
    @Override
    public int computeTotalHeight() {
        int totalHeight = 0;
        for (int i = 0; i < getRows().size(); i++) {
            totalHeight += ((Key) ((Row) getRows().get(i)).getKeys2().get(0)).height;
        }
        totalHeight += (getRows().size() - 1) * getVerticalGapValue();
        return totalHeight;
    }

    /**
     * Stores the fallback icon that updateEnterKeyForOptions uses for Go and unlisted actions, and
     * shows it at once.
     */
    public void setDefaultEnterDrawable(Drawable iconDrawable) {
        enterDrawable = iconDrawable;
        enterKey.previewIcon = null;
        enterKey.icon = iconDrawable;
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(),
                iconDrawable.getIntrinsicHeight());
        enterKey.label = null;
    }

    /**
     * Handles only the first key with code -16. Its hint text is always set, but the bundled icon
     * tinted in the function-key color is used only when the skin has no entry for "-16" or the
     * key has no icon.
     */
    public void applyHandwritingHint() {
        for (Key key : getKeys()) {
            if (key.codes[0] == -16) {
                key.hintText = DimenUtils.getString(R.string.hand_back_hint);
                if (SkinManager.getKeyInfo("-16") == null || key.icon == null) {
                    key.icon = ResourcesCompat.getDrawable(BaseApp.p.getResources(), com.lorrelix.keyboard.R.drawable.handwriten_back, null);
                    int func = SkinManager.getColor("color_func_key_text", 0xFFFFFFFF);
                    SkinManager.tintDrawable(key.icon, func);
                }
                break;
            }
        }
    }

    /**
     * Passes no locale; updateEnterKeyForOptions does not read it.
     */
    public void setKeyboardOptions(Resources res, int editorOptions, int inputType) {
        updateEnterKeyForOptions(res, editorOptions, null, inputType);
    }

    /**
     * Updates the enter key icon according to the editor action in the given options.
     *
     * @param editorOption editor option of the EditorInfo structure
     */
    public void updateEnterKeyForOptions(Resources res, int editorOption, String localeObj, int inputType) {
        // Before loadSkinDrawables has run, this returns without updating isSpaceKeyHidden either.
        if (enterKey == null || enterDrawable == null) {
            return;
        }

        isSpaceKeyHidden = InputTypes.isPasswordType(inputType)
                || InputTypes.isSensitiveType(inputType);

        // Keeps the action bits and the no-enter-action flag. A set flag makes the value match no
        // case, so, for example, SEARCH plus that flag falls to default and shows the enter icon.
        int option = editorOption & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        // If the chosen next, done, search or send icon is null, setBounds throws after the icon
        // is assigned. The exception is printed and the key keeps its label, with no icon.
        try {
            switch (option) {
                case EditorInfo.IME_ACTION_GO:
                    enterKey.icon = enterDrawable;
                    enterDrawable.setBounds(0, 0, enterDrawable.getIntrinsicWidth(),
                            enterDrawable.getIntrinsicHeight());
                    enterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    enterKey.icon = nextDrawable;
                    nextDrawable.setBounds(0, 0, nextDrawable.getIntrinsicWidth(),
                            nextDrawable.getIntrinsicHeight());
                    enterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    enterKey.icon = doneDrawable;
                    doneDrawable.setBounds(0, 0, doneDrawable.getIntrinsicWidth(),
                            doneDrawable.getIntrinsicHeight());
                    enterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    enterKey.icon = searchDrawable;
                    searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(),
                            searchDrawable.getIntrinsicHeight());
                    enterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    enterKey.icon = sendDrawable;
                    sendDrawable.setBounds(0, 0, sendDrawable.getIntrinsicWidth(),
                            sendDrawable.getIntrinsicHeight());
                    enterKey.label = null;
                    break;
                default:
                    enterKey.icon = enterDrawable;
                    enterDrawable.setBounds(0, 0, enterDrawable.getIntrinsicWidth(),
                            enterDrawable.getIntrinsicHeight());
                    enterKey.label = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
