/*
 * Binds the font_title_item layout, a LinearLayout root with two TextViews, letting callers
 * inflate it fresh or bind a view already inflated. bind looks up font_title and then
 * font_title_hint and throws, naming the first absent id, before any binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class FontTitleItemBinding implements ViewBinding {

  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView fontTitle;

  /**
   * Required like fontTitle; a layout that has the title but not the hint still fails to bind.
   */
  @androidx.annotation.NonNull
  public final TextView fontTitleHint;

  private FontTitleItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView fontTitle, @androidx.annotation.NonNull TextView fontTitleHint) {
    this.rootView = rootView;
    this.fontTitle = fontTitle;
    this.fontTitleHint = fontTitleHint;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FontTitleItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FontTitleItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // attachToParent then adds it explicitly.
    View root = inflater.inflate(R.layout.font_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FontTitleItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If font_title is absent the block breaks here with id still holding R.id.font_title, and
      // the hint is not searched for.
      id = R.id.font_title;
      TextView fontTitle = ViewBindings.findChildViewById(rootView, R.id.font_title);
      if (fontTitle == null) {
        break missingId;
      }

      id = R.id.font_title_hint;
      TextView fontTitleHint = ViewBindings.findChildViewById(rootView, R.id.font_title_hint);
      if (fontTitleHint == null) {
        break missingId;
      }

      return new FontTitleItemBinding((LinearLayout) rootView, fontTitle, fontTitleHint);
    }
    // getResourceName expands the saved numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
