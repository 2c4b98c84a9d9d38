/*
 * Binds the subs_item layout, a LinearLayout that holds two number and unit text pairs, into one
 * object with non-null fields. inflate creates the view, optionally adds it to a parent, and calls
 * bind. bind looks up the four text views in order and throws for the first one that is missing.
 * The root itself is exposed twice, through getRoot() and through rootContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class SubsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView line1Number;

  @NonNull
  public final TextView line1Unit;

  @NonNull
  public final TextView line2Number;

  @NonNull
  public final TextView line2Unit;

  /**
   * This is the same object as the value that getRoot() returns, since bind casts the one root
   * view for both.
   */
  @NonNull
  public final LinearLayout rootContainer;

  private SubsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView line1Number,
      @NonNull TextView line1Unit, @NonNull TextView line2Number, @NonNull TextView line2Unit,
      @NonNull LinearLayout root) {
    this.root = rootView;
    this.line1Number = line1Number;
    this.line1Unit = line1Unit;
    this.line2Number = line2Number;
    this.line2Unit = line2Unit;
    this.rootContainer = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SubsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is not attached during inflation. addView attaches it only when attachToParent is
    // true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.subs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubsItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks out of this block to the throw, with id holding the id that failed.
    missingId: {
      id = R.id.line1_number;
      TextView line1Number = ViewBindings.findChildViewById(rootView, id);
      if (line1Number == null) {
        break missingId;
      }

      id = R.id.line1_unit;
      TextView line1Unit = ViewBindings.findChildViewById(rootView, id);
      if (line1Unit == null) {
        break missingId;
      }

      id = R.id.line2_number;
      TextView line2Number = ViewBindings.findChildViewById(rootView, id);
      if (line2Number == null) {
        break missingId;
      }

      id = R.id.line2_unit;
      TextView line2Unit = ViewBindings.findChildViewById(rootView, id);
      if (line2Unit == null) {
        break missingId;
      }

      // The root view itself fills rootContainer. This cast throws ClassCastException when the
      // root is not a LinearLayout, and it runs only after all four text views are found.
      LinearLayout root = (LinearLayout) rootView;

      return new SubsItemBinding((LinearLayout) rootView, line1Number, line1Unit, line2Number,
          line2Unit, root);
    }
    // For example, if line1_unit and line2_unit are both absent, the lookups stop at line1_unit,
    // so the message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
