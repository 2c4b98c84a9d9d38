/*
 * Wraps the paste_pin_popup layout, whose FrameLayout root contains a TextView hint. bind exposes
 * the root twice, through getRoot and as pastePinHintRoot. It looks up only the hint, so the one
 * failure it can report is a missing hint.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class PastePinPopupBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout root;

  @androidx.annotation.NonNull
  public final TextView hint;

  /**
   * Same object as root; bind assigns both from rootView.
   */
  @androidx.annotation.NonNull
  public final FrameLayout pastePinHintRoot;

  private PastePinPopupBinding(@androidx.annotation.NonNull FrameLayout root,
      @androidx.annotation.NonNull TextView hint,
      @androidx.annotation.NonNull FrameLayout pastePinHintRoot) {
    this.root = root;
    this.hint = hint;
    this.pastePinHintRoot = pastePinHintRoot;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static PastePinPopupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PastePinPopupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only contributes layout params. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.paste_pin_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PastePinPopupBinding bind(@androidx.annotation.NonNull View rootView) {
    // The root layout itself doubles as the hint container.
    int id;
    missingId: {
      TextView hint = ViewBindings.findChildViewById(rootView, R.id.hint);
      if (hint == null) {
        // id is assigned only on this failure path. Because this is the only break, that is enough
        // for Java's rule that id be definitely assigned before the throw reads it.
        id = R.id.hint;
        break missingId;
      }

      // No lookup is done for this field, so it cannot raise the missing-view error.
      FrameLayout pastePinHintRoot = (FrameLayout) rootView;

      return new PastePinPopupBinding((FrameLayout) rootView, hint, pastePinHintRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
