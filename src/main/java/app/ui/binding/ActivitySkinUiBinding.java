/*
 * Wraps the activity_skin_ui layout, whose ConstraintLayout root holds an edit field, a text view
 * and a RecyclerView, in a holder with one final field per view. Callers either use one of the two
 * inflate overloads, both of which end in bind, or call bind directly on a view already inflated
 * from that layout. bind reports the first missing child by its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ActivitySkinUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RecyclerView uiRecycler;

  private ActivitySkinUiBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edit,
      @NonNull TextView textView, @NonNull RecyclerView uiRecycler) {
    this.rootView = rootView;
    this.edit = edit;
    this.textView = textView;
    this.uiRecycler = uiRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkinUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkinUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens explicitly below; a true flag therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_skin_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkinUiBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run edit, tv, ui_recycler, and that order decides which ID the error names when
      // several are absent.
      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // The field textView is looked up under the ID tv, so the field name and the layout ID
      // differ.
      id = R.id.tv;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.ui_recycler;
      RecyclerView uiRecycler = ViewBindings.findChildViewById(rootView, id);
      if (uiRecycler == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout, even if all three
      // children exist.
      return new ActivitySkinUiBinding((ConstraintLayout) rootView, edit, textView, uiRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
