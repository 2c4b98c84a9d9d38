package d0;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The obfuscated name of androidx.viewbinding.ViewBindings, as the bindings call it.
 */
public final class b_2 {

    private b_2() {
    }

    /** ViewBindings.findChildViewById. */
    public static <T extends View> T a(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
