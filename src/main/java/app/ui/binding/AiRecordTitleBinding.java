/*
 * Holds typed references to the time text, the title text and the delete icon of the
 * ai_record_item_title layout, whose root must be an AutoRtlLinearLayout. Callers either inflate
 * the layout with one of the two inflate methods or wrap an existing view with bind, and both
 * routes end in bind. bind looks up all three children by id and builds an instance only when
 * every one is present; otherwise it throws, naming the resource of the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlLinearLayout;

public final class AiRecordTitleBinding implements ViewBinding {
  @NonNull
  private final AutoRtlLinearLayout rootView;

  @NonNull
  public final TextView aiRecordTime;

  @NonNull
  public final TextView aiRecordTitle;

  @NonNull
  public final ImageView deleteIcon;

  private AiRecordTitleBinding(@NonNull AutoRtlLinearLayout rootView,
      @NonNull TextView aiRecordTime, @NonNull TextView aiRecordTitle,
      @NonNull ImageView deleteIcon) {
    this.rootView = rootView;
    this.aiRecordTime = aiRecordTime;
    this.aiRecordTitle = aiRecordTitle;
    this.deleteIcon = deleteIcon;
  }

  @Override
  @NonNull
  public AutoRtlLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRecordTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML layout_ attributes of the root produce no layout params,
    // and the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRecordTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it, and attaching is
    // done separately below. Passing attachToParent true with a null parent therefore fails at
    // addView.
    View root = inflater.inflate(R.layout.ai_record_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRecordTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ai_record_time;
      TextView aiRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordTime == null) {
        break missingId;
      }

      id = R.id.ai_record_title;
      TextView aiRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordTitle == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      // The cast runs only after all three lookups have succeeded, so a root of another type
      // raises ClassCastException rather than the missing-id error.
      return new AiRecordTitleBinding((AutoRtlLinearLayout) rootView, aiRecordTime, aiRecordTitle,
          deleteIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
