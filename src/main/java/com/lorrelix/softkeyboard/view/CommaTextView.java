package com.lorrelix.softkeyboard.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the calculator that shows every number in its text with thousands separators,
 * e.g. "12345.678+9000" as "12,345.678+9,000". Only digits before a decimal point are grouped.
 */
public class CommaTextView extends AppCompatTextView {

    public CommaTextView(Context context) {
        super(context);
    }

    public CommaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text == null ? null : addCommas(text.toString()), type);
    }

    /**
     * Groups the integer part of each number in the text by three digits.
     */
    public static String addCommas(String text) {
        StringBuilder out = new StringBuilder(text.length() + 8);
        int i = 0;
        int n = text.length();
        while (i < n) {
            char c = text.charAt(i);
            if (!Character.isDigit(c)) {
                out.append(c);
                i++;
                continue;
            }
            int start = i;
            while (i < n && Character.isDigit(text.charAt(i))) {
                i++;
            }
            // Digits after a decimal point are the fraction and stay as they are.
            boolean fraction = start > 0 && text.charAt(start - 1) == '.';
            String digits = text.substring(start, i);
            if (fraction) {
                out.append(digits);
                continue;
            }
            for (int k = 0; k < digits.length(); k++) {
                if (k > 0 && (digits.length() - k) % 3 == 0) {
                    out.append(',');
                }
                out.append(digits.charAt(k));
            }
        }
        return out.toString();
    }
}
