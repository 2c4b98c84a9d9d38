/*
 * Binds the fragment_ai_emoji_head layout, whose ConstraintLayout root holds one required
 * ImageView, fragAiHead. inflate builds the tree and passes it to bind, which looks up that id and
 * either constructs the binding or throws with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class FragAiEmojiHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragAiHead;

  private FragAiEmojiHeadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fragAiHead) {
    this.rootView = rootView;
    this.fragAiHead = fragAiHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAiEmojiHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAiEmojiHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ai_emoji_head, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAiEmojiHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frag_ai_head;
      ImageView fragAiHead = ViewBindings.findChildViewById(rootView, id);
      if (fragAiHead == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after the single lookup, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new FragAiEmojiHeadBinding((ConstraintLayout) rootView, fragAiHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
