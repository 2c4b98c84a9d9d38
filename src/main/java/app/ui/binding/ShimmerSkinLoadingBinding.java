/*
 * Inflates or wraps the shimmer_skin_loading layout, whose root is a ShimmerLayout. It exposes six
 * nested SkinLoadingItemBinding objects instead of raw views. bind finds each item container by ID
 * and at once hands it to SkinLoadingItemBinding.bind, so building this binding also builds all
 * six child bindings. The inflate overloads only add inflation and optional attaching in front of
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class ShimmerSkinLoadingBinding implements ViewBinding {
  @NonNull
  private final ShimmerLayout rootView;

  @NonNull
  public final SkinLoadingItemBinding item1;

  @NonNull
  public final SkinLoadingItemBinding item2;

  @NonNull
  public final SkinLoadingItemBinding item3;

  @NonNull
  public final SkinLoadingItemBinding item4;

  @NonNull
  public final SkinLoadingItemBinding item5;

  @NonNull
  public final SkinLoadingItemBinding item6;

  private ShimmerSkinLoadingBinding(@NonNull ShimmerLayout rootView,
      @NonNull SkinLoadingItemBinding item1, @NonNull SkinLoadingItemBinding item2,
      @NonNull SkinLoadingItemBinding item3, @NonNull SkinLoadingItemBinding item4,
      @NonNull SkinLoadingItemBinding item5, @NonNull SkinLoadingItemBinding item6) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
  }

  @Override
  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerSkinLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerSkinLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the root View is returned; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.shimmer_skin_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerSkinLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_1;
      // Typed as a plain View because the nested binding, not this class, resolves the views
      // inside each item.
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // The nested bind runs before the next item is looked up. A failure inside item_1's own
      // children therefore comes from SkinLoadingItemBinding.bind before item_2 is checked, and
      // nothing here catches it.
      SkinLoadingItemBinding binding_item1 = SkinLoadingItemBinding.bind(item1);

      id = R.id.item_2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      SkinLoadingItemBinding binding_item2 = SkinLoadingItemBinding.bind(item2);

      id = R.id.item_3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      SkinLoadingItemBinding binding_item3 = SkinLoadingItemBinding.bind(item3);

      id = R.id.item_4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      SkinLoadingItemBinding binding_item4 = SkinLoadingItemBinding.bind(item4);

      id = R.id.item_5;
      View item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }
      SkinLoadingItemBinding binding_item5 = SkinLoadingItemBinding.bind(item5);

      id = R.id.item_6;
      View item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }
      SkinLoadingItemBinding binding_item6 = SkinLoadingItemBinding.bind(item6);

      // Throws ClassCastException if the root is not a ShimmerLayout.
      return new ShimmerSkinLoadingBinding((ShimmerLayout) rootView, binding_item1, binding_item2,
          binding_item3, binding_item4, binding_item5, binding_item6);
    }
    // Example: if items 1 to 3 bind but item_4 is absent, the three nested bindings already built
    // are dropped, and the message names item_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
