/*
 * Binds gif_search_item, a layout whose root is itself the only view: a single TextView exposed as
 * searchWord. The inflate overloads create it, and bind wraps it without any id lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;

public final class GifSearchItemBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView searchWord;

  private GifSearchItemBinding(@NonNull TextView root, @NonNull TextView searchWord) {
    this.root = root;
    this.searchWord = searchWord;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static GifSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gif_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifSearchItemBinding bind(@NonNull View rootView) {
    // With no id lookup, this is the only check in bind; a null root gives a NullPointerException
    // whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // searchWord and root are the same TextView; a root of any other type throws a
    // ClassCastException.
    TextView searchWord = (TextView) rootView;

    return new GifSearchItemBinding((TextView) rootView, searchWord);
  }
}
