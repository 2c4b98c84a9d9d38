/*
 * Binds led_color_dialog, a LinearLayout holding three EditText fields, to typed fields. inflate
 * produces the view tree, and bind resolves led_color_edit, led_index_edit and led_position_edit
 * in that order. A binding is returned only if all three are found. The class itself never reads
 * or parses their text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class LedColorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three EditText fields are final and non-null once constructed, since bind throws before
   * reaching the constructor when any of them is missing.
   */
  @NonNull
  public final EditText ledColorEdit;

  @NonNull
  public final EditText ledIndexEdit;

  @NonNull
  public final EditText ledPositionEdit;

  private LedColorDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText ledColorEdit,
      @NonNull EditText ledIndexEdit, @NonNull EditText ledPositionEdit) {
    this.rootView = rootView;
    this.ledColorEdit = ledColorEdit;
    this.ledIndexEdit = ledIndexEdit;
    this.ledPositionEdit = ledPositionEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LedColorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LedColorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the optional addView below is the only
    // attach; the one-argument overload leaves the root detached and without parent-derived
    // LayoutParams.
    View root = inflater.inflate(R.layout.led_color_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LedColorDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.led_color_edit;
      EditText ledColorEdit = ViewBindings.findChildViewById(rootView, id);
      if (ledColorEdit == null) {
        break missingId;
      }

      id = R.id.led_index_edit;
      EditText ledIndexEdit = ViewBindings.findChildViewById(rootView, id);
      if (ledIndexEdit == null) {
        break missingId;
      }

      id = R.id.led_position_edit;
      EditText ledPositionEdit = ViewBindings.findChildViewById(rootView, id);
      if (ledPositionEdit == null) {
        break missingId;
      }

      return new LedColorDialogBinding((LinearLayout) rootView, ledColorEdit, ledIndexEdit,
          ledPositionEdit);
    }
    // Example: a layout lacking led_index_edit stops right after the color lookup succeeds,
    // leaving id at R.id.led_index_edit, and throws with that name; led_position_edit is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
