package android.view.emojicon;

import android.view.emojicon.bean.ComboInfo;

/** Listeners of the combo page. */
public final class ComboClicks {
    private ComboClicks() {
    }

    public interface OnComboClickListener {
        void onComboClick(ComboInfo info, int position);
    }
}
