/*
 * Gives typed access to the views of the activity_backup layout, whose root is a LinearLayout:
 * text views, buttons, a scroll view and plain separator views. inflate creates the tree detached
 * and passes it to bind. bind finds sixteen child views in a fixed order and fails fast with a
 * NullPointerException naming the first absent id. One child, tool, is not kept as a view; it is
 * wrapped in its own ToolbarBinding, and its inner views are reached through that nested object.
 * All fields are final and are set only by the private constructor that bind calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BackupBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView accountInfo;

  @androidx.annotation.NonNull
  public final TextView backupAccount;

  @androidx.annotation.NonNull
  public final Button backupBtn;

  @androidx.annotation.NonNull
  public final TextView backupHint;

  @androidx.annotation.NonNull
  public final ScrollView backupScroll;

  /**
   * Declared only as View, so its concrete class is whatever the layout puts there; the same holds
   * for divider and separate.
   */
  @androidx.annotation.NonNull
  public final View bottom;

  @androidx.annotation.NonNull
  public final View divider;

  @androidx.annotation.NonNull
  public final TextView lastBackupDetail;

  @androidx.annotation.NonNull
  public final TextView lastBackupTitle;

  @androidx.annotation.NonNull
  public final Button login;

  @androidx.annotation.NonNull
  public final Button restoreBtn;

  @androidx.annotation.NonNull
  public final View separate;

  @androidx.annotation.NonNull
  public final TextView syncHint1;

  @androidx.annotation.NonNull
  public final TextView syncHint2;

  @androidx.annotation.NonNull
  public final TextView syncTitle;

  /**
   * A nested binding rather than a view, built by ToolbarBinding.bind from the view found under id
   * tool.
   */
  @androidx.annotation.NonNull
  public final ToolbarBinding tool;

  private BackupBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView accountInfo, @androidx.annotation.NonNull TextView backupAccount,
      @androidx.annotation.NonNull Button backupBtn, @androidx.annotation.NonNull TextView backupHint,
      @androidx.annotation.NonNull ScrollView backupScroll, @androidx.annotation.NonNull View bottom,
      @androidx.annotation.NonNull View divider, @androidx.annotation.NonNull TextView lastBackupDetail,
      @androidx.annotation.NonNull TextView lastBackupTitle, @androidx.annotation.NonNull Button login,
      @androidx.annotation.NonNull Button restoreBtn, @androidx.annotation.NonNull View separate,
      @androidx.annotation.NonNull TextView syncHint1, @androidx.annotation.NonNull TextView syncHint2,
      @androidx.annotation.NonNull TextView syncTitle, @androidx.annotation.NonNull ToolbarBinding tool) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.backupAccount = backupAccount;
    this.backupBtn = backupBtn;
    this.backupHint = backupHint;
    this.backupScroll = backupScroll;
    this.bottom = bottom;
    this.divider = divider;
    this.lastBackupDetail = lastBackupDetail;
    this.lastBackupTitle = lastBackupTitle;
    this.login = login;
    this.restoreBtn = restoreBtn;
    this.separate = separate;
    this.syncHint1 = syncHint1;
    this.syncHint2 = syncHint2;
    this.syncTitle = syncTitle;
    this.tool = tool;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static BackupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller is responsible for placing getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BackupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root itself and uses
    // parent only to build layout params. Attaching is done below, and only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BackupBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.account_info;
      TextView accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }

      id = R.id.backup_account;
      TextView backupAccount = ViewBindings.findChildViewById(rootView, id);
      if (backupAccount == null) {
        break missingId;
      }

      id = R.id.backup_btn;
      Button backupBtn = ViewBindings.findChildViewById(rootView, id);
      if (backupBtn == null) {
        break missingId;
      }

      id = R.id.backup_hint;
      TextView backupHint = ViewBindings.findChildViewById(rootView, id);
      if (backupHint == null) {
        break missingId;
      }

      id = R.id.backup_scroll;
      ScrollView backupScroll = ViewBindings.findChildViewById(rootView, id);
      if (backupScroll == null) {
        break missingId;
      }

      // This id is taken from the androidx.legacy.v4 R class instead of the app's own R. The
      // lookup and the error reporting work the same way as for the other ids.
      id = androidx.legacy.v4.R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.last_backup_detail;
      TextView lastBackupDetail = ViewBindings.findChildViewById(rootView, id);
      if (lastBackupDetail == null) {
        break missingId;
      }

      id = R.id.last_backup_title;
      TextView lastBackupTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastBackupTitle == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.restore_btn;
      Button restoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreBtn == null) {
        break missingId;
      }

      id = R.id.separate;
      View separate = ViewBindings.findChildViewById(rootView, id);
      if (separate == null) {
        break missingId;
      }

      id = R.id.sync_hint1;
      TextView syncHint1 = ViewBindings.findChildViewById(rootView, id);
      if (syncHint1 == null) {
        break missingId;
      }

      id = R.id.sync_hint2;
      TextView syncHint2 = ViewBindings.findChildViewById(rootView, id);
      if (syncHint2 == null) {
        break missingId;
      }

      id = R.id.sync_title;
      TextView syncTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncTitle == null) {
        break missingId;
      }

      id = R.id.tool;
      // tool is fetched as a plain View and checked for null like the others before it is handed
      // to ToolbarBinding.bind.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // Only the resulting binding is passed on; the raw view is not stored in any field. Any
      // exception thrown inside ToolbarBinding.bind propagates from here and does not go through
      // the missingId path.
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      // The cast requires the root of activity_backup to be a LinearLayout. Another root type
      // throws ClassCastException here, even after every lookup has succeeded.
      return new BackupBinding((LinearLayout) rootView, accountInfo, backupAccount, backupBtn,
          backupHint, backupScroll, bottom, divider, lastBackupDetail, lastBackupTitle, login,
          restoreBtn, separate, syncHint1, syncHint2, syncTitle, binding_tool);
    }
    // Example: with account_info through sync_title all present but tool absent, id is R.id.tool
    // at the break, and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
