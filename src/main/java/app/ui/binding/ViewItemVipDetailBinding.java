/*
 * Binds one task row layout, a ConstraintLayout root with nine required children, to typed fields.
 * The children include the task name, detail, coin amount, icons and button. A row is made through
 * inflate, optionally with a parent whose layout params the root should take, or by passing an
 * existing row view to bind. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first missing id. Otherwise it returns a holder whose getRoot is
 * the row's ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ViewItemVipDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space centerSpace;

  @NonNull
  public final TextView taskButton;

  @NonNull
  public final TextView taskCoin;

  @NonNull
  public final ImageView taskCoinImage;

  @NonNull
  public final TextView taskDetail;

  @NonNull
  public final ImageView taskFinishImage;

  @NonNull
  public final ImageView taskIcon;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final ImageView taskTimeImage;

  private ViewItemVipDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Space centerSpace,
      @NonNull TextView taskButton, @NonNull TextView taskCoin, @NonNull ImageView taskCoinImage,
      @NonNull TextView taskDetail, @NonNull ImageView taskFinishImage,
      @NonNull ImageView taskIcon, @NonNull TextView taskName, @NonNull ImageView taskTimeImage) {
    this.rootView = rootView;
    this.centerSpace = centerSpace;
    this.taskButton = taskButton;
    this.taskCoin = taskCoin;
    this.taskCoinImage = taskCoinImage;
    this.taskDetail = taskDetail;
    this.taskFinishImage = taskFinishImage;
    this.taskIcon = taskIcon;
    this.taskName = taskName;
    this.taskTimeImage = taskTimeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container exists to build the root's layout params, so the row is
    // inflated without them and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemVipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is done afterwards, so the binding
    // wraps the row root even when attachToParent is true; that case requires a non-null parent.
    View root = inflater.inflate(R.layout.view_item_vip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemVipDetailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Setting id before each lookup lets the shared error path report which view was missing.
      // With only task_coin absent, the third check breaks out holding R.id.task_coin.
      id = R.id.center_space;
      Space centerSpace = ViewBindings.findChildViewById(rootView, id);
      if (centerSpace == null) {
        break missingId;
      }

      id = R.id.task_button;
      TextView taskButton = ViewBindings.findChildViewById(rootView, id);
      if (taskButton == null) {
        break missingId;
      }

      id = R.id.task_coin;
      TextView taskCoin = ViewBindings.findChildViewById(rootView, id);
      if (taskCoin == null) {
        break missingId;
      }

      id = R.id.task_coin_image;
      ImageView taskCoinImage = ViewBindings.findChildViewById(rootView, id);
      if (taskCoinImage == null) {
        break missingId;
      }

      id = R.id.task_detail;
      TextView taskDetail = ViewBindings.findChildViewById(rootView, id);
      if (taskDetail == null) {
        break missingId;
      }

      id = R.id.task_finish_image;
      ImageView taskFinishImage = ViewBindings.findChildViewById(rootView, id);
      if (taskFinishImage == null) {
        break missingId;
      }

      id = R.id.task_icon;
      ImageView taskIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskIcon == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.task_time_image;
      ImageView taskTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (taskTimeImage == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root cast throws a ClassCastException
      // if the row root is not a ConstraintLayout.
      return new ViewItemVipDetailBinding((ConstraintLayout) rootView, centerSpace, taskButton,
          taskCoin, taskCoinImage, taskDetail, taskFinishImage, taskIcon, taskName, taskTimeImage);
    }
    // Only the first missing id is named, because the block exits at the first failed check and
    // skips the lookups after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
