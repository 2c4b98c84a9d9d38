/*
 * Binds the view_engine_group layout: a LinearLayout root with an icon, a SwitchCompat, two text
 * views and an AutoRtlLinearLayout title row. inflate creates the tree and calls bind, which
 * resolves the five views by ID in field order. A binding is returned only when every view is
 * found; otherwise bind throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

public final class ViewEngineGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView globalIcon;

  @NonNull
  public final SwitchCompat groupSwitch;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final TextView itemDes;

  @NonNull
  public final AutoRtlLinearLayout titleLinear;

  private ViewEngineGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView globalIcon,
      @NonNull SwitchCompat groupSwitch, @NonNull TextView groupTitle, @NonNull TextView itemDes,
      @NonNull AutoRtlLinearLayout titleLinear) {
    this.rootView = rootView;
    this.globalIcon = globalIcon;
    this.groupSwitch = groupSwitch;
    this.groupTitle = groupTitle;
    this.itemDes = itemDes;
    this.titleLinear = titleLinear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEngineGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEngineGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent, if given, only supplies layout parameters; the
    // attachToParent branch then adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_engine_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEngineGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block with id left at the view being searched; for
    // example, if global_icon and group_switch exist but group_title does not, the third check
    // breaks with id equal to R.id.group_title.
    missingId: {
      id = R.id.global_icon;
      ImageView globalIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalIcon == null) {
        break missingId;
      }

      id = R.id.group_switch;
      SwitchCompat groupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupSwitch == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.item_des;
      TextView itemDes = ViewBindings.findChildViewById(rootView, id);
      if (itemDes == null) {
        break missingId;
      }

      id = R.id.title_linear;
      // The lookup's result is cast to AutoRtlLinearLayout, so the layout element with this ID
      // must be of that type.
      AutoRtlLinearLayout titleLinear = ViewBindings.findChildViewById(rootView, id);
      if (titleLinear == null) {
        break missingId;
      }

      return new ViewEngineGroupBinding((LinearLayout) rootView, globalIcon, groupSwitch,
          groupTitle, itemDes, titleLinear);
    }
    // Only reached through break; the message carries the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
