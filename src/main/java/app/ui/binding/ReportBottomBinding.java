/*
 * Wraps an inflated dialog_report_bottom tree rooted at a LinearLayout and holds ten required
 * children: three TextViews, four ImageViews and three LinearLayouts. Either inflate overload
 * inflates the layout and passes it to bind, or a caller can bind an existing tree directly. bind
 * looks up the children in the order of their fields and either returns an instance with every
 * reference set or throws for the first id not found. The three option rows and the three check
 * images are stored as independent fields, and the class keeps no selection state between them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ReportBottomBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView checkFalse;

  @NonNull
  public final ImageView checkInappropriate;

  @NonNull
  public final ImageView checkViolent;

  /**
   * Each option field is typed as LinearLayout, so a view of another class under that id throws
   * ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final LinearLayout optionFalse;

  @NonNull
  public final LinearLayout optionInappropriate;

  @NonNull
  public final LinearLayout optionViolent;

  @NonNull
  public final ImageView reportClose;

  @NonNull
  public final TextView reportSubtitle;

  @NonNull
  public final TextView reportTitle;

  /**
   * Private, so callers reach it only through bind, which has already checked every argument; the
   * constructor only stores them.
   */
  private ReportBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull ImageView checkFalse, @NonNull ImageView checkInappropriate,
      @NonNull ImageView checkViolent, @NonNull LinearLayout optionFalse,
      @NonNull LinearLayout optionInappropriate, @NonNull LinearLayout optionViolent,
      @NonNull ImageView reportClose, @NonNull TextView reportSubtitle,
      @NonNull TextView reportTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.checkFalse = checkFalse;
    this.checkInappropriate = checkInappropriate;
    this.checkViolent = checkViolent;
    this.optionFalse = optionFalse;
    this.optionInappropriate = optionInappropriate;
    this.optionViolent = optionViolent;
    this.reportClose = reportClose;
    this.reportSubtitle = reportSubtitle;
    this.reportTitle = reportTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build LayoutParams; attaching happens through addView,
    // and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_report_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ReportBottomBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and its id is reported.
    int id;
    // Each id is assigned before its lookup, so the break leaves id naming the failed view. For
    // example, if optionViolent and reportTitle are both missing, the seventh lookup breaks first,
    // id holds R.id.optionViolent, and reportTitle is never searched for.
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.checkFalse;
      ImageView checkFalse = ViewBindings.findChildViewById(rootView, id);
      if (checkFalse == null) {
        break missingId;
      }

      id = R.id.checkInappropriate;
      ImageView checkInappropriate = ViewBindings.findChildViewById(rootView, id);
      if (checkInappropriate == null) {
        break missingId;
      }

      id = R.id.checkViolent;
      ImageView checkViolent = ViewBindings.findChildViewById(rootView, id);
      if (checkViolent == null) {
        break missingId;
      }

      id = R.id.optionFalse;
      LinearLayout optionFalse = ViewBindings.findChildViewById(rootView, id);
      if (optionFalse == null) {
        break missingId;
      }

      id = R.id.optionInappropriate;
      LinearLayout optionInappropriate = ViewBindings.findChildViewById(rootView, id);
      if (optionInappropriate == null) {
        break missingId;
      }

      id = R.id.optionViolent;
      LinearLayout optionViolent = ViewBindings.findChildViewById(rootView, id);
      if (optionViolent == null) {
        break missingId;
      }

      id = R.id.reportClose;
      ImageView reportClose = ViewBindings.findChildViewById(rootView, id);
      if (reportClose == null) {
        break missingId;
      }

      id = R.id.reportSubtitle;
      TextView reportSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (reportSubtitle == null) {
        break missingId;
      }

      id = R.id.reportTitle;
      TextView reportTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; a root of a type other than LinearLayout throws
      // ClassCastException here.
      return new ReportBottomBinding((LinearLayout) rootView, btnSubmit, checkFalse,
          checkInappropriate, checkViolent, optionFalse, optionInappropriate, optionViolent,
          reportClose, reportSubtitle, reportTitle);
    }
    // Converts the id left by the break into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
