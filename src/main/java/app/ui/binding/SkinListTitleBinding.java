/*
 * Binds skin_list_title, a LinearLayout with one required TextView, skin_list_title_tv. With a
 * single lookup, bind checks it directly rather than through a labeled block. It throws a
 * NullPointerException naming the resource when the view is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SkinListTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView skinListTitleTv;

  private SkinListTitleBinding(@NonNull LinearLayout root, @NonNull TextView skinListTitleTv) {
    this.root = root;
    this.skinListTitleTv = skinListTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SkinListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skin_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinListTitleBinding bind(@NonNull View rootView) {
    // Looked up among the root's descendants; a view under this id that is not a TextView throws a
    // ClassCastException before the null check.
    TextView skinListTitleTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.skin_list_title_tv);
    if (skinListTitleTv == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.skin_list_title_tv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a LinearLayout, otherwise this cast throws a ClassCastException.
    return new SkinListTitleBinding((LinearLayout) rootView, skinListTitleTv);
  }
}
