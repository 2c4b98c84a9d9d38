/*
 * Binds the skin dialog layout, a LinearLayout root holding one required Button, choose_image.
 * inflate builds the tree and passes it to bind, which finds the button by id and wraps both. A
 * missing button aborts with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class SkinDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button chooseImage;

  private SkinDialogBinding(@NonNull LinearLayout rootView, @NonNull Button chooseImage) {
    this.rootView = rootView;
    this.chooseImage = chooseImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so only the explicit addView attaches; a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_skin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that could not be found.
    int id;
    // With a single lookup the block either returns or breaks with id already set to
    // R.id.choose_image.
    missingId: {
      id = R.id.choose_image;
      Button chooseImage = ViewBindings.findChildViewById(rootView, id);
      if (chooseImage == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout runs only after the button is found.
      return new SkinDialogBinding((LinearLayout) rootView, chooseImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
