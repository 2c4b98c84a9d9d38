/*
 * Keeps direct references to the views of the candidates_popup layout. Callers can then reach
 * backspace, cancel, up, down, the right LinearLayout and the candidatesList RecyclerView without
 * their own lookups. Both inflate overloads create the layout and pass its root to bind. bind
 * resolves each child once and returns a holder whose fields never change. bind also accepts a
 * view tree that was inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CandidatesPopupBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView backspace;

  @androidx.annotation.NonNull
  public final TextView cancel;

  @androidx.annotation.NonNull
  public final RecyclerView candidatesList;

  @androidx.annotation.NonNull
  public final ImageView down;

  @androidx.annotation.NonNull
  public final LinearLayout right;

  @androidx.annotation.NonNull
  public final ImageView up;

  private CandidatesPopupBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView backspace, @androidx.annotation.NonNull TextView cancel,
      @androidx.annotation.NonNull RecyclerView candidatesList, @androidx.annotation.NonNull ImageView down,
      @androidx.annotation.NonNull LinearLayout right, @androidx.annotation.NonNull ImageView up) {
    this.rootView = rootView;
    this.backspace = backspace;
    this.cancel = cancel;
    this.candidatesList = candidatesList;
    this.down = down;
    this.right = right;
    this.up = up;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static CandidatesPopupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static CandidatesPopupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent with attach set to false, so it builds layout params from
    // parent but still returns the inflated root. Attaching happens in the next step. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.candidates_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static CandidatesPopupBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break therefore leaves id naming the first view
    // not found, and later views are never looked up. Example: backspace is found but cancel is
    // not, so id holds the cancel id and the message names it.
    missingId: {
      id = R.id.backspace;
      ImageView backspace = ViewBindings.findChildViewById(rootView, id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.candidates_list;
      RecyclerView candidatesList = ViewBindings.findChildViewById(rootView, id);
      if (candidatesList == null) {
        break missingId;
      }

      id = R.id.down;
      ImageView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = androidx.legacy.v4.R.id.right;
      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = androidx.appcompat.R.id.up;
      ImageView up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every child was
      // found.
      return new CandidatesPopupBinding((ConstraintLayout) rootView, backspace, cancel,
          candidatesList, down, right, up);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
