/*
 * Wraps the input_helper_item layout, whose root is itself a ComboTextView. No child lookup
 * happens: bind casts the root and stores it twice, as root and as inputHelperText, so both fields
 * point at the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.ComboTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;

public final class InputHelperItemBinding implements ViewBinding {
  @NonNull
  private final ComboTextView root;

  @NonNull
  public final ComboTextView inputHelperText;

  private InputHelperItemBinding(@NonNull ComboTextView rootView,
      @NonNull ComboTextView inputHelperTextView) {
    this.root = rootView;
    this.inputHelperText = inputHelperTextView;
  }

  @Override
  @NonNull
  public ComboTextView getRoot() {
    return root;
  }

  @NonNull
  public static InputHelperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputHelperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_helper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputHelperItemBinding bind(@NonNull View rootView) {
    // With no ID lookups there is no missing-view path, so a null root is rejected here with its
    // own message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ComboTextView throws ClassCastException at this cast.
    ComboTextView inputHelperTextView = (ComboTextView) rootView;
    return new InputHelperItemBinding((ComboTextView) rootView, inputHelperTextView);
  }
}
