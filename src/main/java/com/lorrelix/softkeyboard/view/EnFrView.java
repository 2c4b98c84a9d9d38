/*
 * A scrolling panel that lets the user pick the English or French layout for the keyboard. setup
 * must run before anything else: it binds four image views from the given main view, shows the
 * selection marker for EnFrManager's current language, routes all four clicks to onClick and tints
 * the text from the skin. A click moves the marker, sends an analytics event and passes the
 * keyboard a flag saying whether the pick differs from the current language. onDraw paints the
 * background shifted upward so it lines up with the keyboard background behind the candidate
 * strip.
 */
package com.lorrelix.softkeyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.yyeva.R;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.ime.enfr.EnFrManager;
import com.lorrelix.softkeyboard.skin.SkinManager;

public class EnFrView extends ScrollView implements View.OnClickListener {

    /**
     * Becomes true once a click picks the language opposite to EnFrManager's current one; this
     * class only ever sets it to true.
     */
    private boolean languageChanged;
    /**
     * Tiles and their selection markers, all bound in setup, so onClick and the visibility
     * switches rely on setup having run.
     */
    private ImageView enLayout, enLayoutSelect, frLayout, frLayoutSelect;
    /**
     * Receives removeEnFrView on each pick and supplies the background height used in onDraw.
     */
    private LorrelixSoftKeyboard keyboard;
    private Context context;

    public EnFrView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public EnFrView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Applies the skin background, then tints the title and both descriptions only when the skin
     * gives a colour; a result of 0 counts as no colour and keeps the default text colours.
     */
    private void applyTextColor() {
        try {
            SkinManager.setDefaultBackground(this, false);
            int colorInt = SkinManager.getColor("color_mini_setting_text", 0);
            if (colorInt != 0) {
                ((TextView) findViewById(R.id.title)).setTextColor(colorInt);
                ((TextView) findViewById(com.lorrelix.softkeyboard.iraq.R.id.fr_des)).setTextColor(colorInt);
                ((TextView) findViewById(com.lorrelix.softkeyboard.iraq.R.id.en_des)).setTextColor(colorInt);
            }
        } catch (Exception e) {
            // Any failure, such as a view of another type behind an id, is printed and the panel
            // keeps its default look.
            e.printStackTrace();
        }
    }

    public void setup(View mainView, LorrelixSoftKeyboard keyboard) {
        this.keyboard = keyboard;

        // These views are looked up in mainView, not in this panel, so mainView must hold all four
        // ids or the later setVisibility calls hit null.
        enLayout = mainView.findViewById(com.lorrelix.softkeyboard.iraq.R.id.en_layout);
        frLayout = mainView.findViewById(com.lorrelix.softkeyboard.iraq.R.id.fr_layout);
        enLayoutSelect = mainView.findViewById(com.lorrelix.softkeyboard.iraq.R.id.en_layout_select);
        frLayoutSelect = mainView.findViewById(com.lorrelix.softkeyboard.iraq.R.id.fr_layout_select);

        // Only the marker for the current language is shown, so exactly one of the two is visible
        // after setup.
        if(EnFrManager.getInstance().isFrench()){
            frLayoutSelect.setVisibility(View.VISIBLE);
            enLayoutSelect.setVisibility(View.GONE);
        }else {
            enLayoutSelect.setVisibility(View.VISIBLE);
            frLayoutSelect.setVisibility(View.GONE);
        }


        // Tile and marker share one handler, so a tap on either counts as a pick.
        enLayoutSelect.setOnClickListener(this);
        frLayoutSelect.setOnClickListener(this);
        enLayout.setOnClickListener(this);
        frLayout.setOnClickListener(this);

        // Colours are looked up in this panel's own views, unlike the lookups above.
        applyTextColor();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.lorrelix.softkeyboard.iraq.R.id.en_layout:
            case com.lorrelix.softkeyboard.iraq.R.id.en_layout_select:
                // The flag rises only when French is current, that is, when picking English
                // actually changes the language.
                if(EnFrManager.getInstance().isFrench()){
                    languageChanged = true;
                }
                new EventTracker(BaseApp.sContext)
                        .setEvent("EnFr")
                        .addParam("click", "en")
                        .send();
                frLayoutSelect.setVisibility(View.GONE);
                enLayoutSelect.setVisibility(View.VISIBLE);
                // This class never changes EnFrManager itself; it only reports the flag to the
                // keyboard.
                keyboard.removeEnFrView(languageChanged);

                break;
            case com.lorrelix.softkeyboard.iraq.R.id.fr_layout:
            case com.lorrelix.softkeyboard.iraq.R.id.fr_layout_select:
                // Mirror of the English branch: the flag rises only when leaving English.
                if(!EnFrManager.getInstance().isFrench()){
                    languageChanged = true;
                }
                new EventTracker(BaseApp.sContext)
                        .setEvent("EnFr")
                        .addParam("click", "fr")
                        .send();
                enLayoutSelect.setVisibility(View.GONE);
                frLayoutSelect.setVisibility(View.VISIBLE);
                keyboard.removeEnFrView(languageChanged);
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Candidate strip height in pixels, read from resources on every draw.
        float candidateH = getResources().getDimension(com.lorrelix.softkeyboard.iraq.R.dimen.candidate_height);
        // 只在Drawable不为空的时候画
        Drawable bkg = getBackground();
        if (bkg != null) {
            // 这里的top和bottom针对的是父容器，
            // 为了适应候选区的高度，
            // 这里的top设为负的候选区高度，bottom是键盘背景高度减去候选区高度，
            // 这样，相当于超出父容器候选区高度的部分才应用在键盘的背景
            bkg.setBounds(0, (int) -candidateH,
                    getWidth(), (int) (keyboard.getBkgHeight() - candidateH));
            // Example: with a 40px candidate strip and a 300px keyboard background, the bounds run
            // from -40 to 260, so the top 40px lie above this view's top edge.
            bkg.draw(canvas);
        }
        // Children and the scroll content are drawn after this custom background pass.
        super.onDraw(canvas);
    }

}
