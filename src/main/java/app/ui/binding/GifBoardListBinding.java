/*
 * Wraps the gif_board_list layout, whose FrameLayout root holds a RecyclerView and an empty-state
 * TextView hint. inflate builds the tree and passes it to bind. bind finds both children by id and
 * either returns a binding holding them or throws, naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class GifBoardListBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout root;

  @androidx.annotation.NonNull
  public final TextView emptyTextHint;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  private GifBoardListBinding(@androidx.annotation.NonNull FrameLayout root,
      @androidx.annotation.NonNull TextView emptyTextHint,
      @androidx.annotation.NonNull RecyclerView recyclerView) {
    this.root = root;
    this.emptyTextHint = emptyTextHint;
    this.recyclerView = recyclerView;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static GifBoardListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static GifBoardListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only supplies layout params. addView attaches
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gif_board_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static GifBoardListBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, so when both children are missing the message names
    // empty_text_hint, the first one checked.
    missingId: {
      id = R.id.empty_text_hint;
      TextView emptyTextHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextHint == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the FrameLayout cast throws ClassCastException if
      // the bound view has another type.
      return new GifBoardListBinding((FrameLayout) rootView, emptyTextHint, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
