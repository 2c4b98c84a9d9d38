package com.lorrelix.keyboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The key preview: a small popup above the pressed key that shows what it types. It needs the view
 * to be attached to a window; otherwise nothing is shown.
 */
class PopupController {
    private final KeyboardView view;
    private final TextView previewText;
    private final PopupWindow popup;
    private KeyboardLayout2.Key shownKey;

    PopupController(Context context, KeyboardView view) {
        this.view = view;
        previewText = new TextView(context);
        previewText.setGravity(Gravity.CENTER);
        popup = new PopupWindow(previewText);
        popup.setTouchable(false);
        popup.setClippingEnabled(false);
        popup.setBackgroundDrawable(new ColorDrawable(0));
    }

    void showPreview(KeyboardLayout2.Key key, CharSequence text) {
        if (view.getWindowToken() == null || !view.isShown()) {
            return;
        }
        previewText.setText(text);
        previewText.setTextColor(view.getPreviewTextColor());
        previewText.setTypeface(view.getTypeface());
        previewText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, view.getKeyTextSize() * 1.2f);
        if (view.getPreviewTextBackground() != null) {
            previewText.setBackground(view.getPreviewTextBackground());
        }
        int[] location = view.getLocationInWindow();
        int width = key.width;
        int height = (int) (key.height * 1.2f);
        int x = location[0] + key.left;
        int y = location[1] + key.top - height;
        try {
            if (popup.isShowing()) {
                popup.update(x, y, width, height);
            } else {
                popup.setWidth(width);
                popup.setHeight(height);
                popup.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
            }
            shownKey = key;
        } catch (RuntimeException e) {
            // the window went away between the check and the show
            shownKey = null;
        }
    }

    void hidePreview(KeyboardLayout2.Key key) {
        if (key == shownKey) {
            dismiss();
        }
    }

    void dismiss() {
        shownKey = null;
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    View getPreviewView() {
        return previewText;
    }
}
