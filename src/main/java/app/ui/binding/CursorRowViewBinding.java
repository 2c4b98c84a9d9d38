/*
 * Holds typed references to the six named child views of the cursor_row_view layout, under a
 * ConstraintLayout root. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each child by id in a fixed order. It either returns a binding with every field set or
 * throws, naming the first id it could not find. Callers then read the public fields and use
 * getRoot to place the row in a hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CursorRowViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoRtlLinearLayout all;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final ImageView cursorRowBack;

  @NonNull
  public final ImageView cursorRowIv;

  @NonNull
  public final SwitchCompat cursorRowSc;

  @NonNull
  public final TextView cursorRowTitle;

  private CursorRowViewBinding(@NonNull ConstraintLayout rootView, @NonNull AutoRtlLinearLayout all,
      @NonNull CheckBox check, @NonNull ImageView cursorRowBack, @NonNull ImageView cursorRowIv,
      @NonNull SwitchCompat cursorRowSc, @NonNull TextView cursorRowTitle) {
    this.rootView = rootView;
    this.all = all;
    this.check = check;
    this.cursorRowBack = cursorRowBack;
    this.cursorRowIv = cursorRowIv;
    this.cursorRowSc = cursorRowSc;
    this.cursorRowTitle = cursorRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CursorRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CursorRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching happens
    // below, so bind always gets the layout's own root. If attachToParent is true and parent is
    // null, addView throws.
    View root = inflater.inflate(R.layout.cursor_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CursorRowViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id first, so a break leaves id on the first missing view. If check is
    // absent, id equals R.id.check and the four later lookups never run.
    missingId: {
      id = R.id.all;
      AutoRtlLinearLayout all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.cursor_row_back;
      ImageView cursorRowBack = ViewBindings.findChildViewById(rootView, id);
      if (cursorRowBack == null) {
        break missingId;
      }

      id = R.id.cursor_row_iv;
      ImageView cursorRowIv = ViewBindings.findChildViewById(rootView, id);
      if (cursorRowIv == null) {
        break missingId;
      }

      id = R.id.cursor_row_sc;
      SwitchCompat cursorRowSc = ViewBindings.findChildViewById(rootView, id);
      if (cursorRowSc == null) {
        break missingId;
      }

      id = R.id.cursor_row_title;
      TextView cursorRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (cursorRowTitle == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new CursorRowViewBinding((ConstraintLayout) rootView, all, check, cursorRowBack,
          cursorRowIv, cursorRowSc, cursorRowTitle);
    }
    // getResourceName returns text in package:id/entry form, so a missing check view ends the
    // message in id/check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
