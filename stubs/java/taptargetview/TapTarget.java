/*
 * Stand-in for TapTargetView (com.getkeepsafe.taptargetview, relocated by the app to package taptargetview;
 * the served AAR lives in the upstream package). Written from the callers: a target view with a title
 * and description, and the looks the app sets.
 */
package taptargetview;

import android.view.View;

public class TapTarget {
    final View view;
    final CharSequence title;
    final CharSequence description;
    int dimColorRes;
    int outerCircleColorRes;
    int textColorRes;
    int titleTextSize = 20;
    boolean cancelable = true;
    boolean transparentTarget;

    private TapTarget(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(view, title, description);
    }

    public TapTarget dimColor(int colorRes) {
        dimColorRes = colorRes;
        return this;
    }

    public TapTarget outerCircleColor(int colorRes) {
        outerCircleColorRes = colorRes;
        return this;
    }

    public TapTarget textColor(int colorRes) {
        textColorRes = colorRes;
        return this;
    }

    /** In sp. */
    public TapTarget titleTextSize(int sp) {
        titleTextSize = sp;
        return this;
    }

    public TapTarget cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TapTarget transparentTarget(boolean transparent) {
        transparentTarget = transparent;
        return this;
    }
}
