/*
 * Binds tools_candidate, a LinearLayout holding nine ImageViews, to public fields. inflate creates
 * the view tree and passes it to bind. bind resolves the nine ids one after another and builds the
 * binding only after every lookup succeeds. Callers reach each button through its field and the
 * container through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ToolsCandidateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView cursorCut;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  /**
   * llAll, llCopy and llPaste are typed as ImageView, so the views under llall, llcopy and llpaste
   * must be ImageViews, or the assignments in bind throw ClassCastException.
   */
  @NonNull
  public final ImageView llAll;

  @NonNull
  public final ImageView llCopy;

  @NonNull
  public final ImageView llPaste;

  @NonNull
  public final ImageView pasteBoard;

  @NonNull
  public final ImageView quickTextBoard;

  /**
   * The constructor takes the views in the same order that bind finds them; every argument is
   * already non-null, because bind reaches this call only after all nine checks pass.
   */
  private ToolsCandidateBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageView cursorCut, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull ImageView llAll, @NonNull ImageView llCopy, @NonNull ImageView llPaste,
      @NonNull ImageView pasteBoard, @NonNull ImageView quickTextBoard) {
    this.rootView = rootView;
    this.close = close;
    this.cursorCut = cursorCut;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llAll = llAll;
    this.llCopy = llCopy;
    this.llPaste = llPaste;
    this.pasteBoard = pasteBoard;
    this.quickTextBoard = quickTextBoard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tools_candidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsCandidateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Lookups run in this fixed order, and the first null among the nine ends the search, so the
    // views listed after it are never searched for.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cursor_cut;
      ImageView cursorCut = ViewBindings.findChildViewById(rootView, id);
      if (cursorCut == null) {
        break missingId;
      }

      // The field ivLeft is filled from the id ivleft; renaming that id in the layout also changes
      // this R.id constant, and the lookup must use the new name.
      id = R.id.ivleft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivright;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.llall;
      ImageView llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.llcopy;
      ImageView llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.llpaste;
      ImageView llPaste = ViewBindings.findChildViewById(rootView, id);
      if (llPaste == null) {
        break missingId;
      }

      id = R.id.paste_board;
      ImageView pasteBoard = ViewBindings.findChildViewById(rootView, id);
      if (pasteBoard == null) {
        break missingId;
      }

      id = R.id.quick_text_board;
      ImageView quickTextBoard = ViewBindings.findChildViewById(rootView, id);
      if (quickTextBoard == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine children are found, so a root of the
      // wrong type surfaces as ClassCastException rather than as a missing-id error.
      return new ToolsCandidateBinding((LinearLayout) rootView, close, cursorCut, ivLeft, ivRight,
          llAll, llCopy, llPaste, pasteBoard, quickTextBoard);
    }
    // Example: if the first six ids resolve and llpaste is missing, id is R.id.llpaste here. The
    // message then reads "Missing required view with ID: " followed by that full resource name,
    // and paste_board and quick_text_board are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
