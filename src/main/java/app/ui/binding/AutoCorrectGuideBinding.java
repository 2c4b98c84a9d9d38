/*
 * Inflates or wraps the dialog_auto_correct_guide layout and exposes its button, inner container,
 * image and text as typed final fields. The inflate overloads pass the new root to bind, which
 * resolves the four views in a fixed order and stops at the first that cannot be found, reporting
 * its resource name in a NullPointerException. The root must be a LinearLayout, because bind casts
 * it before building the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

/**
 * Provides static methods to create and inflate {@link AutoCorrectGuideBinding} instances.
 */
public final class AutoCorrectGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button correctBtnOk;

  @NonNull
  public final LinearLayout correctContainer;

  @NonNull
  public final ImageView correctIv;

  @NonNull
  public final TextView correctTv;

  /**
   * Arguments are positional, so their order must match the call at the end of bind; rootView and
   * correctContainer share the LinearLayout type, so swapping them would compile and bind the
   * wrong views.
   */
  private AutoCorrectGuideBinding(@NonNull LinearLayout rootView, @NonNull Button correctBtnOk,
      @NonNull LinearLayout correctContainer, @NonNull ImageView correctIv,
      @NonNull TextView correctTv) {
    this.rootView = rootView;
    this.correctBtnOk = correctBtnOk;
    this.correctContainer = correctContainer;
    this.correctIv = correctIv;
    this.correctTv = correctTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoCorrectGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is attached nowhere, so
    // the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoCorrectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds suitable layout params without attaching; parent must be
    // non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_auto_correct_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoCorrectGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a break leaves this block id still holds
    // the missing view; e.g. if correct_iv is absent, the button and container lookups succeed and
    // the message names correct_iv.
    missingId: {
      id = R.id.correct_btn_ok;
      Button correctBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (correctBtnOk == null) {
        break missingId;
      }

      id = R.id.correct_container;
      LinearLayout correctContainer = ViewBindings.findChildViewById(rootView, id);
      if (correctContainer == null) {
        break missingId;
      }

      id = R.id.correct_iv;
      ImageView correctIv = ViewBindings.findChildViewById(rootView, id);
      if (correctIv == null) {
        break missingId;
      }

      id = R.id.correct_tv;
      TextView correctTv = ViewBindings.findChildViewById(rootView, id);
      if (correctTv == null) {
        break missingId;
      }

      return new AutoCorrectGuideBinding((LinearLayout) rootView, correctBtnOk, correctContainer,
          correctIv, correctTv);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
