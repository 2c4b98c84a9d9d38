/*
 * Binds the popup_album_detail layout: a FrameLayout root holding an image view and a progress
 * bar. bind finds both by ID and keeps them in final fields, and inflate creates the tree and
 * defers to bind. If either view is missing, bind throws and no binding is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class PopupAlbumDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView popupAlbumGif;

  @NonNull
  public final ProgressBar popupAlbumPro;

  private PopupAlbumDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView popupAlbumGif,
      @NonNull ProgressBar popupAlbumPro) {
    this.rootView = rootView;
    this.popupAlbumGif = popupAlbumGif;
    this.popupAlbumPro = popupAlbumPro;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here; the view is added to parent in the next step
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.popup_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAlbumDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popup_album_gif;
      ImageView popupAlbumGif = ViewBindings.findChildViewById(rootView, id);
      if (popupAlbumGif == null) {
        break missingId;
      }

      id = R.id.popup_album_pro;
      ProgressBar popupAlbumPro = ViewBindings.findChildViewById(rootView, id);
      if (popupAlbumPro == null) {
        break missingId;
      }

      // Both lookups passed; the cast requires the layout root to be a FrameLayout.
      return new PopupAlbumDetailBinding((FrameLayout) rootView, popupAlbumGif, popupAlbumPro);
    }
    // This point is reached only through break, with id naming the lookup that failed;
    // popup_album_gif is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
