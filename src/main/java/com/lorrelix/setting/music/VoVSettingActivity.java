/*
 * Hosts the sound setting fragment under a toolbar and lays a round floating button over the
 * content that brings up the keyboard. onCreate fills the layout, registers with EventBus, then
 * adds the button; onDestroy unregisters. The button is handed to the base class as its anchor
 * view, and keyboard close events set its selected state. On platform level 35 and above, the
 * button's bottom margin follows the navigation bar inset.
 */
package com.lorrelix.setting.music;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;

import com.lorrelix.baseapp.ShowInputFloatActivity;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.util.RtlUtils;

import event.KeyboardCloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoVSettingActivity extends ShowInputFloatActivity {
    /**
     * Created in setupFloatingButton, so it stays null until onCreate has reached that call.
     */
    private ImageView fabView;


    private void setupFloatingButton() {
        // The button goes straight into the window's content frame. Being added last, it lies on
        // top of the inflated layout.
        ViewGroup decorView = (FrameLayout) findViewById(android.R.id.content);
        fabView = new ImageView(this);
        fabView.setBackgroundResource(R.drawable.ime_skin_fab_sel);
        int d_50 = (int) DimenUtils.getDimension(R.dimen.d_50);
        FrameLayout.LayoutParams fabParam = new FrameLayout.LayoutParams(d_50, d_50);
        // In right-to-left layouts the button sits at the bottom left, otherwise at the bottom
        // right. Both cases use the same side and bottom margins.
        if (RtlUtils.isRtl()) {
            fabParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
            fabParam.leftMargin = (int) DimenUtils.getDimension(R.dimen.d_12);
            fabParam.bottomMargin = (int) DimenUtils.getDimension(R.dimen.d_20);
        } else {
            fabParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            fabParam.rightMargin = (int) DimenUtils.getDimension(R.dimen.d_12);
            fabParam.bottomMargin = (int) DimenUtils.getDimension(R.dimen.d_20);
        }
        fabView.setLayoutParams(fabParam);
        fabView.setOnClickListener(this::showInputMethod);
        decorView.addView(fabView);
        if (Build.VERSION.SDK_INT >= 35) {
            // keep the button above the bottom inset
            ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, windowInsets) -> applyWindowInsets(v, windowInsets));
        }
    }

    /**
     * The toolbar serves as the view passed to showSoftInput, and the soft input is then toggled.
     */
    private void showInputMethod(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(toolbar, 0);
        inputMethodManager.toggleSoftInput(0, 0);
    }

    /**
     * Runs on each insets pass. Example: with a 48 px navigation bar and d_20 at 40 px, the bottom
     * margin becomes 88 px; with no bar it falls back to 40 px. The insets are returned unchanged.
     */
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        final Insets navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
        int d_20 = (int) DimenUtils.getDimension(R.dimen.d_20);
        FrameLayout.LayoutParams currentLayoutParams = (FrameLayout.LayoutParams) fabView.getLayoutParams();
        if (navigationBars.bottom > 0) {
            currentLayoutParams.bottomMargin = navigationBars.bottom + d_20;
        } else {
            currentLayoutParams.bottomMargin = d_20;
        }
        fabView.setLayoutParams(currentLayoutParams);
        return windowInsets;
    }

    /**
     * Set in onCreate and used as the target view when showing the soft input.
     */
    private LorrelixToolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vo_vsetting);
        // Registered here and unregistered in onDestroy, so onKeyboardCloseEvent only receives
        // events while the activity exists.
        EventBus.getDefault().register(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.setTitleTypeface(FontManager.getInstance().getTypeface());
        toolbar.setTitle(getString(R.string.music_keyboard));
        MusicSettingFragment fragment = MusicSettingFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        // The fragment is committed before the button is added. setupFloatingButton must run after
        // setContentView because it adds to the content frame.
        transaction.commit();

        setupFloatingButton();

    }

    @Override
    protected View getFloatAnchorView() {
        return fabView;
    }


    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardCloseEvent(KeyboardCloseEvent event) {
        if (event != null && fabView != null) {
            fabView.setSelected(event.selected);
        }
    }
}
