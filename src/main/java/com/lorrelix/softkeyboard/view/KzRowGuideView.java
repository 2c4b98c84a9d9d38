/*
 * A guide screen where the user picks a three-row or four-row Kazakh Latin layout, stored as
 * CURRENT_KZ_KEYBOARD_ROW with 0 for four rows and 1 for three. init binds the views, shows the
 * marker for the stored row and sends clicks from all five clickable views to onClick. A row tap
 * only changes currentRow and the markers; close asks the keyboard to remove the guide. On detach
 * the view clears IS_SHOW_KZ_ROW_GUIDE, saves the row and reloads the keyboard with it.
 */
package com.lorrelix.softkeyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.softkeyboard.iraq.R;

public class KzRowGuideView extends RelativeLayout implements View.OnClickListener{
    private ImageView closeButton;
    /**
     * Holds the pending choice, 0 for four rows and 1 for three; it is written to the preference
     * only on detach.
     */
    private int currentRow;
    private ImageView threeRowView;
    private ImageView fourRowView;
    private LorrelixSoftKeyboard keyboard;
    private ImageView threeRowSelect;
    private ImageView fourRowSelect;
    private Context context;

    public KzRowGuideView(Context context) {
        super(context);
        this.context = context;
    }

    public KzRowGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void init(View view, LorrelixSoftKeyboard lorrelixSoftKeyboard) {
        keyboard = lorrelixSoftKeyboard;
        closeButton = view.findViewById(R.id.close);
        threeRowView = view.findViewById(R.id.three_row);
        fourRowView = view.findViewById(R.id.four_row);
        threeRowSelect = view.findViewById(R.id.three_row_select);
        fourRowSelect = view.findViewById(R.id.four_row_select);
        // A missing preference gives 0, which means four rows. Any non-zero stored value takes the
        // three-row branch below.
        currentRow = PrefUtils.getInt(BaseApp.p,"CURRENT_KZ_KEYBOARD_ROW", 0);
        if (currentRow == 0) {
            fourRowSelect.setVisibility(VISIBLE);
            threeRowSelect.setVisibility(GONE);
        } else {
            threeRowSelect.setVisibility(VISIBLE);
            fourRowSelect.setVisibility(GONE);
        }
        closeButton.setOnClickListener(this);
        threeRowSelect.setOnClickListener(this);
        fourRowSelect.setOnClickListener(this);
        threeRowView.setOnClickListener(this);
        fourRowView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A row image and its selection marker share a case, so tapping either one picks that row.
        // For example, tapping four_row sets currentRow to 0 and leaves only fourRowSelect
        // visible.
        switch (v.getId()) {
            case R.id.three_row_select :
            case R.id.three_row:
                currentRow = 1;
                new EventTracker(BaseApp.p).event("kz_latin_row").put("rowGuideClick","3Row").send();
                fourRowSelect.setVisibility(GONE);
                threeRowSelect.setVisibility(VISIBLE);
                break;
            case R.id.four_row_select:
            case R.id.four_row:
                currentRow = 0;
                new EventTracker(BaseApp.p).event("kz_latin_row").put("rowGuideClick","4Row").send();
                threeRowSelect.setVisibility(GONE);
                fourRowSelect.setVisibility(VISIBLE);
                break;
            // Close only logs and asks the keyboard to remove the guide. Saving happens in
            // onDetachedFromWindow.
            case R.id.close:
                new EventTracker(BaseApp.p).event("kz_latin_row").put("rowGuideClick","close").send();
                keyboard.removeKzGuideRow();
                break;
            default: break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs only after init. It sets IS_SHOW_KZ_ROW_GUIDE to false and then saves and applies
        // currentRow even if the user did not change it, so reloadKeyboard runs on every detach.
        if (keyboard != null) {
            PrefUtils.putBoolean(BaseApp.p,"IS_SHOW_KZ_ROW_GUIDE", false);
            PrefUtils.putInt(BaseApp.p,"CURRENT_KZ_KEYBOARD_ROW", currentRow);
            keyboard.reloadKeyboard(currentRow);
        }
        super.onDetachedFromWindow();
    }


}
