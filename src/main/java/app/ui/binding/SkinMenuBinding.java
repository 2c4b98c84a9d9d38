/*
 * Holds the two ImageViews of the skin_menu layout, mySkin and skinSearch, together with their
 * AutoRtlLinearLayout root. inflate builds the tree and hands it to bind. bind looks up both
 * images and returns the holder, or throws naming the first image that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SkinMenuBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final AutoRtlLinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView mySkin;

  @androidx.annotation.NonNull
  public final ImageView skinSearch;

  private SkinMenuBinding(@androidx.annotation.NonNull AutoRtlLinearLayout rootView,
      @androidx.annotation.NonNull ImageView mySkin, @androidx.annotation.NonNull ImageView skinSearch) {
    this.rootView = rootView;
    this.mySkin = mySkin;
    this.skinSearch = skinSearch;
  }

  @Override
  @androidx.annotation.NonNull
  public AutoRtlLinearLayout getRoot() {
    // Returns the narrower AutoRtlLinearLayout type instead of View, so callers can use its own
    // methods without casting.
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SkinMenuBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SkinMenuBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach pattern as the other holders: layout params come from parent, and adding to
    // parent is a separate, optional step.
    View root = inflater.inflate(R.layout.skin_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SkinMenuBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // mySkin is checked before skinSearch. When both are absent, the message names my_skin.
      id = R.id.my_skin;
      ImageView mySkin = ViewBindings.findChildViewById(rootView, id);
      if (mySkin == null) {
        break missingId;
      }

      id = R.id.skin_search;
      ImageView skinSearch = ViewBindings.findChildViewById(rootView, id);
      if (skinSearch == null) {
        break missingId;
      }

      // The root cast is the last step, so a wrong root type surfaces as ClassCastException only
      // after both images are found.
      return new SkinMenuBinding((AutoRtlLinearLayout) rootView, mySkin, skinSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
