/*
 * Holds typed references to the seventeen views of the ai_edit_activity layout and to its
 * ConstraintLayout root, so screen code can reach them without its own lookups. Callers either use
 * an inflate overload, which builds the view tree and passes it to bind, or call bind directly on
 * a tree that is already inflated. bind looks up each required id in a fixed order. It builds the
 * binding only after every lookup has succeeded, and the first id that comes back empty aborts
 * with a NullPointerException naming that id. All fields are final and are set once by the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.baselibrary.widgets.RtlLinearLayout;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AiEditBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ProgressBar aiProgress;

  @androidx.annotation.NonNull
  public final ImageView background;

  @androidx.annotation.NonNull
  public final TextView cancel;

  @androidx.annotation.NonNull
  public final AutoRtlLinearLayout editBtn;

  @androidx.annotation.NonNull
  public final RtlLinearLayout editFailGroup;

  @androidx.annotation.NonNull
  public final Space editFailSpace;

  @androidx.annotation.NonNull
  public final Group editMakingGroup;

  @androidx.annotation.NonNull
  public final TextView editRemake;

  @androidx.annotation.NonNull
  public final TextView editSelect;

  @androidx.annotation.NonNull
  public final TextView editTipTv;

  @androidx.annotation.NonNull
  public final ImageView navBack;

  @androidx.annotation.NonNull
  public final ImageView previewIv;

  @androidx.annotation.NonNull
  public final ImageView previewProgress;

  @androidx.annotation.NonNull
  public final LinearLayout progressGroup;

  @androidx.annotation.NonNull
  public final ImageView reportIcon;

  @androidx.annotation.NonNull
  public final RecyclerView resultRv;

  @androidx.annotation.NonNull
  public final AutoRtlLinearLayout toolbar;

  /**
   * Private, so instances come only from bind, which has already checked each of these arguments
   * for null. The parameters bkg and cacel are stored in the fields background and cancel.
   */
  private AiEditBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ProgressBar aiProgress, @androidx.annotation.NonNull ImageView bkg,
      @androidx.annotation.NonNull TextView cacel, @androidx.annotation.NonNull AutoRtlLinearLayout editBtn,
      @androidx.annotation.NonNull RtlLinearLayout editFailGroup, @androidx.annotation.NonNull Space editFailSpace,
      @androidx.annotation.NonNull Group editMakingGroup, @androidx.annotation.NonNull TextView editRemake,
      @androidx.annotation.NonNull TextView editSelect, @androidx.annotation.NonNull TextView editTipTv,
      @androidx.annotation.NonNull ImageView navBack, @androidx.annotation.NonNull ImageView previewIv,
      @androidx.annotation.NonNull ImageView previewProgress, @androidx.annotation.NonNull LinearLayout progressGroup,
      @androidx.annotation.NonNull ImageView reportIcon, @androidx.annotation.NonNull RecyclerView resultRv,
      @androidx.annotation.NonNull AutoRtlLinearLayout toolbar) {
    this.rootView = rootView;
    this.aiProgress = aiProgress;
    this.background = bkg;
    this.cancel = cacel;
    this.editBtn = editBtn;
    this.editFailGroup = editFailGroup;
    this.editFailSpace = editFailSpace;
    this.editMakingGroup = editMakingGroup;
    this.editRemake = editRemake;
    this.editSelect = editSelect;
    this.editTipTv = editTipTv;
    this.navBack = navBack;
    this.previewIv = previewIv;
    this.previewProgress = previewProgress;
    this.progressGroup = progressGroup;
    this.reportIcon = reportIcon;
    this.resultRv = resultRv;
    this.toolbar = toolbar;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AiEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root's XML layout parameters are not applied and the root
    // is left detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AiEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the inflated root and not
    // the parent. A non-null parent still lets the inflater build layout params suited to that
    // parent. Attaching, when asked for, is done by hand just below.
    View root = inflater.inflate(R.layout.ai_edit_activity, parent, false);
    // Passing attachToParent true with a null parent would call addView on null, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AiEditBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it. id is
    // assigned before every lookup, so at that point it still holds the id that was not found.
    missingId: {
      id = R.id.ai_progress;
      ProgressBar aiProgress = ViewBindings.findChildViewById(rootView, id);
      if (aiProgress == null) {
        break missingId;
      }

      // The layout id bkg ends up in the field background.
      id = R.id.bkg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The layout id cacel ends up in the field cancel.
      id = R.id.cacel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      AutoRtlLinearLayout editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.edit_fail_group;
      RtlLinearLayout editFailGroup = ViewBindings.findChildViewById(rootView, id);
      if (editFailGroup == null) {
        break missingId;
      }

      id = R.id.edit_fail_space;
      Space editFailSpace = ViewBindings.findChildViewById(rootView, id);
      if (editFailSpace == null) {
        break missingId;
      }

      id = R.id.edit_making_group;
      Group editMakingGroup = ViewBindings.findChildViewById(rootView, id);
      if (editMakingGroup == null) {
        break missingId;
      }

      id = R.id.edit_remake;
      TextView editRemake = ViewBindings.findChildViewById(rootView, id);
      if (editRemake == null) {
        break missingId;
      }

      id = R.id.edit_select;
      TextView editSelect = ViewBindings.findChildViewById(rootView, id);
      if (editSelect == null) {
        break missingId;
      }

      id = R.id.edit_tip_tv;
      TextView editTipTv = ViewBindings.findChildViewById(rootView, id);
      if (editTipTv == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = ViewBindings.findChildViewById(rootView, id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.preview_iv;
      ImageView previewIv = ViewBindings.findChildViewById(rootView, id);
      if (previewIv == null) {
        break missingId;
      }

      id = R.id.preview_progress;
      ImageView previewProgress = ViewBindings.findChildViewById(rootView, id);
      if (previewProgress == null) {
        break missingId;
      }

      id = R.id.progress_group;
      LinearLayout progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.report_icon;
      ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.result_rv;
      RecyclerView resultRv = ViewBindings.findChildViewById(rootView, id);
      if (resultRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AutoRtlLinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view. The cast assumes the layout's
      // root is a ConstraintLayout; any other root type fails here with a ClassCastException.
      return new AiEditBinding((ConstraintLayout) rootView, aiProgress, background, cancel,
          editBtn, editFailGroup, editFailSpace, editMakingGroup, editRemake, editSelect, editTipTv,
          navBack, previewIv, previewProgress, progressGroup, reportIcon, resultRv, toolbar);
    }
    // Example: if ai_progress is found but bkg is not, the break leaves id equal to R.id.bkg.
    // getResourceName then gives its fully qualified name in package:id/bkg form, and the message
    // names that view. Views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
