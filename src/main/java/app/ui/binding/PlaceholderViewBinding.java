/*
 * Binds the placeholder_view_id layout, whose root is a LinearLayout, to nine public fields plus
 * the private root. inflate inflates the layout and passes the root to bind. bind checks eight
 * required ids in turn and throws with the resource name of the first one not found. Otherwise it
 * builds the binding through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class PlaceholderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View arrow;

  @NonNull
  public final View calculate;

  @NonNull
  public final View candidateFakeIcon;

  @NonNull
  public final View candidatePaste;

  @NonNull
  public final View cursorRow;

  @NonNull
  public final View globalPreview;

  @NonNull
  public final View languageGlobal;

  /**
   * Refers to the same LinearLayout as rootView, so getRoot and this field are two names for one
   * view.
   */
  @NonNull
  public final LinearLayout quickTextRoot;

  @NonNull
  public final View redPoint;

  /**
   * Receives the root twice, as rootView and as quickTextRoot, both supplied by bind from the same
   * view.
   */
  private PlaceholderViewBinding(@NonNull LinearLayout rootView, @NonNull View arrow, @NonNull View calculate,
      @NonNull View candidateFakeIcon, @NonNull View candidatePaste, @NonNull View cursorRow,
      @NonNull View globalPreview, @NonNull View languageGlobal, @NonNull LinearLayout quickTextRoot,
      @NonNull View redPoint) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.calculate = calculate;
    this.candidateFakeIcon = candidateFakeIcon;
    this.candidatePaste = candidatePaste;
    this.cursorRow = cursorRow;
    this.globalPreview = globalPreview;
    this.languageGlobal = languageGlobal;
    this.quickTextRoot = quickTextRoot;
    this.redPoint = redPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_view_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses the same label-and-break flow as the keyboard binding. A null result breaks out with id
   * naming the failed lookup, and only the first missing id is reported.
   */
  @NonNull
  public static PlaceholderViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.arrow;
      View arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.calculate;
      View calculate = ViewBindings.findChildViewById(rootView, id);
      if (calculate == null) {
        break missingId;
      }

      id = R.id.candidate_fake_icon;
      View candidateFakeIcon = ViewBindings.findChildViewById(rootView, id);
      if (candidateFakeIcon == null) {
        break missingId;
      }

      id = R.id.candidate_paste;
      View candidatePaste = ViewBindings.findChildViewById(rootView, id);
      if (candidatePaste == null) {
        break missingId;
      }

      id = R.id.cursor_row;
      View cursorRow = ViewBindings.findChildViewById(rootView, id);
      if (cursorRow == null) {
        break missingId;
      }

      id = R.id.global_preview;
      View globalPreview = ViewBindings.findChildViewById(rootView, id);
      if (globalPreview == null) {
        break missingId;
      }

      id = R.id.language_global;
      View languageGlobal = ViewBindings.findChildViewById(rootView, id);
      if (languageGlobal == null) {
        break missingId;
      }

      // quickTextRoot is the root itself, and findChildViewById searches only below the root, so
      // the root is taken by cast rather than looked up. id is left unchanged, so a later
      // red_point failure still reports red_point.
      LinearLayout quickTextRoot = (LinearLayout) rootView;

      id = R.id.red_point;
      View redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      // A root that is not a LinearLayout has already thrown ClassCastException at the earlier
      // cast, so this cast of the same view cannot fail.
      return new PlaceholderViewBinding((LinearLayout) rootView, arrow, calculate,
          candidateFakeIcon, candidatePaste, cursorRow, globalPreview, languageGlobal,
          quickTextRoot, redPoint);
    }
    // Only reached through a break. If red_point alone is absent, the message ends in
    // id/red_point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
