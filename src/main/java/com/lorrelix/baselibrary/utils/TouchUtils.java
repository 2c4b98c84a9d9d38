package com.lorrelix.baselibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/** Touch helpers of the screens with input boxes. */
public final class TouchUtils {
    private TouchUtils() {
    }

    /** On a touch down outside all of inputViews, hides the soft keyboard. */
    public static void hideKeyboardOnOutsideTouch(Activity activity, MotionEvent ev, List<View> inputViews) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN || inputViews == null) {
            return;
        }
        Rect rect = new Rect();
        for (View view : inputViews) {
            if (view != null && view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return;
            }
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
