/*
 * Holds typed references to the views of the frag_ai_emoji layout so callers reach them without
 * repeated lookups. Both inflate overloads build the tree and hand its root to bind. bind finds
 * each required child by id in a fixed order and throws a NullPointerException naming the first
 * one absent. The toolbar child is wrapped in its own ToolbarBinding instead of being exposed as a
 * plain view. All references are final, so a binding stays tied to the one tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;
import com.lorrelix.view.RoundImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AiEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRtlLinearLayout aiEmojiTipGroup;

  @NonNull
  public final RoundImageView aiEmojiTipImage;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView check;

  @NonNull
  public final ImageView emptyRefresh;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final View placeHolder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Private so that instances come only from bind, after every child has been found non-null under
   * one root.
   */
  private AiEmojiBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRtlLinearLayout aiEmojiTipGroup, @NonNull RoundImageView aiEmojiTipImage,
      @NonNull ImageView cancel, @NonNull TextView check, @NonNull ImageView emptyRefresh,
      @NonNull ConstraintLayout emptyView, @NonNull View placeHolder,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.aiEmojiTipGroup = aiEmojiTipGroup;
    this.aiEmojiTipImage = aiEmojiTipImage;
    this.cancel = cancel;
    this.check = check;
    this.emptyRefresh = emptyRefresh;
    this.emptyView = emptyView;
    this.placeHolder = placeHolder;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater give the root layout params from it even when not
   * attaching. attachToParent true needs a non-null parent, since addView is called on it
   * directly.
   */
  @NonNull
  public static AiEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_ai_emoji, parent, false);
    if (attachToParent) {
      // Adding by hand after inflating with false keeps root as the layout's own root, which is
      // what bind must receive.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiEmojiBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id lives outside the labeled block so it is still in scope after a break. Each step sets it
    // before looking up, so it names the view that failed.
    missingId: {
      id = R.id.ai_emoji_tip_group;
      AutoRtlLinearLayout aiEmojiTipGroup = ViewBindings.findChildViewById(rootView, id);
      if (aiEmojiTipGroup == null) {
        break missingId;
      }

      id = R.id.ai_emoji_tip_image;
      RoundImageView aiEmojiTipImage = ViewBindings.findChildViewById(rootView, id);
      if (aiEmojiTipImage == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.check;
      TextView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.empty_refresh;
      ImageView emptyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (emptyRefresh == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.placeHolder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The presence check above runs first, so ToolbarBinding.bind is only given a non-null view.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The root is cast last, so a root that is not a LinearLayout fails with a
      // ClassCastException rather than the missing-view message.
      return new AiEmojiBinding((LinearLayout) rootView, aiEmojiTipGroup, aiEmojiTipImage, cancel,
          check, emptyRefresh, emptyView, placeHolder, recyclerView, swipeRefreshLayout,
          binding_toolbarLayout);
    }
    // Reached only by a break. If, say, the cancel view is absent, id still holds R.id.cancel and
    // the message ends with that id's full resource name in package:id/cancel form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
