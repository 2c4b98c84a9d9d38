package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class InputHelperContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View closeDivider;

  @NonNull
  public final ImageView inputHelperClose;

  @NonNull
  public final RecyclerView inputHelperRecyclerView;

  private InputHelperContainerBinding(@NonNull LinearLayout rootView,
      @NonNull View closeDivider, @NonNull ImageView inputHelperClose,
      @NonNull RecyclerView inputHelperRecyclerView) {
    this.rootView = rootView;
    this.closeDivider = closeDivider;
    this.inputHelperClose = inputHelperClose;
    this.inputHelperRecyclerView = inputHelperRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputHelperContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputHelperContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attachToRoot is false; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.input_helper_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputHelperContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // Lookup order fixes which id gets reported: if both close_divider and input_helper_close are
    // absent, only close_divider appears in the exception.
    missingId: {
      id = R.id.close_divider;
      View closeDivider = ViewBindings.findChildViewById(rootView, id);
      if (closeDivider == null) {
        break missingId;
      }

      id = R.id.input_helper_close;
      ImageView inputHelperClose = ViewBindings.findChildViewById(rootView, id);
      if (inputHelperClose == null) {
        break missingId;
      }

      id = R.id.input_helper_recyclerView;
      RecyclerView inputHelperRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inputHelperRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a layout whose root is another type
      // fails here with ClassCastException after all children were found.
      return new InputHelperContainerBinding((LinearLayout) rootView, closeDivider,
          inputHelperClose, inputHelperRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
