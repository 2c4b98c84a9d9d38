/*
 * Shows a panel of five keyboard layout choices, each a clickable row with an image and a radio
 * button. setupLayout has to run once before use: it inflates the rows, wires the clicks, checks
 * the row saved under CURRENT_KEYBOARD_TYPE and applies skin colours. A click on a row checks only
 * that row's radio, reports an ArLayout event and forwards the view to the listener set by
 * setOnLayoutClickListener; this class does not write the choice back to preferences. While the
 * panel is attached, GuideManager guides are forbidden, and its background is drawn extending
 * above its top by the candidate bar height.
 */
package com.lorrelix.ime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.GuideManager;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.sound.SoundPlayer;

import java.lang.reflect.Field;

public class LayoutSelectView extends FrameLayout implements View.OnClickListener {

    /**
     * Bottom edge of the background bounds used in onDraw.
     */
    private int layoutHeight;
    /**
     * Picks the event parameter key: "guideClick" when true, "click" otherwise.
     */
    private boolean fromGuide;
    private View.OnClickListener layoutClickListener;

    private LinearLayout leftLayout;
    private LinearLayout midLayout;
    private LinearLayout rightLayout;
    private LinearLayout qwertyLayout;
    private LinearLayout multiLayout;
    private RadioButton leftRadio;
    private RadioButton midRadio;
    private RadioButton rightRadio;
    private RadioButton qwertyRadio;
    private RadioButton multiRadio;
    private TextView descText;
    private ImageView leftImage, midImage, rightImage, qwertyImage, multiImage;

    /**
     * Kept for inflation, skin lookups and GuideManager access.
     */
    private Context context;

    public LayoutSelectView(Context context) {
        super(context);
        this.context = context;
    }

