/*
 * Binds the fragment_ai_head layout: a ConstraintLayout root plus one required ImageView. inflate
 * builds the tree and passes the root to bind. bind looks the image up by id below the root and,
 * if it is absent, fails with a NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAiHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragAiHead;

  private FragmentAiHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragAiHead) {
    this.rootView = rootView;
    this.fragAiHead = fragAiHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards keeps the returned view as this layout's root, which
    // bind then searches.
    View root = inflater.inflate(R.layout.fragment_ai_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view that is missing.
    int id;
    missingId: {
      // Set before the lookup so the failure path can report which id was missing.
      id = R.id.frag_ai_head;
      ImageView fragAiHead = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragAiHead == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException here.
      return new FragmentAiHeadBinding((ConstraintLayout) rootView, fragAiHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
