/*
 * Binds the text setting layout, whose root is a TextSettingView. It holds cancel and confirm
 * texts, plus a title and a seek bar for each of the candidate and keyboard settings. inflate
 * creates the tree from view_text_setting, and bind looks up the six children in a fixed order,
 * building the binding only when all are found. If one is missing, the exception names the first
 * missing ID, and later children are not checked. getRoot gives back the TextSettingView itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.view.TextSettingView;
import com.lorrelix.view.AutoRtlSeekBar;

public final class ViewTextSettingBinding implements ViewBinding {

    @androidx.annotation.NonNull
    public final TextView cancelText;

    @androidx.annotation.NonNull
    public final AutoRtlSeekBar candidateSeekbar;

    @androidx.annotation.NonNull
    public final TextView candidateTitle;

    @androidx.annotation.NonNull
    public final TextView confirmText;

    @androidx.annotation.NonNull
    public final AutoRtlSeekBar keyboardSeekbar;

    @androidx.annotation.NonNull
    public final TextView keyboardTitle;

    @androidx.annotation.NonNull
    private final TextSettingView root;

    /**
     * Private; bind passes views it has already null-checked, so each public field is set once and
     * is never null.
     */
    private ViewTextSettingBinding(@androidx.annotation.NonNull TextSettingView rootView,
                                   @androidx.annotation.NonNull TextView cancel,
                                   @androidx.annotation.NonNull AutoRtlSeekBar candidateSeekbar,
                                   @androidx.annotation.NonNull TextView candidateTitle,
                                   @androidx.annotation.NonNull TextView confirm,
                                   @androidx.annotation.NonNull AutoRtlSeekBar keyboardSeekbar,
                                   @androidx.annotation.NonNull TextView keyboardTitle) {
        this.root = rootView;
        this.cancelText = cancel;
        this.candidateSeekbar = candidateSeekbar;
        this.candidateTitle = candidateTitle;
        this.confirmText = confirm;
        this.keyboardSeekbar = keyboardSeekbar;
        this.keyboardTitle = keyboardTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public TextSettingView getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ViewTextSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ViewTextSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                 @androidx.annotation.Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Attaching is left to addView below, so the root is added only when asked. That path
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.view_text_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ViewTextSettingBinding bind(@androidx.annotation.NonNull View rootView) {
        // id holds the first child view that could not be found
        int id;
        // Lookups follow field order: cancel, candidate_seekbar, candidate_title, confirm,
        // keyboard_seekbar, keyboard_title. If cancel and candidate_seekbar exist but
        // candidate_title does not, the block exits with id equal to R.id.candidate_title, and the
        // remaining three are not searched.
        missingId: {
            id = R.id.cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.candidate_seekbar;
            AutoRtlSeekBar candidateSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (candidateSeekbar == null) {
                break missingId;
            }

            id = R.id.candidate_title;
            TextView candidateTitle = ViewBindings.findChildViewById(rootView, id);
            if (candidateTitle == null) {
                break missingId;
            }

            // The found view is cast to TextView on assignment, so a view of another type under
            // this ID fails with ClassCastException.
            id = R.id.confirm;
            TextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.keyboard_seekbar;
            AutoRtlSeekBar keyboardSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (keyboardSeekbar == null) {
                break missingId;
            }

            id = R.id.keyboard_title;
            TextView keyboardTitle = ViewBindings.findChildViewById(rootView, id);
            if (keyboardTitle == null) {
                break missingId;
            }

            // The root must be a TextSettingView for this cast to succeed.
            return new ViewTextSettingBinding((TextSettingView) rootView, cancelText,
                    candidateSeekbar, candidateTitle, confirmText, keyboardSeekbar, keyboardTitle);
        }
        // Resolves the missing ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
