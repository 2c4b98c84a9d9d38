/*
 * Inflates or wraps the suggestion_delete_layout layout, whose root is a SuggestionDeleteLayout.
 * It exposes a delete container, two further LinearLayouts, two ImageViews, and the root a second
 * time as suggestRoot. bind resolves the five child views by ID in field order and throws on the
 * first one that is absent. The inflate overloads delegate to bind after inflating and optionally
 * attaching.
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

import com.lorrelix.ime.view.SuggestionDeleteLayout;
import com.lorrelix.softkeyboard.iraq.R;

public final class SuggestionDeleteLayoutBinding implements ViewBinding {
  @NonNull
  private final SuggestionDeleteLayout rootView;

  @NonNull
  public final LinearLayout deleteContainer;

  @NonNull
  public final LinearLayout suggestDirty;

  @NonNull
  public final ImageView suggestDirtyIv;

  @NonNull
  public final SuggestionDeleteLayout suggestRoot;

  @NonNull
  public final LinearLayout suggestWrong;

  @NonNull
  public final ImageView suggestWrongIv;

  private SuggestionDeleteLayoutBinding(@NonNull SuggestionDeleteLayout rootView,
      @NonNull LinearLayout deleteContainer, @NonNull LinearLayout suggestDirty,
      @NonNull ImageView suggestDirtyIv, @NonNull SuggestionDeleteLayout suggestRoot,
      @NonNull LinearLayout suggestWrong, @NonNull ImageView suggestWrongIv) {
    this.rootView = rootView;
    this.deleteContainer = deleteContainer;
    this.suggestDirty = suggestDirty;
    this.suggestDirtyIv = suggestDirtyIv;
    this.suggestRoot = suggestRoot;
    this.suggestWrong = suggestWrong;
    this.suggestWrongIv = suggestWrongIv;
  }

  @Override
  @NonNull
  public SuggestionDeleteLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned View is the layout root; attaching by hand below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.suggestion_delete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionDeleteLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still holding the failing ID, so the message after the
    // block names the first missing view.
    missingId: {
      id = R.id.delete_container;
      LinearLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.suggest_dirty;
      LinearLayout suggestDirty = ViewBindings.findChildViewById(rootView, id);
      if (suggestDirty == null) {
        break missingId;
      }

      id = R.id.suggest_dirty_iv;
      ImageView suggestDirtyIv = ViewBindings.findChildViewById(rootView, id);
      if (suggestDirtyIv == null) {
        break missingId;
      }

      // suggestRoot is the root itself, taken by cast because findChildViewById searches only
      // below the given view. getRoot and suggestRoot therefore return the same instance, and a
      // root of any other type throws ClassCastException here.
      SuggestionDeleteLayout suggestRoot = (SuggestionDeleteLayout) rootView;

      id = R.id.suggest_wrong;
      LinearLayout suggestWrong = ViewBindings.findChildViewById(rootView, id);
      if (suggestWrong == null) {
        break missingId;
      }

      id = R.id.suggest_wrong_iv;
      ImageView suggestWrongIv = ViewBindings.findChildViewById(rootView, id);
      if (suggestWrongIv == null) {
        break missingId;
      }

      return new SuggestionDeleteLayoutBinding((SuggestionDeleteLayout) rootView, deleteContainer,
          suggestDirty, suggestDirtyIv, suggestRoot, suggestWrong, suggestWrongIv);
    }
    // Example: if the first four lookups succeed but suggest_wrong_iv is absent, id equals
    // R.id.suggest_wrong_iv and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
