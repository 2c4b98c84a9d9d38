/*
 * Shows a single-button rate prompt that dismisses itself, opens the store listing and logs a
 * RateUs click event labelled by where the dialog was opened from. Callers choose that origin with
 * setSource before the click happens; it defaults to the settings page. Unlike the three-button
 * prompt, this one has a fixed width and height and can be closed with back or an outside tap.
 */
package com.lorrelix.skin.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.util.ViewAnimUtil;

public class RateUsDialog extends AlertDialog {

    private static final String TAG = "ScoreDialog";
    public static final int MODE_SETTINGS_PAGE = 0;
    public static final int MODE_SETTINGS_PANEL = 1;
    private Context context;
    private int source = MODE_SETTINGS_PAGE;

    private TextView contentView;
    private TextView button1;

    public RateUsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public RateUsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Only the two MODE constants produce an event; any other source value still opens the store
     * but logs nothing. For example, setSource(1) logs SettingsPanelDialogBtn.
     */
    private void onButtonClick(View view) {
        dismiss();
        openStorePage();
        if (source == MODE_SETTINGS_PAGE) {
            trackClick("SettingsPageDialogBtn");
        } else if (source == MODE_SETTINGS_PANEL) {
            trackClick("SettingsPanelDialogBtn");
        }
    }

    /**
     * Static and built on BaseApp.sContext, so it can log a RateUs click without a dialog
     * instance.
     */
    public static void trackClick(String content) {
        new EventTracker(BaseApp.sContext)
                .setEvent("RateUs")
                .addParam("Click", content)
                .send();
    }

    /**
     * Skips silently if nothing resolves the store URL, and adds FLAG_ACTIVITY_NEW_TASK when the
     * context is not an Activity, which Android requires for such starts.
     */
    private void openStorePage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lorrelix.softkeyboard.iraq"));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Returns this so the call can be chained after the constructor, before show.
     */
    public RateUsDialog setSource(int source) {
        this.source = source;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score);
        contentView = findViewById(R.id.dc_tv_content);
        button1 = findViewById(R.id.dc_tv_button1);
        button1.setOnClickListener(this::onButtonClick);
        ImageView headIv = findViewById(R.id.dc_iv_top);
        ViewAnimUtil.setImageRoundBackground(headIv, 6, ViewAnimUtil.getColor(getContext(), R.color.color_965dff), 3);
        ViewAnimUtil.setRoundBackground((ConstraintLayout) findViewById(R.id.dc_layout), 6,
                ViewAnimUtil.getColor(getContext(), R.color.score_dialog_bkg));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Both dimensions come from dimension resources, so the card's size does not depend on
            // its content.
            getWindow().setLayout((int) (DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_257)),
                    (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_277));
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
