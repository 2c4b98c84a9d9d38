package com.lorrelix.ime.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 6: a long press on the global language button lists the global languages; picking one switches the keyboard to it. */
@RunWith(RobolectricTestRunner.class)
public class GlobalLangPopupTest {

    @Test
    public void pickedLanguageBecomesTheKeyboard() {
        ImeWithEditor k = new ImeWithEditor("");
        LorrelixSoftKeyboard ime = k.ime;
        ime.onButtonLongPressed(k.ime.getCandidateView().getCandidateGroup().getGlobalLanguageButton());
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        RecyclerView list = popup.getContentView().findViewById(R.id.multi_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ShadowLooper.idleMainLooper();
        KeyboardConfig before = GlobalLangHelper.INSTANCE.getCurrentConfig();
        int pick = GlobalLangHelper.INSTANCE.getConfigs().get(0).getName().equals(before.getName()) ? 1 : 0;
        KeyboardConfig chosen = GlobalLangHelper.INSTANCE.getConfigs().get(pick);
        list.findViewHolderForAdapterPosition(pick).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(chosen.getName(), GlobalLangHelper.INSTANCE.getCurrentConfig().getName());
        assertEquals(chosen.getName(), ime.getKeyboardSwitcher().getCurrentKeyboard().getKeyboardConfig().getName());
        assertFalse(popup.isShowing());
    }
}
