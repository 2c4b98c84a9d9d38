/*
 * Holds typed references to the views of the effect_fragment_head layout, a LinearLayout root with
 * one SwitchCompat. Both inflate overloads create the layout and pass it to bind, which looks the
 * switch up by ID once and keeps it, so callers reach it through the public field instead of
 * searching again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EffectFragmentHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SwitchCompat showParticle;

  private EffectFragmentHeadBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat showParticle) {
    this.root = rootView;
    this.showParticle = showParticle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EffectFragmentHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectFragmentHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false, so the inflater returns the inflated view itself for
    // bind while parent still supplies layout params. Adding the view is left to the separate
    // addView call, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.effect_fragment_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectFragmentHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.show_particle;
      SwitchCompat showParticle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (showParticle == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new EffectFragmentHeadBinding((LinearLayout) rootView, showParticle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
