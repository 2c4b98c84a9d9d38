/*
 * Binds the guide_banner_view layout, a ConstraintLayout root with one required image child, into
 * a holder that exposes that child as bannerContent. Inflation goes through bind, which throws a
 * NullPointerException naming iv_banner_content if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.NiceImageView;

public final class GuideBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the ID iv_banner_content, so searching the layout for the field name will not find
   * it.
   */
  @NonNull
  public final NiceImageView bannerContent;

  private GuideBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NiceImageView bannerContent) {
    this.rootView = rootView;
    this.bannerContent = bannerContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; when attachToParent is true the root is added to the parent
    // afterwards, so the parent must be non-null.
    View root = inflater.inflate(R.layout.guide_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideBannerBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_banner_content;
      NiceImageView bannerContent = ViewBindings.findChildViewById(rootView, id);
      if (bannerContent == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is anything other than a
      // ConstraintLayout.
      return new GuideBannerBinding((ConstraintLayout) rootView, bannerContent);
    }
    // Reached only through the break, so id still holds iv_banner_content here.
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
