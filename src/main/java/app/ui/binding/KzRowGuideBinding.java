/*
 * Binds the views of the kz_row_guide_view layout, whose root is a KzRowGuideView, into one object
 * with a non-null field for each child. inflate creates the layout, optionally adds it to a
 * parent, and then calls bind. bind finds each child by id in a fixed order and either returns the
 * filled object or throws an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.view.KzRowGuideView;

public final class KzRowGuideBinding implements ViewBinding {
  /**
   * This is the same view as kzRowGuideRoot, since bind passes the cast root view for both.
   */
  @NonNull
  private final KzRowGuideView root;

  @NonNull
  public final ImageView closeButton;

  /**
   * The divider is typed as a plain View, so any view class under the divider id satisfies the
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView fourRowImage;

  @NonNull
  public final ImageView fourRowSelectImage;

  @NonNull
  public final KzRowGuideView kzRowGuideRoot;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final ImageView threeRowImage;

  @NonNull
  public final ImageView threeRowSelectImage;

  private KzRowGuideBinding(@NonNull KzRowGuideView rootView, @NonNull ImageView close,
      @NonNull View divider, @NonNull ImageView fourRow, @NonNull ImageView fourRowSelect,
      @NonNull KzRowGuideView kzRowGuideRoot, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull ImageView threeRow, @NonNull ImageView threeRowSelect) {
    this.root = rootView;
    this.closeButton = close;
    this.divider = divider;
    this.fourRowImage = fourRow;
    this.fourRowSelectImage = fourRowSelect;
    this.kzRowGuideRoot = kzRowGuideRoot;
    this.text1 = text1;
    this.text2 = text2;
    this.threeRowImage = threeRow;
    this.threeRowSelectImage = threeRowSelect;
  }

  @Override
  @NonNull
  public KzRowGuideView getRoot() {
    return root;
  }

  @NonNull
  public static KzRowGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KzRowGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is only applied through addView. When it is true, parent must not be null.
    View root = inflater.inflate(R.layout.kz_row_guide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KzRowGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // When a lookup returns null, the code breaks out of this block to the throw, and id still
    // names the view that was missing.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.four_row;
      ImageView fourRow = ViewBindings.findChildViewById(rootView, id);
      if (fourRow == null) {
        break missingId;
      }

      id = R.id.four_row_select;
      ImageView fourRowSelect = ViewBindings.findChildViewById(rootView, id);
      if (fourRowSelect == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a KzRowGuideView. It runs after
      // four_row_select but before text1 is checked.
      KzRowGuideView kzRowGuideRoot = (KzRowGuideView) rootView;

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // This id is read from a different library's R class than the other lookups. The lookup
      // succeeds only if that value matches the id used in the inflated layout.
      id = com.yy.yyeva.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.three_row;
      ImageView threeRow = ViewBindings.findChildViewById(rootView, id);
      if (threeRow == null) {
        break missingId;
      }

      id = R.id.three_row_select;
      ImageView threeRowSelect = ViewBindings.findChildViewById(rootView, id);
      if (threeRowSelect == null) {
        break missingId;
      }

      // The root view is passed twice, once as the binding root and once as kzRowGuideRoot.
      return new KzRowGuideBinding((KzRowGuideView) rootView, close, divider, fourRow, fourRowSelect,
          kzRowGuideRoot, text1, text2, threeRow, threeRowSelect);
    }
    // Because the lookups run in order, if close and text1 are both absent, the message names
    // close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
