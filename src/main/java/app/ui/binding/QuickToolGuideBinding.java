/*
 * Binds a guide overlay whose RelativeLayout root holds two guide images and a button image. bind
 * looks up the three images in order and throws with the resource name of the first missing id.
 * guideRoot is not looked up at all but taken from the root view, so it can never cause a failure.
 * Both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuickToolGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView guide1;

  @NonNull
  public final ImageView guide2;

  @NonNull
  public final ImageView guideButton;

  /**
   * Same object as the value returned by getRoot, exposed under a separate name.
   */
  @NonNull
  public final RelativeLayout guideRoot;

  private QuickToolGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView guide1,
      @NonNull ImageView guide2, @NonNull ImageView guideButton,
      @NonNull RelativeLayout guideRoot) {
    this.root = rootView;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guideButton = guideButton;
    this.guideRoot = guideRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuickToolGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated detached and attached by hand, so attachToParent true requires a non-null
   * parent.
   */
  @NonNull
  public static QuickToolGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_tool_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickToolGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guide_1;
      ImageView guide1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide_2;
      ImageView guide2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.guide_button;
      ImageView guideButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      // No lookup is made for guideRoot; the root itself is cast, so a root of another type fails
      // here with ClassCastException before the binding is built.
      RelativeLayout guideRoot = (RelativeLayout) rootView;

      return new QuickToolGuideBinding((RelativeLayout) rootView, guide1, guide2, guideButton,
          guideRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
