/*
 * Gives typed access to the views of the activity_emoji_group_detail layout. inflate builds the
 * view tree from the layout resource, optionally adds it to a parent, then hands the root to bind.
 * bind looks up ten required children by id and fails on the first one it cannot find. The
 * resulting object holds the root and those children in final fields, so callers reach the views
 * through these fields instead of repeated lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ActivityEmojiGroupDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. Its type matches the cast
   * done in bind, so a layout whose root is not a ConstraintLayout fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout bottomGroup;

  @NonNull
  public final TextView btnExportWhatsapp;

  @NonNull
  public final TextView btnUseKeyboard;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final FrameLayout deleteGroup;

  @NonNull
  public final RecyclerView gridRecyclerView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView menuDelete;

  @NonNull
  public final TextView menuDone;

  @NonNull
  public final LinearLayout normalButtons;

  /**
   * Only bind calls this, and only after every child has been found, so each field is non-null by
   * the time an instance exists.
   */
  private ActivityEmojiGroupDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomGroup, @NonNull TextView btnExportWhatsapp,
      @NonNull TextView btnUseKeyboard, @NonNull TextView deleteButton,
      @NonNull FrameLayout deleteGroup, @NonNull RecyclerView gridRecyclerView,
      @NonNull ProgressBar loading, @NonNull ImageView menuDelete, @NonNull TextView menuDone,
      @NonNull LinearLayout normalButtons) {
    this.root = rootView;
    this.bottomGroup = bottomGroup;
    this.btnExportWhatsapp = btnExportWhatsapp;
    this.btnUseKeyboard = btnUseKeyboard;
    this.deleteButton = deleteButton;
    this.deleteGroup = deleteGroup;
    this.gridRecyclerView = gridRecyclerView;
    this.loading = loading;
    this.menuDelete = menuDelete;
    this.menuDone = menuDone;
    this.normalButtons = normalButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityEmojiGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmojiGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, while the attach
    // is done separately below. Because of this the returned view is always the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_emoji_group_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmojiGroupDetailBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing id.
    // For example, if btn_use_keyboard is absent, the first two lookups succeed, id is left at
    // R.id.btn_use_keyboard, and the later ids are never checked.
    missingId: {
      id = R.id.bottom_group;
      LinearLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.btn_export_whatsapp;
      TextView btnExportWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnExportWhatsapp == null) {
        break missingId;
      }

      id = R.id.btn_use_keyboard;
      TextView btnUseKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnUseKeyboard == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_group;
      FrameLayout deleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.grid_recycler_view;
      RecyclerView gridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gridRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.menu_delete;
      ImageView menuDelete = ViewBindings.findChildViewById(rootView, id);
      if (menuDelete == null) {
        break missingId;
      }

      id = R.id.menu_done;
      TextView menuDone = ViewBindings.findChildViewById(rootView, id);
      if (menuDone == null) {
        break missingId;
      }

      id = R.id.normal_buttons;
      LinearLayout normalButtons = ViewBindings.findChildViewById(rootView, id);
      if (normalButtons == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new ActivityEmojiGroupDetailBinding((ConstraintLayout) rootView, bottomGroup,
          btnExportWhatsapp, btnUseKeyboard, deleteButton, deleteGroup, gridRecyclerView, loading,
          menuDelete, menuDone, normalButtons);
    }
    // The numeric id is turned back into its resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
