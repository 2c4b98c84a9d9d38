package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.view.MiniSettingViews;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for mini_setting_root_view. Its root is a MiniSettingViews, and the layout must use that
 * class as its root element or the casts throw.
 */
public final class MiniSettingRootViewBinding implements ViewBinding {
  @NonNull
  private final MiniSettingViews root;

  @NonNull
  public final RecyclerView miniSettingRecyclerview;

  @NonNull
  public final MiniSettingViews miniSettingViewRoot;

  private MiniSettingRootViewBinding(@NonNull MiniSettingViews root,
      @NonNull RecyclerView miniSettingRecyclerview,
      @NonNull MiniSettingViews miniSettingViewRoot) {
    this.root = root;
    this.miniSettingRecyclerview = miniSettingRecyclerview;
    this.miniSettingViewRoot = miniSettingViewRoot;
  }

  @Override
  @NonNull
  public MiniSettingViews getRoot() {
    return root;
  }

  @NonNull
  public static MiniSettingRootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniSettingRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mini_setting_root_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniSettingRootViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    // With a single lookup, a break always means mini_setting_recyclerview was not found.
    missingId: {
      id = R.id.mini_setting_recyclerview;
      RecyclerView miniSettingRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (miniSettingRecyclerview == null) {
        break missingId;
      }

      // miniSettingViewRoot is the same object as the root, so it needs no lookup and cannot be
      // missing.
      MiniSettingViews miniSettingViewRoot = (MiniSettingViews) rootView;

      return new MiniSettingRootViewBinding((MiniSettingViews) rootView, miniSettingRecyclerview,
          miniSettingViewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
