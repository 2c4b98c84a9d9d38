/*
 * Binds activity_tools_bar: a ConstraintLayout root with a CustomCandidateView, a nested
 * ConstraintLayout, a RecyclerView, two TextViews, two plain Views and an included layout wrapped
 * by ToolbarBinding. inflate reads the tree detached, optionally adds it to a parent and calls
 * bind, which finds the views in order and builds the included binding last. Any missing id stops
 * bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.CustomCandidateView;

/**
 * A view binding for the activity_tools_bar layout file.
 */
public final class ToolsBarBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final CustomCandidateView candidate;

  /**
   * over and place are typed as plain View, so any view class under those ids is accepted.
   */
  @androidx.annotation.NonNull
  public final View over;

  @androidx.annotation.NonNull
  public final View place;

  @androidx.annotation.NonNull
  public final ConstraintLayout preview;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final TextView resetBtn;

  @androidx.annotation.NonNull
  public final TextView saveBtn;

  /**
   * A nested binding rather than a view: it is the result of ToolbarBinding.bind on the included
   * root, so its views are reached through it.
   */
  @androidx.annotation.NonNull
  public final ToolbarBinding tool;

  /**
   * Private so that only bind builds instances, after every lookup and the nested bind have
   * finished.
   */
  private ToolsBarBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull CustomCandidateView candidate, @androidx.annotation.NonNull View over,
      @androidx.annotation.NonNull View place, @androidx.annotation.NonNull ConstraintLayout preview,
      @androidx.annotation.NonNull RecyclerView recyclerView,
      @androidx.annotation.NonNull TextView resetBtn, @androidx.annotation.NonNull TextView saveBtn,
      @androidx.annotation.NonNull ToolbarBinding tool) {
    this.rootView = rootView;
    this.candidate = candidate;
    this.over = over;
    this.place = place;
    this.preview = preview;
    this.recyclerView = recyclerView;
    this.resetBtn = resetBtn;
    this.saveBtn = saveBtn;
    this.tool = tool;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ToolsBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ToolsBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attach false lets the parent, if given, only shape layout params; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_tools_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ToolsBarBinding bind(@androidx.annotation.NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Lookups run from candidate to tool and stop at the first null; for example, if reset_btn is
    // absent, id holds reset_btn at the break, save_btn and tool are never looked up, and the
    // message names reset_btn.
    missingId: {
      id = R.id.candidate;
      CustomCandidateView candidate = ViewBindings.findChildViewById(rootView, id);
      if (candidate == null) {
        break missingId;
      }

      id = R.id.over;
      View over = ViewBindings.findChildViewById(rootView, id);
      if (over == null) {
        break missingId;
      }

      id = R.id.place;
      View place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.preview;
      // preview is cast to ConstraintLayout on assignment, so a view of another class here throws
      // ClassCastException instead of breaking out.
      ConstraintLayout preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reset_btn;
      TextView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.tool;
      // The include is first found as a plain View, so a missing include is reported by its id
      // here, before ToolbarBinding.bind looks inside it.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind leaves this method unchanged, and only after all other
      // views were found.
      ToolbarBinding toolBinding = ToolbarBinding.bind(tool);

      return new ToolsBarBinding((ConstraintLayout) rootView, candidate, over, place, preview,
          recyclerView, resetBtn, saveBtn, toolBinding);
    }
    // getResourceName maps the id held at the break to its full resource name; failures inside
    // ToolbarBinding.bind do not reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
