package com.lorrelix.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that holds a keyboard view (its child with id keyboardView, or the first KeyboardView
 * child) and reports symbols picked in it.
 */
public class KeyboardLayout extends FrameLayout {
    /** Told when a symbol is picked from the layout's symbol strip. */
    public interface SymbolClickListener {
        void onSymbolClick(String symbol);
    }

    protected SymbolClickListener symbolClickListener;
    private KeyboardView keyboardView;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSymbolClickListener(SymbolClickListener listener) {
        symbolClickListener = listener;
    }

    protected void onSymbolClick(String symbol) {
        if (symbolClickListener != null) {
            symbolClickListener.onSymbolClick(symbol);
        }
    }

    /** Made when the layout has no keyboard view child. */
    protected KeyboardView createKeyboardView() {
        return new LorrelixKeyboardView(getContext(), null);
    }

    public KeyboardView getKeyboardView() {
        if (keyboardView == null) {
            View view = findViewById(R.id.keyboardView);
            if (view instanceof KeyboardView) {
                keyboardView = (KeyboardView) view;
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof KeyboardView) {
                        keyboardView = (KeyboardView) getChildAt(i);
                        break;
                    }
                }
            }
            if (keyboardView == null) {
                keyboardView = createKeyboardView();
                keyboardView.setId(R.id.keyboardView);
                addView(keyboardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        return keyboardView;
    }
}
