/*
 * Binds skin_big_category, a FrameLayout holding two TextViews, to typed fields. bind checks
 * big_category before big_category_more, so when both are absent only big_category is reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class SkinBigCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bigCategory;

  @NonNull
  public final TextView bigCategoryMore;

  private SkinBigCategoryBinding(@NonNull FrameLayout rootView, @NonNull TextView bigCategory,
      @NonNull TextView bigCategoryMore) {
    this.rootView = rootView;
    this.bigCategory = bigCategory;
    this.bigCategoryMore = bigCategoryMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinBigCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinBigCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent, if given, only supplies LayoutParams; whether the view is attached is decided
    // by attachToParent on the next line.
    View root = inflater.inflate(R.layout.skin_big_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinBigCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // Each lookup writes id before searching, so after a break the error path below knows which
      // id failed without any extra bookkeeping.
      id = R.id.big_category;
      TextView bigCategory = ViewBindings.findChildViewById(rootView, id);
      if (bigCategory == null) {
        break missingId;
      }

      id = R.id.big_category_more;
      TextView bigCategoryMore = ViewBindings.findChildViewById(rootView, id);
      if (bigCategoryMore == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; both TextViews are already known to
      // be non-null at this point.
      return new SkinBigCategoryBinding((FrameLayout) rootView, bigCategory, bigCategoryMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
