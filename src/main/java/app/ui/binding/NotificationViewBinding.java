/*
 * Binds the notification_view layout, a RelativeLayout with a background image, a logo image, a
 * text view and a title view, into one object with non-null public fields. inflate builds the view
 * hierarchy and then hands it to bind. bind checks the four children in a fixed order. It either
 * constructs the binding with all of them or throws for the first child that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;

public final class NotificationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView smallBackgroundImage;

  @NonNull
  public final ImageView smallLogoImage;

  @NonNull
  public final TextView smallText;

  @NonNull
  public final TextView smallTitle;

  private NotificationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView smallBackground, @NonNull ImageView smallLogo,
      @NonNull TextView smallText, @NonNull TextView smallTitle) {
    this.root = rootView;
    this.smallBackgroundImage = smallBackground;
    this.smallLogoImage = smallLogo;
    this.smallText = smallText;
    this.smallTitle = smallTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view. Attaching happens only through addView when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A null lookup breaks out of this block to the exception below, and id is left holding the id
    // that failed.
    missingId: {
      id = R.id.small_background;
      ImageView smallBackground = ViewBindings.findChildViewById(rootView, id);
      if (smallBackground == null) {
        break missingId;
      }

      id = R.id.small_logo;
      ImageView smallLogo = ViewBindings.findChildViewById(rootView, id);
      if (smallLogo == null) {
        break missingId;
      }

      id = R.id.small_text;
      TextView smallText = ViewBindings.findChildViewById(rootView, id);
      if (smallText == null) {
        break missingId;
      }

      id = R.id.small_title;
      TextView smallTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallTitle == null) {
        break missingId;
      }

      // This point is reached only once all four children are found. The root must be a
      // RelativeLayout, or the cast throws ClassCastException.
      return new NotificationViewBinding((RelativeLayout) rootView, smallBackground, smallLogo,
          smallText, smallTitle);
    }
    // The int id is turned into its resource name for the message. If small_logo and small_title
    // are both missing, only small_logo is named, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
