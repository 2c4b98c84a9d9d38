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

/** Binds the subscribe_item layout of SubscribeItemView: two lines of a number and its unit. */
public final class SubscribeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView line1Number;

  @NonNull
  public final TextView line1Unit;

  @NonNull
  public final TextView line2Number;

  @NonNull
  public final TextView line2Unit;

  @NonNull
  public final LinearLayout rootContainer;

  private SubscribeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView line1Number,
      @NonNull TextView line1Unit, @NonNull TextView line2Number, @NonNull TextView line2Unit,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.line1Number = line1Number;
    this.line1Unit = line1Unit;
    this.line2Number = line2Number;
    this.line2Unit = line2Unit;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscribe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.line1_number;
      TextView line1Number = ViewBindings.findChildViewById(rootView, id);
      if (line1Number == null) {
        break missingId;
      }
      id = R.id.line1_unit;
      TextView line1Unit = ViewBindings.findChildViewById(rootView, id);
      if (line1Unit == null) {
        break missingId;
      }
      id = R.id.line2_number;
      TextView line2Number = ViewBindings.findChildViewById(rootView, id);
      if (line2Number == null) {
        break missingId;
      }
      id = R.id.line2_unit;
      TextView line2Unit = ViewBindings.findChildViewById(rootView, id);
      if (line2Unit == null) {
        break missingId;
      }
      LinearLayout rootContainer = (LinearLayout) rootView;
      return new SubscribeItemBinding((LinearLayout) rootView, line1Number, line1Unit, line2Number,
          line2Unit, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
