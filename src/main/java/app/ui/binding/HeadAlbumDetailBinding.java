/*
 * Wraps an inflated head_album_detail tree rooted at a LinearLayout and holds nine required
 * children: three ImageViews, four TextViews, a RelativeLayout and one plain View. Both inflate
 * overloads lead into bind, which looks the children up in declaration order and either builds the
 * instance or throws for the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class HeadAlbumDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView albumDetailPreview;

  @NonNull
  public final TextView albumDetailTips;

  /**
   * Typed as plain View, so a widget of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View albumDivide;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout head;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private HeadAlbumDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView albumDetailPreview, @NonNull TextView albumDetailTips,
      @NonNull View albumDivide, @NonNull ImageView albumImage, @NonNull TextView button,
      @NonNull TextView description, @NonNull RelativeLayout head, @NonNull ImageView icon,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.albumDetailPreview = albumDetailPreview;
    this.albumDetailTips = albumDetailTips;
    this.albumDivide = albumDivide;
    this.albumImage = albumImage;
    this.button = button;
    this.description = description;
    this.head = head;
    this.icon = icon;
    this.name = name;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; addView does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.head_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadAlbumDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and its id is reported.
    int id;
    // As the lookups proceed, id always holds the id being searched, so a break leaves it naming
    // the missing view. For example, if only description is absent, the first five lookups succeed
    // and the message reports description.
    missingId: {
      id = R.id.album_detail_preview;
      // The generic result is checked against ImageView on assignment, so a view of a different
      // class under this id throws ClassCastException instead of taking the missing-view path.
      ImageView albumDetailPreview = ViewBindings.findChildViewById(rootView, id);
      if (albumDetailPreview == null) {
        break missingId;
      }

      id = R.id.album_detail_tips;
      TextView albumDetailTips = ViewBindings.findChildViewById(rootView, id);
      if (albumDetailTips == null) {
        break missingId;
      }

      id = R.id.album_divide;
      View albumDivide = ViewBindings.findChildViewById(rootView, id);
      if (albumDivide == null) {
        break missingId;
      }

      id = R.id.album_image;
      ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.head;
      RelativeLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // Unlike the other ids, this one comes from a different package's R class; the search uses
      // only its integer value, so the icon view in the layout must carry that same id.
      id = com.yy.yyeva.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws.
      return new HeadAlbumDetailBinding((LinearLayout) rootView, albumDetailPreview,
          albumDetailTips, albumDivide, albumImage, button, description, head, icon, name);
    }
    // Uses the id left behind by the break, so the message names whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