    public LayoutSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The outer try leaves default styling if any skin call fails. The inner try lets the colour
     * tinting go ahead even if the item drawable fails. A colour of 0 means unset: icons are
     * tinted only when the skin gives a colour, while text falls back to 0xFF55677D, so it is
     * tinted unless the skin returns 0 itself.
     */
    private void applyTheme() {
        try {
            SkinManager.setDefaultBackground(this, false);
            try {
                // The same Drawable instance is set as the background of all five images.
                Drawable itemDrawable = SkinManager.getDrawable(context, "key_mini_little", 0);
                leftImage.setBackground(itemDrawable);
                midImage.setBackground(itemDrawable);
                rightImage.setBackground(itemDrawable);
                qwertyImage.setBackground(itemDrawable);
                multiImage.setBackground(itemDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int colorIcon = SkinManager.getColor("color_mini_icon_tint", 0);
            int colorText = SkinManager.getColor("color_mini_setting_text", 0xFF55677D);
            if (colorIcon != 0) {
                SkinManager.tintImageView(leftImage, colorIcon);
                SkinManager.tintImageView(midImage, colorIcon);
                SkinManager.tintImageView(rightImage, colorIcon);
                SkinManager.tintImageView(qwertyImage, colorIcon);
                SkinManager.tintImageView(multiImage, colorIcon);
            }
            if (colorText != 0) {
                tintRadioButton(leftRadio, colorText);
                tintRadioButton(midRadio, colorText);
                tintRadioButton(rightRadio, colorText);
                tintRadioButton(qwertyRadio, colorText);
                tintRadioButton(multiRadio, colorText);
                descText.setTextColor(colorText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads CompoundButton's private mButtonDrawable field by reflection, mutates it so the tint
     * is not shared with other buttons using the same drawable state, and sets the tinted copy
     * back. A missing or inaccessible field is logged and the button is left as it is. Other
     * exceptions, such as a null drawable, propagate to applyTheme's outer catch.
     */
    private static void tintRadioButton(RadioButton radioButton, int color) {
        try {
            Field f = CompoundButton.class.getDeclaredField("mButtonDrawable");
            f.setAccessible(true);
            Drawable buttonDrawable = (Drawable) f.get(radioButton);
            Drawable drawable = buttonDrawable.mutate();
            drawable = SkinManager.tintDrawable(drawable, color);
            radioButton.setButtonDrawable(drawable);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every field that onClick and applyTheme use is filled here, so this must run before the
     * panel is shown or clicked.
     */
    public void setupLayout(int layoutHeight) {
        this.layoutHeight = layoutHeight;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_select_root_view, null);
        addView(rootView);
        descText = findViewById(R.id.turkey_des);
        // The left and right rows are found by ids from androidx.legacy.v4.R, which the inflated
        // layout has to use for them to be found.
        leftLayout = findViewById(androidx.legacy.v4.R.id.left);
        midLayout = findViewById(R.id.mid);
        rightLayout = findViewById(androidx.legacy.v4.R.id.right);
        qwertyLayout = findViewById(R.id.qwerty);
        multiLayout = findViewById(R.id.multi);
        leftRadio = findViewById(R.id.left_text);
        midRadio = findViewById(R.id.mid_text);
        rightRadio = findViewById(R.id.right_text);
        qwertyRadio = findViewById(R.id.qwerty_text);
        multiRadio = findViewById(R.id.multi_text);
        leftImage = findViewById(R.id.left_image);
        midImage = findViewById(R.id.mid_image);
        rightImage = findViewById(R.id.right_image);
        qwertyImage = findViewById(R.id.qwerty_image);
        multiImage = findViewById(R.id.multi_image);

        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        midLayout.setOnClickListener(this);
        qwertyLayout.setOnClickListener(this);
        multiLayout.setOnClickListener(this);
        // The panel itself also listens, so a tap outside the rows reaches onClick, matches no
        // case, and is still forwarded to layoutClickListener.
        setOnClickListener(this);
        SoundPlayer.getInstance().bindView(this);
        // Saved values 0 to 4 map to left, mid, right, qwerty and multi. Any other value checks
        // left, as does a missing one through the default of 0.
        int keyType = PrefUtils.getInt(BaseApp.appContext, "CURRENT_KEYBOARD_TYPE", 0);
        switch (keyType) {
            case 0:
                leftRadio.setChecked(true);
                midRadio.setChecked(false);
                rightRadio.setChecked(false);
                qwertyRadio.setChecked(false);
                multiRadio.setChecked(false);
                break;
            case 1:
                leftRadio.setChecked(false);
                midRadio.setChecked(true);
                rightRadio.setChecked(false);
                qwertyRadio.setChecked(false);
                multiRadio.setChecked(false);
                break;
            case 2:
                leftRadio.setChecked(false);
                midRadio.setChecked(false);
                rightRadio.setChecked(true);
                qwertyRadio.setChecked(false);
                multiRadio.setChecked(false);
                break;
            case 3:
                leftRadio.setChecked(false);
                midRadio.setChecked(false);
                rightRadio.setChecked(false);
                qwertyRadio.setChecked(true);
                multiRadio.setChecked(false);
                break;
            case 4:
                leftRadio.setChecked(false);
                midRadio.setChecked(false);
                rightRadio.setChecked(false);
                qwertyRadio.setChecked(false);
                multiRadio.setChecked(true);
                break;
            default:
                leftRadio.setChecked(true);
                midRadio.setChecked(false);
                rightRadio.setChecked(false);
                qwertyRadio.setChecked(false);
                multiRadio.setChecked(false);
                break;
        }
        // Theming runs last because applyTheme touches the views found above.
        applyTheme();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background bounds start candidate_height above the view's top and end at
        // layoutHeight. With a 40 px candidate height and a layoutHeight of 600, they span -40 to
        // 600.
        float topExtend = getResources().getDimension(R.dimen.candidate_height);
        Drawable background = getBackground();
        if (background != null) {
            background.setBounds(0, (int) -topExtend, getWidth(), layoutHeight);
            background.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guides stay forbidden only while the panel is attached and are allowed again on detach.
        GuideManager.getInstance(context).setForbiddenGuide(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GuideManager.getInstance(context).setForbiddenGuide(false);
    }

    /**
     * Each row checks its own radio and reports ArLayout with the eventType key and a value of Q,
     * F, T9, QWERTY or DUAL; tapping mid while fromGuide is set reports guideClick=F. The outer
     * listener is called for every click, whether or not the id matched.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        String eventType = fromGuide ? "guideClick" : "click";
        EventTracker tracker;
        switch (id) {
            case androidx.legacy.v4.R.id.left:
                leftRadio.setChecked(true);
                midRadio.setChecked(false);
                rightRadio.setChecked(false);
                qwertyRadio.setChecked(false);
                multiRadio.setChecked(false);
                tracker = new EventTracker(BaseApp.appContext);
                tracker.setEvent("ArLayout").addParam(eventType, "Q").report();
                break;
            case R.id.mid:
                leftRadio.setChecked(false);
                midRadio.setChecked(true);
                rightRadio.setChecked(false);
                qwertyRadio.setChecked(false);
                multiRadio.setChecked(false);
                tracker = new EventTracker(BaseApp.appContext);
                tracker.setEvent("ArLayout").addParam(eventType, "F").report();
                break;
            case androidx.legacy.v4.R.id.right:
                leftRadio.setChecked(false);
                midRadio.setChecked(false);
                rightRadio.setChecked(true);
                qwertyRadio.setChecked(false);
                multiRadio.setChecked(false);
                tracker = new EventTracker(BaseApp.appContext);
                tracker.setEvent("ArLayout").addParam(eventType, "T9").report();
                break;
            case R.id.qwerty:
                leftRadio.setChecked(false);
                midRadio.setChecked(false);
                rightRadio.setChecked(false);
                qwertyRadio.setChecked(true);
                multiRadio.setChecked(false);
                tracker = new EventTracker(BaseApp.appContext);
                tracker.setEvent("ArLayout").addParam(eventType, "QWERTY").report();
                break;
            case R.id.multi:
                leftRadio.setChecked(false);
                midRadio.setChecked(false);
                rightRadio.setChecked(false);
                qwertyRadio.setChecked(false);
                multiRadio.setChecked(true);
                tracker = new EventTracker(BaseApp.appContext);
                tracker.setEvent("ArLayout").addParam(eventType, "DUAL").report();
                break;
        }
        if (layoutClickListener != null) {
            layoutClickListener.onClick(v);
        }
    }

    public void setFromGuide(boolean fromGuide) {
        this.fromGuide = fromGuide;
    }

    public void setOnLayoutClickListener(View.OnClickListener layoutClickListener) {
        this.layoutClickListener = layoutClickListener;
    }
}
