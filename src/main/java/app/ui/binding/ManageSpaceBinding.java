/*
 * Collects the views of the activity_manage_space screen: three TextView rows, three SettingItem
 * rows and a nested toolbar binding. bind resolves them in a fixed order, clear_all through
 * clear_temp_file and then tool, so when several are absent the error names the earliest one. The
 * tool view is wrapped with ToolbarBinding.bind rather than stored as a plain view, so callers
 * reach it as a ToolbarBinding. The root is a LinearLayout exposed only through getRoot.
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

import com.lorrelix.fragment.settings.SettingItem;
import com.lorrelix.softkeyboard.iraq.R;

public final class ManageSpaceBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearAllText;

  @NonNull
  public final SettingItem clearExpressionItem;

  @NonNull
  public final SettingItem clearGlobalLanguageItem;

  @NonNull
  public final TextView clearPasteText;

  @NonNull
  public final SettingItem clearSkinItem;

  @NonNull
  public final TextView clearTempFileText;

  @NonNull
  public final ToolbarBinding toolBinding;

  /**
   * Constructor parameter names drop the Text, Item and Binding suffixes of the fields they fill;
   * each parameter is stored unchanged.
   */
  private ManageSpaceBinding(@NonNull LinearLayout rootView, @NonNull TextView clearAll,
                             @NonNull SettingItem clearExpression, @NonNull SettingItem clearGlobalLanguage,
                             @NonNull TextView clearPaste, @NonNull SettingItem clearSkin,
                             @NonNull TextView clearTempFile, @NonNull ToolbarBinding tool) {
    this.rootView = rootView;
    this.clearAllText = clearAll;
    this.clearExpressionItem = clearExpression;
    this.clearGlobalLanguageItem = clearGlobalLanguage;
    this.clearPasteText = clearPaste;
    this.clearSkinItem = clearSkin;
    this.clearTempFileText = clearTempFile;
    this.toolBinding = tool;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as the screen root.
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_manage_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageSpaceBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the message below names whichever view was missing.
    int id;
    missingId: {
      id = R.id.clear_all;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.clear_expression;
      SettingItem clearExpression = ViewBindings.findChildViewById(rootView, id);
      if (clearExpression == null) {
        break missingId;
      }

      id = R.id.clear_global_language;
      SettingItem clearGlobalLanguage = ViewBindings.findChildViewById(rootView, id);
      if (clearGlobalLanguage == null) {
        break missingId;
      }

      id = R.id.clear_paste;
      TextView clearPaste = ViewBindings.findChildViewById(rootView, id);
      if (clearPaste == null) {
        break missingId;
      }

      id = R.id.clear_skin;
      SettingItem clearSkin = ViewBindings.findChildViewById(rootView, id);
      if (clearSkin == null) {
        break missingId;
      }

      id = R.id.clear_temp_file;
      TextView clearTempFile = ViewBindings.findChildViewById(rootView, id);
      if (clearTempFile == null) {
        break missingId;
      }

      id = R.id.tool;
      // Found as a plain View first, so a missing toolbar is reported through the same missing-id
      // path before ToolbarBinding.bind runs on it.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      return new ManageSpaceBinding((LinearLayout) rootView, clearAll, clearExpression,
          clearGlobalLanguage, clearPaste, clearSkin, clearTempFile, binding_tool);
    }
    // For example, if clear_skin and tool are both absent, the block breaks at clear_skin, so only
    // clear_skin appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
