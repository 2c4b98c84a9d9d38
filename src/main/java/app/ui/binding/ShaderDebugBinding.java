/*
 * Binds the four switches of the activity_shader_debug layout, whose root is a LinearLayout, to
 * final fields. Both inflate overloads build the tree and hand it to bind. bind looks the switches
 * up in a fixed order and either returns a binding holding all of them or throws, naming the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class ShaderDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SwitchCompat remoteSwitch;

  @NonNull
  public final SwitchCompat showLog;

  @NonNull
  public final SwitchCompat showMetrics;

  @NonNull
  public final SwitchCompat vulkan;

  /**
   * Private: only bind creates instances, after confirming that all four switches exist.
   */
  private ShaderDebugBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat remoteSwitch,
      @NonNull SwitchCompat showLog, @NonNull SwitchCompat showMetrics, @NonNull SwitchCompat vulkan) {
    this.root = rootView;
    this.remoteSwitch = remoteSwitch;
    this.showLog = showLog;
    this.showMetrics = showMetrics;
    this.vulkan = vulkan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShaderDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ShaderDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, comes back for bind. parent
    // still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_shader_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShaderDebugBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id holding the failed id, skipping the return.
    missingId: {
      id = R.id.remote_switch;
      SwitchCompat remoteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (remoteSwitch == null) {
        break missingId;
      }

      id = R.id.show_log;
      SwitchCompat showLog = ViewBindings.findChildViewById(rootView, id);
      if (showLog == null) {
        break missingId;
      }

      id = R.id.show_metrics;
      SwitchCompat showMetrics = ViewBindings.findChildViewById(rootView, id);
      if (showMetrics == null) {
        break missingId;
      }

      id = R.id.vulkan;
      SwitchCompat vulkan = ViewBindings.findChildViewById(rootView, id);
      if (vulkan == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ShaderDebugBinding((LinearLayout) rootView, remoteSwitch, showLog, showMetrics,
          vulkan);
    }
    // Only the first missing switch is named. Example: if show_log is absent, remote_switch is
    // found first, then the break leaves id as R.id.show_log and the message ends in id/show_log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
