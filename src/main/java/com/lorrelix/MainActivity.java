package com.lorrelix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorrelix.fragment.emoji.EmojiFragment;
import com.lorrelix.skin.home.SkinHomeFragment;
import com.lorrelix.softkeyboard.iraq.R;

/**
 * The launcher: three tabs, 0 the skin store, 1 emoji and stickers, 2 settings. Callers open it
 * with the extra "tab" (no extra: the skin store) and, for the emoji tab, "emojiType" (0 emoji,
 * 1 stickers, 2 custom, 3 image editor).
 */
public class MainActivity extends AppCompatActivity {

    public static final String EXTRA_TAB = "tab";
    public static final String EXTRA_EMOJI_TYPE = "emojiType";
    public static final int TAB_SKIN = 0;
    public static final int TAB_EMOJI = 1;
    public static final int TAB_SETTINGS = 2;

    private final View[] tabViews = new View[3];
    private int currentTab = -1;
    private static final String STATE_CURRENT_TAB = "current_tab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabViews[TAB_SKIN] = findViewById(R.id.main_tab_skin);
        tabViews[TAB_EMOJI] = findViewById(R.id.main_tab_emoji);
        tabViews[TAB_SETTINGS] = findViewById(R.id.main_tab_settings);
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
        if (savedInstanceState != null) {
            selectTab(savedInstanceState.getInt(STATE_CURRENT_TAB, TAB_SKIN));
        } else {
            handleIntent(getIntent());
        }
        SkinDevHelper.addSkinDevButtons(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_TAB, currentTab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment skins = getSupportFragmentManager().findFragmentByTag(tag(TAB_SKIN));
        if (skins instanceof SkinHomeFragment) {
            SkinDevHelper.onSkinDevActivityResult((SkinHomeFragment) skins, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        selectTab(intent.getIntExtra(EXTRA_TAB, TAB_SKIN));
        Fragment emoji = getSupportFragmentManager().findFragmentByTag(tag(TAB_EMOJI));
        if (emoji instanceof EmojiFragment && intent.hasExtra(EXTRA_EMOJI_TYPE)) {
            ((EmojiFragment) emoji).selectPage(intent.getIntExtra(EXTRA_EMOJI_TYPE, 1));
        }
    }

    /** True when the tab at index is the one shown. */
    public boolean isTabSelected(int index) {
        return currentTab == index;
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabViews.length) {
            index = TAB_SKIN;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            Fragment shown = fm.findFragmentByTag(tag(i));
            if (i == index) {
                if (shown == null) {
                    shown = createTab(i);
                    // The tabs' lazy fragments load once they are told they are visible.
                    shown.setUserVisibleHint(true);
                    transaction.add(R.id.main_content, shown, tag(i));
                } else {
                    transaction.show(shown);
                }
            } else if (shown != null) {
                transaction.hide(shown);
            }
        }
        transaction.commitNow();
        currentTab = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case TAB_EMOJI:
                return EmojiFragment.newInstance(getIntent().getIntExtra(EXTRA_EMOJI_TYPE, 1));

            case TAB_SETTINGS:
                return com.lorrelix.fragment.settings.SettingFragment.newInstance(false);

            default:
                return SkinHomeFragment.newInstance();
        }
    }

    private static String tag(int index) {
        return "main_tab_" + index;
    }
}
