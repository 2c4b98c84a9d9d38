package com.lorrelix.softkeyboard.translate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * The language names of the floating translate window's spinners.
 */
public class LanguageSpinnerAdapter extends ArrayAdapter<String> {

    public LanguageSpinnerAdapter(Context context, String[] languages) {
        super(context, android.R.layout.simple_spinner_item, languages);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /** The width of the widest drop-down row, so that no language name is cut. */
    public int measureDropDownWidth(Spinner spinner) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int max = 0;
        View row = null;
        ViewGroup parent = spinner;
        for (int i = 0; i < getCount(); i++) {
            row = getDropDownView(i, row, parent);
            row.measure(widthSpec, widthSpec);
            max = Math.max(max, row.getMeasuredWidth());
        }
        return max;
    }
}
