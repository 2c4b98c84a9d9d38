/*
 * Resolves fifteen views of the activity_feedback_head layout under a LinearLayout root and hands
 * them back as one holder. The views are two EditText fields (contact and content) with their
 * title TextViews, two RelativeLayout blocks that each have an ImageView and a TextView, several
 * heading and hint TextViews, and the socialGroup container. inflate creates the tree and defers
 * to bind. bind checks each id in a fixed order and fails on the first missing view. All fields
 * are assigned once in the private constructor, so a holder describes exactly one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedbackHeadBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final EditText contact;

  @androidx.annotation.NonNull
  public final TextView contactTitle;

  @androidx.annotation.NonNull
  public final EditText content;

  @androidx.annotation.NonNull
  public final TextView contentTitle;

  @androidx.annotation.NonNull
  public final RelativeLayout facebook;

  @androidx.annotation.NonNull
  public final ImageView facebookImage;

  @androidx.annotation.NonNull
  public final TextView facebookText;

  @androidx.annotation.NonNull
  public final TextView helpCenterTitle;

  @androidx.annotation.NonNull
  public final RelativeLayout instagram;

  @androidx.annotation.NonNull
  public final ImageView instagramImage;

  @androidx.annotation.NonNull
  public final TextView instagramText;

  @androidx.annotation.NonNull
  public final TextView screenHint;

  @androidx.annotation.NonNull
  public final TextView screenTitle;

  @androidx.annotation.NonNull
  public final TextView socialDesc;

  @androidx.annotation.NonNull
  public final LinearLayout socialGroup;

  /**
   * Private, so holders come only from bind, and each argument has passed a null check there
   * before arriving.
   */
  private FeedbackHeadBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull EditText contact, @androidx.annotation.NonNull TextView contactTitle,
      @androidx.annotation.NonNull EditText content, @androidx.annotation.NonNull TextView contentTitle,
      @androidx.annotation.NonNull RelativeLayout facebook, @androidx.annotation.NonNull ImageView facebookImage,
      @androidx.annotation.NonNull TextView facebookText, @androidx.annotation.NonNull TextView helpCenterTitle,
      @androidx.annotation.NonNull RelativeLayout instagram, @androidx.annotation.NonNull ImageView instagramImage,
      @androidx.annotation.NonNull TextView instagramText, @androidx.annotation.NonNull TextView screenHint,
      @androidx.annotation.NonNull TextView screenTitle, @androidx.annotation.NonNull TextView socialDesc,
      @androidx.annotation.NonNull LinearLayout socialGroup) {
    this.rootView = rootView;
    this.contact = contact;
    this.contactTitle = contactTitle;
    this.content = content;
    this.contentTitle = contentTitle;
    this.facebook = facebook;
    this.facebookImage = facebookImage;
    this.facebookText = facebookText;
    this.helpCenterTitle = helpCenterTitle;
    this.instagram = instagram;
    this.instagramImage = instagramImage;
    this.instagramText = instagramText;
    this.screenHint = screenHint;
    this.screenTitle = screenTitle;
    this.socialDesc = socialDesc;
    this.socialGroup = socialGroup;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FeedbackHeadBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, no attaching. The caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FeedbackHeadBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflated root take that parent's layout params. Because attach is
    // false, the return value is the root itself, which bind needs, not parent.
    View root = inflater.inflate(R.layout.activity_feedback_head, parent, false);
    // Attaching happens only after inflation, so parent gains exactly one child here. A null
    // parent with true throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FeedbackHeadBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the single failure path. The statements after the
    // block run only when some lookup returns null, because a full match returns from inside the
    // block.
    missingId: {
      id = R.id.contact;
      EditText contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = com.google.analytics.R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.facebook;
      RelativeLayout facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.facebook_image;
      ImageView facebookImage = ViewBindings.findChildViewById(rootView, id);
      if (facebookImage == null) {
        break missingId;
      }

      id = R.id.facebook_text;
      TextView facebookText = ViewBindings.findChildViewById(rootView, id);
      if (facebookText == null) {
        break missingId;
      }

      id = R.id.help_center_title;
      TextView helpCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterTitle == null) {
        break missingId;
      }

      id = R.id.instagram;
      RelativeLayout instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.instagram_image;
      ImageView instagramImage = ViewBindings.findChildViewById(rootView, id);
      if (instagramImage == null) {
        break missingId;
      }

      id = R.id.instagram_text;
      TextView instagramText = ViewBindings.findChildViewById(rootView, id);
      if (instagramText == null) {
        break missingId;
      }

      id = R.id.screen_hint;
      TextView screenHint = ViewBindings.findChildViewById(rootView, id);
      if (screenHint == null) {
        break missingId;
      }

      id = R.id.screen_title;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.social_desc;
      TextView socialDesc = ViewBindings.findChildViewById(rootView, id);
      if (socialDesc == null) {
        break missingId;
      }

      id = R.id.social_group;
      LinearLayout socialGroup = ViewBindings.findChildViewById(rootView, id);
      if (socialGroup == null) {
        break missingId;
      }

      // The order of arguments must match the constructor's parameter order. Several are
      // TextViews, so a swap would still compile and silently mislabel fields.
      return new FeedbackHeadBinding((LinearLayout) rootView, contact, contactTitle, content,
          contentTitle, facebook, facebookImage, facebookText, helpCenterTitle, instagram,
          instagramImage, instagramText, screenHint, screenTitle, socialDesc, socialGroup);
    }
    // getResourceName returns the package:type/name form of the id. It gives a readable name for
    // the view that failed the lookup in the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
