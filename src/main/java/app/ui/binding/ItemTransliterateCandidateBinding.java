/*
 * Holds the LinearLayout root of item_transliterate_candidate together with its single TextView.
 * Both inflate overloads reach bind. bind finds the TextView by id under the root, casts the root
 * to LinearLayout, and throws a NullPointerException naming the id when the TextView is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ItemTransliterateCandidateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTransliterateTv;

  private ItemTransliterateCandidateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemTransliterateTv) {
    this.rootView = rootView;
    this.itemTransliterateTv = itemTransliterateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransliterateCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransliterateCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that bind always receives the layout's own root.
    // When attachToParent is true the root is added afterwards, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.item_transliterate_candidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransliterateCandidateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.item_transliterate_tv;
      // With only one lookup, id can only be R.id.item_transliterate_tv when the block is left, so
      // the exception always names that view.
      TextView itemTransliterateTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTransliterateTv == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout throws ClassCastException here, even though
      // its child was found.
      return new ItemTransliterateCandidateBinding((LinearLayout) rootView, itemTransliterateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
