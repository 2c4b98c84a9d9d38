/*
 * Wraps the album detail layout so callers get its list and progress bar as typed fields. Both
 * inflate methods load the layout and end in bind. bind looks up each child by id and throws
 * naming the first one it cannot find, so an instance only exists with both children found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class AlbumDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView detailRecycler;

  @NonNull
  public final ProgressBar pushProgressbar;

  private AlbumDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView detailRecycler, @NonNull ProgressBar pushProgressbar) {
    this.rootView = rootView;
    this.detailRecycler = detailRecycler;
    this.pushProgressbar = pushProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches. The addView below does
    // the attaching when asked, so parent must be non-null only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    // A null lookup breaks out with id still holding the missing view's id; when every lookup
    // succeeds, the method returns from inside the block.
    missingId: {
      id = R.id.detail_recycler;
      RecyclerView detailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (detailRecycler == null) {
        break missingId;
      }

      id = R.id.push_progressbar;
      ProgressBar pushProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pushProgressbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here
      // instead of the missing-view error.
      return new AlbumDetailBinding((LinearLayout) rootView, detailRecycler, pushProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
