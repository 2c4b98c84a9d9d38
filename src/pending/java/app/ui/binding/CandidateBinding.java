/*
 * Binds the candidate layout, whose root is a CandidateView, to twenty-two typed public fields.
 * bind runs twenty-one id lookups in field order and leaves the labeled block at the first miss,
 * reporting that id by resource name in a NullPointerException. The candidate field is filled from
 * the root itself. Most ids come from the app's R class, but baseline uses the id constant from
 * the flexbox library's R class. Both inflate overloads end in bind, so every field is non-null
 * once a binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.ime.view.CandidateView;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.CandidateRecyclerView;

public final class CandidateBinding implements ViewBinding {
  /**
   * This is the same object that bind stores in candidate, so getRoot() and candidate are
   * interchangeable.
   */
  @NonNull
  private final CandidateView rootView;

  @NonNull
  public final ImageView adIcon;

  /**
   * baseline, leftBaseline, emojiRed and settingRed are typed as plain View, so their lookups only
   * need the id to exist and accept any view class.
   */
  @NonNull
  public final View baseline;

  @NonNull
  public final CandidateView candidate;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView collapse;

  /**
   * The generic lookup result is cast to CandidateRecyclerView when assigned. A custom_candidate
   * of another class throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final CandidateRecyclerView customCandidate;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final View emojiRed;

  @NonNull
  public final ImageView fontHelperIcon;

  @NonNull
  public final ImageView gif;

  /**
   * The four language fields come from separate lookups of language_1 through language_4. Each
   * digit in a field name matches the id suffix used in bind.
   */
  @NonNull
  public final ImageView language1;

  @NonNull
  public final ImageView language2;

  @NonNull
  public final ImageView language3;

  @NonNull
  public final ImageView language4;

  @NonNull
  public final View leftBaseline;

  @NonNull
  public final ImageView leftButton;

  @NonNull
  public final ImageView leftEmoji;

  @NonNull
  public final ImageView pinyinExpand;

  @NonNull
  public final ImageView rightButton;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final View settingRed;

  @NonNull
  public final ImageView transliterate;

  private CandidateBinding(@NonNull CandidateView rootView, @NonNull ImageView adIcon,
      @NonNull View baseline, @NonNull CandidateView candidate, @NonNull ImageView closeButton,
      @NonNull ImageView collapse, @NonNull CandidateRecyclerView customCandidate,
      @NonNull ImageView emoji, @NonNull View emojiRed, @NonNull ImageView fontHelperIcon,
      @NonNull ImageView gif, @NonNull ImageView language1, @NonNull ImageView language2,
      @NonNull ImageView language3, @NonNull ImageView language4, @NonNull View leftBaseline,
      @NonNull ImageView leftButton, @NonNull ImageView leftEmoji,
      @NonNull ImageView pinyinExpand, @NonNull ImageView rightButton, @NonNull ImageView setting,
      @NonNull View settingRed, @NonNull ImageView transliterate) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.baseline = baseline;
    this.candidate = candidate;
    this.closeButton = closeButton;
    this.collapse = collapse;
    this.customCandidate = customCandidate;
    this.emoji = emoji;
    this.emojiRed = emojiRed;
    this.fontHelperIcon = fontHelperIcon;
    this.gif = gif;
    this.language1 = language1;
    this.language2 = language2;
    this.language3 = language3;
    this.language4 = language4;
    this.leftBaseline = leftBaseline;
    this.leftButton = leftButton;
    this.leftEmoji = leftEmoji;
    this.pinyinExpand = pinyinExpand;
    this.rightButton = rightButton;
    this.setting = setting;
    this.settingRed = settingRed;
    this.transliterate = transliterate;
  }

  @Override
  @NonNull
  public CandidateView getRoot() {
    return rootView;
  }

  @NonNull
  public static CandidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the parent only contributes layout
    // parameters. The explicit addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.candidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CandidateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      // This id constant is taken from com.google.android.flexbox.R rather than the app's R class.
      // The lookup matches whichever child carries that integer id.
      id = com.google.android.flexbox.R.id.baseline;
      View baseline = ViewBindings.findChildViewById(rootView, id);
      if (baseline == null) {
        break missingId;
      }

      // The root becomes the candidate field without a lookup, so this step cannot break out of
      // the block. A root that is not a CandidateView fails here with ClassCastException.
      CandidateView candidate = (CandidateView) rootView;

      // Suppose ad_icon and baseline are found but close_button is missing. id is reassigned to
      // R.id.close_button before the lookup, so the exception names close_button even though the
      // cast above ran between the two lookups.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.collapse;
      ImageView collapse = ViewBindings.findChildViewById(rootView, id);
      if (collapse == null) {
        break missingId;
      }

      id = R.id.custom_candidate;
      CandidateRecyclerView customCandidate = ViewBindings.findChildViewById(rootView, id);
      if (customCandidate == null) {
        break missingId;
      }

      id = R.id.emoji;
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.emoji_red;
      View emojiRed = ViewBindings.findChildViewById(rootView, id);
      if (emojiRed == null) {
        break missingId;
      }

      id = R.id.font_helper_icon;
      ImageView fontHelperIcon = ViewBindings.findChildViewById(rootView, id);
      if (fontHelperIcon == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      // The four language lookups run in ascending order. If language_2 and language_4 are both
      // missing, only language_2 is reported, and language_3 and language_4 are never searched.
      id = R.id.language_1;
      ImageView language1 = ViewBindings.findChildViewById(rootView, id);
      if (language1 == null) {
        break missingId;
      }

      id = R.id.language_2;
      ImageView language2 = ViewBindings.findChildViewById(rootView, id);
      if (language2 == null) {
        break missingId;
      }

      id = R.id.language_3;
      ImageView language3 = ViewBindings.findChildViewById(rootView, id);
      if (language3 == null) {
        break missingId;
      }

      id = R.id.language_4;
      ImageView language4 = ViewBindings.findChildViewById(rootView, id);
      if (language4 == null) {
        break missingId;
      }

      id = R.id.left_baseline;
      View leftBaseline = ViewBindings.findChildViewById(rootView, id);
      if (leftBaseline == null) {
        break missingId;
      }

      id = R.id.left_button;
      ImageView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.left_emoji;
      ImageView leftEmoji = ViewBindings.findChildViewById(rootView, id);
      if (leftEmoji == null) {
        break missingId;
      }

      // A miss here leaves every later field unresolved. Only pinyin_expand is named, even when
      // right_button, setting, setting_red or transliterate are also absent.
      id = R.id.pinyin_expand;
      ImageView pinyinExpand = ViewBindings.findChildViewById(rootView, id);
      if (pinyinExpand == null) {
        break missingId;
      }

      id = R.id.right_button;
      ImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.setting_red;
      View settingRed = ViewBindings.findChildViewById(rootView, id);
      if (settingRed == null) {
        break missingId;
      }

      id = R.id.transliterate;
      ImageView transliterate = ViewBindings.findChildViewById(rootView, id);
      if (transliterate == null) {
        break missingId;
      }

      // Arguments must match the constructor's order. Most of them are ImageView, so a swapped
      // pair compiles and binds the wrong views. candidate and the first argument are the same
      // root object.
      return new CandidateBinding((CandidateView) rootView, adIcon, baseline, candidate, closeButton,
          collapse, customCandidate, emoji, emojiRed, fontHelperIcon, gif, language1, language2,
          language3, language4, leftBaseline, leftButton, leftEmoji, pinyinExpand, rightButton,
          setting, settingRed, transliterate);
    }
    // Control reaches here only through a break, with id set to the failed lookup. getResourceName
    // yields the id's full name, in package:id/entry form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
