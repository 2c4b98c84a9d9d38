/*
 * Carries every input a SettingStep uses as public mutable fields with no checks, so a caller
 * fills them before calling apply.
 */
package app.ime.correct;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.lorrelix.view.EngineSettingItem;

public class SettingInfo {
    public Context context;
    public ViewGroup container;
    public boolean scrollOnShow;
    public ScrollView scrollView;
    public EngineSettingItem.ToggleListener listener;
}
