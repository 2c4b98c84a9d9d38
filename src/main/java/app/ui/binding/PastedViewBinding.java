/*
 * Binds the pasted_view layout, a RelativeLayout root with a divider, a close ImageView and three
 * TextViews. inflate builds the tree and hands its root to bind, which looks up the five children
 * in order and throws naming the first missing id. The root is exposed twice, through getRoot and
 * through the pastedViewRoot field, and both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class PastedViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView pastedClose;

  @NonNull
  public final TextView pastedStr;

  @NonNull
  public final TextView pastedTitle;

  @NonNull
  public final TextView pastedTranslate;

  /**
   * Same object as root, kept as a public field so callers can reach the root by name without
   * calling getRoot.
   */
  @NonNull
  public final RelativeLayout pastedViewRoot;

  private PastedViewBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView pastedClose, @NonNull TextView pastedStr, @NonNull TextView pastedTitle,
      @NonNull TextView pastedTranslate, @NonNull RelativeLayout pastedViewRoot) {
    this.root = rootView;
    this.divider = divider;
    this.pastedClose = pastedClose;
    this.pastedStr = pastedStr;
    this.pastedTitle = pastedTitle;
    this.pastedTranslate = pastedTranslate;
    this.pastedViewRoot = pastedViewRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PastedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent only supplying layout params, and added to parent below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.pasted_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastedViewBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    // Five lookups run here. A failure at pasted_title, for instance, leaves id at
    // R.id.pasted_title and skips pasted_translate.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pasted_close;
      ImageView pastedClose = ViewBindings.findChildViewById(rootView, id);
      if (pastedClose == null) {
        break missingId;
      }

      id = R.id.pasted_str;
      TextView pastedStr = ViewBindings.findChildViewById(rootView, id);
      if (pastedStr == null) {
        break missingId;
      }

      id = R.id.pasted_title;
      TextView pastedTitle = ViewBindings.findChildViewById(rootView, id);
      if (pastedTitle == null) {
        break missingId;
      }

      id = R.id.pasted_translate;
      TextView pastedTranslate = ViewBindings.findChildViewById(rootView, id);
      if (pastedTranslate == null) {
        break missingId;
      }

      // The layout's root is itself the pasted view's root.
      RelativeLayout pastedViewRoot = (RelativeLayout) rootView;

      // The same cast is done twice, so root and pastedViewRoot are one object.
      return new PastedViewBinding((RelativeLayout) rootView, divider, pastedClose, pastedStr,
          pastedTitle, pastedTranslate, pastedViewRoot);
    }
    // The failing id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
