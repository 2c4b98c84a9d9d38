/*
 * Binds the view_input_help_group layout, a LinearLayout root containing a switch, a title text
 * and an image, into a holder with final references to those three views. inflate inflates the
 * layout detached, adds it to the parent only when asked, and passes it to bind. bind can also be
 * called on a copy that is already inflated. Lookups stop at the first absent child and throw a
 * NullPointerException whose message carries that child's resource name.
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

public final class ViewInputHelpGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat groupSwitch;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final ImageView inputHelpImage;

  private ViewInputHelpGroupBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat groupSwitch, @NonNull TextView groupTitle,
      @NonNull ImageView inputHelpImage) {
    this.rootView = rootView;
    this.groupSwitch = groupSwitch;
    this.groupTitle = groupTitle;
    this.inputHelpImage = inputHelpImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputHelpGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputHelpGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attachToParent set to true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_input_help_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputHelpGroupBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run group_switch, group_title, input_help_image. For example, if group_title and
    // input_help_image are both missing, the error names group_title.
    missingId: {
      id = R.id.group_switch;
      // findChildViewById is generic, so a view of another class under group_switch shows up as a
      // ClassCastException at this assignment rather than as null.
      SwitchCompat groupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupSwitch == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.input_help_image;
      ImageView inputHelpImage = ViewBindings.findChildViewById(rootView, id);
      if (inputHelpImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even when all three
      // children were found.
      return new ViewInputHelpGroupBinding((LinearLayout) rootView, groupSwitch, groupTitle,
          inputHelpImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
