/*
 * Maps the candidate_transliterate layout onto ten typed view fields under a ConstraintLayout
 * root. Callers either inflate the layout, optionally attaching it to a parent, or hand an
 * existing root to bind. Both paths end in bind, which resolves the ten ids one after another and
 * builds the object only if every one is found. Fields are final and set once in the private
 * constructor, so a binding refers to the views of one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.KeyboardEditText;

public final class CandidateTransliterateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView outputLanguage;

  @NonNull
  public final TextView sourceLanguage;

  @NonNull
  public final ImageView translateDirection;

  @NonNull
  public final View translateDivider;

  @NonNull
  public final KeyboardEditText translateEditText;

  @NonNull
  public final ImageView translateLeftConfirm;

  @NonNull
  public final ProgressBar translateProgress;

  @NonNull
  public final ImageView translateRightConfirm;

  @NonNull
  public final ImageView transliterateClose;

  @NonNull
  public final RecyclerView transliterateRecycler;

  /**
   * Private, so instances come only from bind. The argument order must match the field list,
   * because several parameters share a type: the four ImageView arguments could be swapped without
   * a compile error.
   */
  private CandidateTransliterateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView outputLanguage, @NonNull TextView sourceLanguage,
      @NonNull ImageView translateDirection, @NonNull View translateDivider,
      @NonNull KeyboardEditText translateEditText, @NonNull ImageView translateLeftConfirm,
      @NonNull ProgressBar translateProgress, @NonNull ImageView translateRightConfirm,
      @NonNull ImageView transliterateClose, @NonNull RecyclerView transliterateRecycler) {
    this.rootView = rootView;
    this.outputLanguage = outputLanguage;
    this.sourceLanguage = sourceLanguage;
    this.translateDirection = translateDirection;
    this.translateDivider = translateDivider;
    this.translateEditText = translateEditText;
    this.translateLeftConfirm = translateLeftConfirm;
    this.translateProgress = translateProgress;
    this.translateRightConfirm = translateRightConfirm;
    this.transliterateClose = transliterateClose;
    this.transliterateRecycler = transliterateRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CandidateTransliterateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: there is no parent, so no layout params are derived and
    // nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CandidateTransliterateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The attach happens on the next lines, so a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.candidate_transliterate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CandidateTransliterateBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id kept for the error message.
    int id;
    // Lookups run in declaration order and the first missing view wins. If both translate_divider
    // and transliterate_close were absent, id would hold translate_divider at the break and only
    // that name would be reported.
    missingId: {
      id = R.id.output_language;
      TextView outputLanguage = ViewBindings.findChildViewById(rootView, id);
      if (outputLanguage == null) {
        break missingId;
      }

      id = R.id.source_language;
      TextView sourceLanguage = ViewBindings.findChildViewById(rootView, id);
      if (sourceLanguage == null) {
        break missingId;
      }

      id = R.id.translate_direction;
      ImageView translateDirection = ViewBindings.findChildViewById(rootView, id);
      if (translateDirection == null) {
        break missingId;
      }

      id = R.id.translate_divider;
      View translateDivider = ViewBindings.findChildViewById(rootView, id);
      if (translateDivider == null) {
        break missingId;
      }

      id = R.id.translate_editText;
      // The lookup is typed by the assignment target. A view with this id of another class raises
      // ClassCastException here instead of the missing-view error.
      KeyboardEditText translateEditText = ViewBindings.findChildViewById(rootView, id);
      if (translateEditText == null) {
        break missingId;
      }

      id = R.id.translate_left_confirm;
      ImageView translateLeftConfirm = ViewBindings.findChildViewById(rootView, id);
      if (translateLeftConfirm == null) {
        break missingId;
      }

      id = R.id.translate_progress;
      ProgressBar translateProgress = ViewBindings.findChildViewById(rootView, id);
      if (translateProgress == null) {
        break missingId;
      }

      id = R.id.translate_right_confirm;
      ImageView translateRightConfirm = ViewBindings.findChildViewById(rootView, id);
      if (translateRightConfirm == null) {
        break missingId;
      }

      id = R.id.transliterate_close;
      ImageView transliterateClose = ViewBindings.findChildViewById(rootView, id);
      if (transliterateClose == null) {
        break missingId;
      }

      id = R.id.transliterate_recycler;
      RecyclerView transliterateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (transliterateRecycler == null) {
        break missingId;
      }

      // Only the root is cast explicitly. A root that is not a ConstraintLayout throws
      // ClassCastException after all lookups have succeeded.
      return new CandidateTransliterateBinding((ConstraintLayout) rootView, outputLanguage,
          sourceLanguage, translateDirection, translateDivider, translateEditText,
          translateLeftConfirm, translateProgress, translateRightConfirm, transliterateClose,
          transliterateRecycler);
    }
    // Reached only through a break, so id is the one that failed. getResourceName gives a name
    // such as package:id/translate_progress for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
