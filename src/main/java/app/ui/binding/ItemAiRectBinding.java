/*
 * Binds a list item with an image, a name, a selection icon and a selection background under a
 * ConstraintLayout root. inflate inflates detached, optionally adds the view to its parent, and
 * hands the view to bind. bind resolves the four children in order and returns a binding only when
 * each one is found. When one is absent, the id recorded before the failed lookup becomes the
 * exception message, so callers see which view the layout lacks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.NiceImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAiRectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final NiceImageView aiImage;

  @NonNull
  public final TextView aiName;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final View selectedBackground;

  private ItemAiRectBinding(@NonNull ConstraintLayout rootView, @NonNull NiceImageView aiImage,
      @NonNull TextView aiName, @NonNull ImageView selectedIcon,
      @NonNull View selectedBackground) {
    this.root = rootView;
    this.aiImage = aiImage;
    this.aiName = aiName;
    this.selectedIcon = selectedIcon;
    this.selectedBackground = selectedBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiRectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with false gives the view proper layout parameters without attaching; with
   * attachToParent true, a null parent throws at addView.
   */
  @NonNull
  public static ItemAiRectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_rect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiRectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ai_image;
      NiceImageView aiImage = (NiceImageView) ViewBindings.findChildViewById(rootView, id);
      if (aiImage == null) {
        break missingId;
      }

      id = R.id.ai_name;
      TextView aiName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aiName == null) {
        break missingId;
      }

      // Uses the Material Components resource class for this id while the other three come from
      // the app's R, so the layout must declare that library's selected id.
      id = com.google.android.material.R.id.selected;
      ImageView selectedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.selected_bkg;
      // Stored as a plain View, so no cast constrains the type of this background view.
      View selectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectedBackground == null) {
        break missingId;
      }

      return new ItemAiRectBinding((ConstraintLayout) rootView, aiImage, aiName, selectedIcon,
          selectedBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
