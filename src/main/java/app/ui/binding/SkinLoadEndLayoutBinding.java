/*
 * Gives callers the skin_load_end_layout's LinearLayout root and three LinearLayouts as typed
 * final fields. skinEndArea is the root itself, and the other two are children found by id. Both
 * inflate overloads end in bind, where a missing child aborts with a NullPointerException naming
 * its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SkinLoadEndLayoutBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout allCategory;

  @androidx.annotation.NonNull
  public final LinearLayout customSkin;

  /**
   * Same object as rootView; bind assigns the root to both.
   */
  @androidx.annotation.NonNull
  public final LinearLayout skinEndArea;

  private SkinLoadEndLayoutBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull LinearLayout allCategory, @androidx.annotation.NonNull LinearLayout customSkin,
      @androidx.annotation.NonNull LinearLayout skinEndArea) {
    this.rootView = rootView;
    this.allCategory = allCategory;
    this.customSkin = customSkin;
    this.skinEndArea = skinEndArea;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SkinLoadEndLayoutBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SkinLoadEndLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation: the parent only supplies layout parameters. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.skin_load_end_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SkinLoadEndLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // all_category is checked before custom_skin, so if both are missing the message names
    // all_category.
    missingId: {
      id = R.id.all_category;
      LinearLayout allCategory = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (allCategory == null) {
        break missingId;
      }

      id = R.id.custom_skin;
      LinearLayout customSkin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customSkin == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since the child search skips the root. A root
      // that is not a LinearLayout fails here with ClassCastException, after both lookups pass.
      LinearLayout skinEndArea = (LinearLayout) rootView;

      return new SkinLoadEndLayoutBinding((LinearLayout) rootView, allCategory, customSkin,
          skinEndArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
