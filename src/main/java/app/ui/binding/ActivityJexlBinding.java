/*
 * Wraps an inflated activity_jexl layout so callers reach its text input and result text view as
 * typed fields instead of repeated lookups. Both inflate overloads lead into bind, which looks up
 * each required child by id and builds the instance only when all of them are found. If one is
 * missing, bind throws an exception that names the missing id. The root must be a
 * ConstraintLayout, because bind casts it to that type.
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

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityJexlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView resultTextView;

  private ActivityJexlBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull TextView resultTextView) {
    this.root = rootView;
    this.editText = editText;
    this.resultTextView = resultTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityJexlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
   * the view itself; passing true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityJexlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_jexl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJexlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A missing edit view reports its resource name, of the form package:id/edit, and result_tv is
    // then never searched.
    missingId: {
      id = R.id.edit;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.result_tv;
      TextView resultTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultTextView == null) {
        break missingId;
      }

      return new ActivityJexlBinding((ConstraintLayout) rootView, editText, resultTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
