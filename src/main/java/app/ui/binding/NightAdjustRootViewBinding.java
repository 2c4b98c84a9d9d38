/*
 * Binds the night_adjust_root_view layout, whose root is a NightAdjustView, to fields for the moon
 * and sun images and the AutoRtlSeekBar. inflate creates the tree, attaches it only on request,
 * and passes the root to bind. bind looks up moon, night_seekbar and sun in that order and throws
 * NullPointerException naming the first one missing. The root appears twice in the result: as the
 * private rootView returned by getRoot and as the public nightAdjustRootView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.view.NightAdjustView;
import com.lorrelix.view.AutoRtlSeekBar;

public final class NightAdjustRootViewBinding implements ViewBinding {
  @NonNull private final NightAdjustView rootView;

  @NonNull public final ImageView moon;

  /**
   * The same object as rootView; it is exposed publicly under the layout root's ID name.
   */
  @NonNull public final NightAdjustView nightAdjustRootView;

  @NonNull public final AutoRtlSeekBar nightSeekbar;

  @NonNull public final ImageView sun;

  private NightAdjustRootViewBinding(@NonNull NightAdjustView rootView, @NonNull ImageView moon,
      @NonNull NightAdjustView nightAdjustRootView, @NonNull AutoRtlSeekBar nightSeekbar,
      @NonNull ImageView sun) {
    this.rootView = rootView;
    this.moon = moon;
    this.nightAdjustRootView = nightAdjustRootView;
    this.nightSeekbar = nightSeekbar;
    this.sun = sun;
  }

  @Override
  @NonNull
  public NightAdjustView getRoot() {
    return rootView;
  }

  @NonNull
  public static NightAdjustRootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NightAdjustRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root rather than the parent, so the cast to
    // NightAdjustView in bind applies to the right view.
    View root = inflater.inflate(R.layout.night_adjust_root_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NightAdjustRootViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.moon;
      ImageView moon = ViewBindings.findChildViewById(rootView, id);
      if (moon == null) {
        break missingId;
      }

      // No lookup happens here: the root itself serves as nightAdjustRootView, so this step never
      // breaks out, though a root of another type throws ClassCastException.
      NightAdjustView nightAdjustRootView = (NightAdjustView) rootView;

      id = R.id.night_seekbar;
      AutoRtlSeekBar nightSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (nightSeekbar == null) {
        break missingId;
      }

      id = R.id.sun;
      ImageView sun = ViewBindings.findChildViewById(rootView, id);
      if (sun == null) {
        break missingId;
      }

      // The first two arguments are the same object, cast from the same root.
      return new NightAdjustRootViewBinding((NightAdjustView) rootView, moon, nightAdjustRootView,
          nightSeekbar, sun);
    }
    // Example: if moon is found but night_seekbar is not, id holds R.id.night_seekbar and sun is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
