package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

/**
 * A view binding class for the root of {@code normal_emoji_fragment_load.xml}.
 */
public final class NormalEmojiFragmentLoadBinding implements ViewBinding {
  /** The root view of {@code normal_emoji_fragment_load.xml}. */
  @NonNull
  private final FrameLayout rootView;

  /** A view binding placeholder for the view of {@code load_end_layout} id in {@code normal_emoji_fragment_load.xml}. */
  @NonNull
  public final TextView loadEndLayout;

  /** A view binding placeholder for the view of {@code load_fail_layout} id in {@code normal_emoji_fragment_load.xml}. */
  @NonNull
  public final TextView loadFailLayout;

  /** A view binding placeholder for the view of {@code load_loading_layout} id in {@code normal_emoji_fragment_load.xml}. */
  @NonNull
  public final ProgressBar loadLoadingLayout;

  private NormalEmojiFragmentLoadBinding(@NonNull FrameLayout rootView,
      @NonNull TextView loadEndLayout, @NonNull TextView loadFailLayout,
      @NonNull ProgressBar loadLoadingLayout) {
    this.rootView = rootView;
    this.loadEndLayout = loadEndLayout;
    this.loadFailLayout = loadFailLayout;
    this.loadLoadingLayout = loadLoadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is neither attached nor given layout params from one.
   */
  @NonNull
  public static NormalEmojiFragmentLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only supplies layout params and the root is attached separately, so parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static NormalEmojiFragmentLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.normal_emoji_fragment_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in this order. The first missing one ends the block with id still set to
   * it, and its resource name goes into the exception.
   */
  @NonNull
  public static NormalEmojiFragmentLoadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.load_end_layout;
      TextView loadEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadEndLayout == null) {
        break missingId;
      }

      id = R.id.load_fail_layout;
      TextView loadFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadFailLayout == null) {
        break missingId;
      }

      id = R.id.load_loading_layout;
      ProgressBar loadLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLoadingLayout == null) {
        break missingId;
      }

      // This is reached only when all three views were found. A root that is not a FrameLayout
      // throws ClassCastException here.
      return new NormalEmojiFragmentLoadBinding((FrameLayout) rootView, loadEndLayout, loadFailLayout,
          loadLoadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
