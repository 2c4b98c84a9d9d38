/*
 * Gives callers the item_sticker_selection layout's root ConstraintLayout and four child views as
 * typed final fields. Both inflate overloads end in bind, which finds each child by id and builds
 * the instance. bind can also take a root that was inflated elsewhere. A missing child stops
 * construction with a NullPointerException naming its id, so an instance exists only when every
 * field was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemStickerSelectionBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final CardView cardView;

  @androidx.annotation.NonNull
  public final ImageView ivCheck;

  @androidx.annotation.NonNull
  public final ImageView ivSticker;

  @androidx.annotation.NonNull
  public final View vOverlay;

  private ItemStickerSelectionBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull CardView cardView, @androidx.annotation.NonNull ImageView ivCheck,
      @androidx.annotation.NonNull ImageView ivSticker, @androidx.annotation.NonNull View vOverlay) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCheck = ivCheck;
    this.ivSticker = ivSticker;
    this.vOverlay = vOverlay;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemStickerSelectionBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemStickerSelectionBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached even when attaching was asked for: parent only supplies layout
    // parameters, and the view is added by hand below. Passing true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_sticker_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemStickerSelectionBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the throw
    // with id still naming that view. Lookups run in this order, so the first missing one is the
    // one reported.
    missingId: {
      id = R.id.card_view;
      // A view of another type under this id gives a ClassCastException rather than the
      // missing-view error.
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_sticker;
      ImageView ivSticker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      id = R.id.v_overlay;
      View vOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vOverlay == null) {
        break missingId;
      }

      return new ItemStickerSelectionBinding((ConstraintLayout) rootView, cardView, ivCheck,
          ivSticker, vOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
