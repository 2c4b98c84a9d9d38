/*
 * Holds typed references to the text field, recycler list and result image of the
 * activity_combine_emoji layout. bind builds them, either after inflate or from a view the caller
 * already has. It looks the three children up in order and stops at the first absent one, throwing
 * a NullPointerException whose message carries that child's resource name. The ConstraintLayout
 * root is kept private and handed out only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class CombineEmojiBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText combineEt;

  @NonNull
  public final RecyclerView combineRecycler;

  @NonNull
  public final ImageView result;

  private CombineEmojiBinding(@NonNull ConstraintLayout rootView,
                              @NonNull AppCompatEditText combineEt, @NonNull RecyclerView combineRecycler,
                              @NonNull ImageView result) {
    this.rootView = rootView;
    this.combineEt = combineEt;
    this.combineRecycler = combineRecycler;
    this.result = result;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CombineEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CombineEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root rather than the
    // parent. When attachToParent is true the root is added separately, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_combine_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CombineEmojiBinding bind(@NonNull View rootView) {
    int id;
    // Each successful lookup falls through to the next. A break skips the constructor and lands on
    // the error path below.
    missingId: {
      id = R.id.combine_et;
      AppCompatEditText combineEt = ViewBindings.findChildViewById(rootView, id);
      if (combineEt == null) {
        break missingId;
      }

      id = R.id.combine_recycler;
      RecyclerView combineRecycler = ViewBindings.findChildViewById(rootView, id);
      if (combineRecycler == null) {
        break missingId;
      }

      id = R.id.result;
      ImageView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the root is cast to
      // ConstraintLayout.
      return new CombineEmojiBinding((ConstraintLayout) rootView, combineEt, combineRecycler,
          result);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
