/*
 * Draws the candidate-bar toolbar: fixed buttons plus a CandidateLabel (guideBubble) that holds
 * the configurable items loaded from ToolbarSetting. The constructor runs initViews, which creates
 * every button and then adds items in this order: the collapse button (landscape only, when
 * needed), guideBubble, the global language button, then language 1 and 2. onLayout places the red
 * dots at the top-right corners of the setting and emoji buttons, and onDraw paints them when
 * their flags are set. applyIcons loads the skin drawables, including the background that
 * selectButton gives the one checked button among selectableButtons.
 */
package com.lorrelix.view.candidate;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import ime.arabickeyboard.ArabicKeyboardHelper;

import com.lorrelix.api.model.ToolbarInfo;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.ime.tool.ToolbarSetting;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.model.MiniSettingItem;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.skin.StateDrawableSpec;
import com.lorrelix.view.common.ButtonView;
import com.lorrelix.view.common.CandidateBarView;
import com.lorrelix.view.common.CandidateItem;

import java.util.List;

/**
 * 按钮排列界面
 */

public class CandidateToolbarView extends CandidateBarView {

    private ButtonView collapseButton;
    private ButtonView settingButton;
    private ButtonView emojiButton;
    private ButtonView gifButton;
    private ButtonView transliterateButton;
    private ButtonView fontHelperButton;
    private ButtonView language1Button;
    private ButtonView language2Button;
    private ButtonView language3Button;
    private ButtonView language4Button;
    private ButtonView globalLanguageButton;
    private ButtonView pasteButton;
    private ButtonView calculateButton;
    private ButtonView settingRedDot;
    private ButtonView emojiRedDot;
    /**
     * Red dot side length and inset from the host button's top-right corner, read from dimension
     * resources when the view is created.
     */
    private int redDotSize = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_8);
    private int redDotMargin = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_5);
    /**
     * The group selectButton treats as mutually exclusive: at most one of these is checked at a
     * time.
     */
    private ButtonView[] selectableButtons;
    /**
     * Handed to guideBubble in refreshToolbar through setBorderedViews.
     */
    private ButtonView[] toolbarButtons;
    private Drawable selectedBackground;
    private boolean showEmojiRed;
    private boolean showSettingRed;
    /**
     * Holds the toolbar items bound from ToolbarSetting and handles the drag-and-drop calls
     * (showGuideBubble, handleGuideTouch).
     */
    private CandidateLabel guideBubble;

    public CandidateToolbarView(Context context) {
        super(context, 0);
        initViews();
    }

    /**
     * Only in landscape: if no loaded toolbar entry has type 11 and is enabled, the collapse
     * button is added as its own item. In portrait it is never added here.
     */
    private void updateCollapseVisibility() {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            boolean enable = false;
            List<ToolbarInfo> toolbarInfos = ToolbarSetting.INSTANCE.loadToolbarItems();
            for (ToolbarInfo info:toolbarInfos) {
                if (info.getType() == 11 && info.getEnable()) {
                    enable = true;
                }
            }
            if (!enable) {
                addItem(collapseButton, new ToolbarLayoutParams(0, 0, 1));
            }
        }
    }

    /**
     * 不会重新创建实例对象
     */
    private void refreshToolbar() {
        int minEnabledCount = ToolbarSetting.INSTANCE.getMinEnabledCount();
        // guideBubble is laid out with the minimum enabled count from ToolbarSetting as its third
        // parameter, where the single buttons use 1.
        addItem(guideBubble, new ToolbarLayoutParams(0, 0, minEnabledCount));
        guideBubble.setBorderedViews(toolbarButtons);
        setToolbarInfos(ToolbarSetting.INSTANCE.loadToolbarItems());
    }

    @Override
    protected void onLayout() {
        // super runs first so the button bounds are current before the dots are placed from them.
        super.onLayout();
        Rect rect = settingButton.getBounds();
        // Example: settings bounds right 200 and top 10, with size 8 and margin 5, give a dot at x
        // 187 to 195 and y 15 to 23.
        settingRedDot.setBounds(rect.right - redDotSize - redDotMargin,
                rect.top + redDotMargin, rect.right - redDotMargin,
                rect.top + redDotSize + redDotMargin);
//        合并 表情按钮和"设置"按钮的Red_dot 在同一位置都进行设置。
        rect = emojiButton.getBounds();
        emojiRedDot.setBounds(rect.right - redDotSize - redDotMargin,
                rect.top + redDotMargin, rect.right - redDotMargin,
                rect.top + redDotSize + redDotMargin);
    }

    public void applyIcons() {
        collapseButton.setIcon(SkinManager.getDrawable(context, "ic_collapse.png", R.drawable.ic_collapse));
        // The selected state is listed first so it matches before the empty state spec, which
        // matches any state.
        settingButton.setIcon(
                SkinManager.buildStateListDrawable(context,
                        new StateDrawableSpec<>(new int[]{android.R.attr.state_selected}, "ic_settings_selected.png", R.drawable.ic_settings_selected_ios),
                        new StateDrawableSpec<>(new int[]{}, "ic_settings.png", R.drawable.ic_settings_selected_ios)));
        CandidateTextUtils.setupPasteIcon(context,pasteButton);
        CandidateTextUtils.setupCalculateIcon(context,calculateButton);
        Drawable emojiIcon = SkinManager.getDrawable(context, "ic_emoji.png", R.drawable.ic_emoji);
        emojiButton.setIcon(emojiIcon);
        CandidateTextUtils.setupGifIcon(context,gifButton);
        CandidateTextUtils.setupGlobalLanguageIcon(context, globalLanguageButton);
        ArabicKeyboardHelper.setupLanguageButtons(context,language1Button,language2Button,language3Button,language4Button);

        // The same Drawable instance backs both red dots.
        Drawable redDot = CandidateTextUtils.getRedDotDrawable(context);
        settingRedDot.setBackground(redDot);
        emojiRedDot.setBackground(redDot);

        Drawable trans = CandidateTextUtils.getTransliterateDrawable(context);
        // The transliterate and font helper icons are only replaced when the helper returns a
        // drawable; otherwise they keep their current icon.
        if (trans != null) {
            transliterateButton.setIcon(trans);
        }
        Drawable font = CandidateTextUtils.getFontHelperDrawable(context);
        if (font != null) {
            fontHelperButton.setIcon(font);
        }
        // selectButton applies this to the checked button. Until applyIcons runs it is null, so
        // selection then shows no background.
        selectedBackground = SkinManager.getDrawable(context, "bkg_panel_button_selected.png", R.drawable.bkg_panel_selected);
    }

    public ButtonView getCalculateButton() {
        return calculateButton;
    }

    public ButtonView getCollapseButton() {
        return collapseButton;
    }

    public ButtonView getEmojiButton() {
        return emojiButton;
    }

    public ButtonView getFontHelperButton() {
        return fontHelperButton;
    }

    public ButtonView getGifButton() {
        return gifButton;
    }

    public ButtonView getLanguage1Button() {
        return language1Button;
    }

    public ButtonView getLanguage2Button() {
        return language2Button;
    }

    public ButtonView getLanguage3Button() {
        return language3Button;
    }

    public ButtonView getLanguage4Button() {
        return language4Button;
    }

    public ButtonView getGlobalLanguageButton() {
        return globalLanguageButton;
    }

    public ButtonView getPasteButton() {
        return pasteButton;
    }

    public ButtonView getSettingButton() {
        return settingButton;
    }

    public CandidateLabel getGuideBubble() {
        return guideBubble;
    }

    public ButtonView getTransliterateButton() {
        return transliterateButton;
    }

    /**
     * Every item is created before updateCollapseVisibility and refreshToolbar run, because both
     * add items. Only collapse, guideBubble, the global button and language buttons 1 and 2 are
     * added to this bar directly.
     */
    public void initViews() {
        guideBubble = new CandidateLabel(context);
        collapseButton = new ButtonView(context, R.id.collapse);
        settingButton = new ButtonView(context, R.id.setting);
        emojiButton = new ButtonView(context, R.id.emoji);
        gifButton = new ButtonView(context, R.id.gif);
        transliterateButton = new ButtonView(context, R.id.transliterate);
        fontHelperButton = new ButtonView(context, R.id.font_helper_icon);
        language1Button = new ButtonView(context,R.id.language_1);
        language2Button = new ButtonView(context,R.id.language_2);
        language3Button = new ButtonView(context,R.id.language_3);
        language4Button = new ButtonView(context,R.id.language_4);
        globalLanguageButton = new ButtonView(context,R.id.language_global);
        settingRedDot = new ButtonView(context, R.id.setting_red);
        emojiRedDot = new ButtonView(context, R.id.emoji_red);
        pasteButton = new ButtonView(context, R.id.candidate_paste);
        calculateButton = new ButtonView(context, R.id.calculate);

        selectableButtons = new ButtonView[]{settingButton,language1Button,language2Button,language3Button,language4Button,globalLanguageButton};
        toolbarButtons = new ButtonView[]{collapseButton, settingButton, emojiButton, gifButton, transliterateButton, fontHelperButton, pasteButton, calculateButton};

        updateCollapseVisibility();

        refreshToolbar();

        addItem(globalLanguageButton, new ToolbarLayoutParams(0, 0, 1));
        addItem(language1Button, new ToolbarLayoutParams(0, 0, 1));
        addItem(language2Button, new ToolbarLayoutParams(0, 0, 1));
    }

    public boolean isEmojiRedShown() {
        return showEmojiRed;
    }

    public boolean isSettingRedShown() {
        return showSettingRed;
    }

    public void showGuideBubble(int x, int y, int[] range) {
        guideBubble.handleDragRelease(x, y, range);
    }

    /**
     * Returns whatever guideBubble.dropSettingItem reports for the drop at x, y within range.
     */
    public boolean handleGuideTouch(int x, int y, int[] range, MiniSettingItem mItem) {
        return guideBubble.dropSettingItem(x, y, range, mItem);
    }

    /**
     * Counts the visible items that are not CandidateLabels, so guideBubble itself is excluded.
     * Example: in landscape with collapse, global, language 1 and 2 visible the count is 4; in
     * portrait it is 3. The count is passed on as guideBubble's reserved count before the infos
     * are rebound.
     */
    public void refreshGuideAndToolbar() {
        int count = 0;
        for (CandidateItem item:getItems()) {
            if (!(item instanceof CandidateLabel) && item.getVisibility() != View.GONE) {
                count++;
            }
        }
        guideBubble.setReservedCount(count);
        setToolbarInfos(ToolbarSetting.INSTANCE.loadToolbarItems());
    }

    public void setItemPadding(int padding) {
        for (CandidateItem item:items) {
            // Items inside guideBubble get the padding individually, and guideBubble also gets it
            // as spacing between them.
            if (item == guideBubble) {
                guideBubble.setItemSpacing(padding);
                for (CandidateItem item1:guideBubble.getItems()) {
                    item1.setPadding(padding);
                }
            } else {
                item.setPadding(padding);
            }
        }
    }

    public void selectByImeCode(int imeCode){
        // ArabicKeyboardHelper maps the IME code to a language button id, which then goes through
        // the usual selection rules.
        selectButton(ArabicKeyboardHelper.getLanguageButtonId(imeCode));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dots are drawn after super, so they sit on top of the buttons. The setters below
        // only change the flags, so a change appears on the next draw.
        super.onDraw(canvas);
        if (showSettingRed) {
            settingRedDot.draw(canvas);
        }
        if (showEmojiRed) {
            emojiRedDot.draw(canvas);
        }
    }

    public void setToolbarInfos(List<ToolbarInfo> infos) {
        guideBubble.bindToolbarInfos(infos);
    }

    public void setEmojiRedShown(boolean show) {
        showEmojiRed = show;
    }

    public void setSettingRedShown(boolean show) {
        showSettingRed = show;
    }

    public void selectButton(int id) {
        // Taps on emoji, collapse or gif leave the current selection unchanged.
        if (id == emojiButton.getId() || id == collapseButton.getId() || id == gifButton.getId()) {
            return;
        }
        // Any other id clears every selectable button except a matching one, so an id outside the
        // group (such as paste) leaves none selected.
        for (ButtonView view : selectableButtons) {
            if (view.getId() == id) {
                view.setChecked(true);
                view.setBackground(selectedBackground);
            } else {
                view.setChecked(false);
                view.setBackground(null);
            }
        }
    }
}
