/*
 * Gives callers the mini_setting_view layout's MiniView root and thirty-four views from it as
 * typed final fields, so each LinearLayout, TextView and ImageView is reached without its own
 * lookup. Both inflate overloads end in bind, which can also take a root inflated elsewhere. bind
 * finds thirty-three children by id in a fixed order and takes settingFrame straight from the
 * root. A missing child stops construction with a NullPointerException naming the first absent id,
 * so no instance is built with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrelix.keyboard.MiniView;
import com.lorrelix.softkeyboard.iraq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MiniSettingViewBinding implements ViewBinding {
  /**
   * Same object as settingFrame. getRoot returns it typed as MiniView, narrower than the View that
   * ViewBinding declares.
   */
  @androidx.annotation.NonNull
  private final MiniView rootView;

  @androidx.annotation.NonNull
  public final ImageView imageView;

  /**
   * This and the other LinearLayout fields come from casts in bind, so the layout must declare
   * each of their ids on a LinearLayout or subclass.
   */
  @androidx.annotation.NonNull
  public final LinearLayout keyboardHeight;

  @androidx.annotation.NonNull
  public final TextView keyboardHeightText;

  /**
   * Not a child lookup: bind fills this with the root itself, so settingFrame, rootView and
   * getRoot() all refer to one MiniView.
   */
  @androidx.annotation.NonNull
  public final MiniView settingFrame;

  @androidx.annotation.NonNull
  public final LinearLayout toEngineSetting;

  @androidx.annotation.NonNull
  public final TextView toEngineText;

  @androidx.annotation.NonNull
  public final ImageView toFeedImage;

  @androidx.annotation.NonNull
  public final LinearLayout toFeedback;

  @androidx.annotation.NonNull
  public final TextView toFeedbackText;

  @androidx.annotation.NonNull
  public final LinearLayout toFont;

  @androidx.annotation.NonNull
  public final TextView toFontText;

  @androidx.annotation.NonNull
  public final TextView toKeyboardSizeTxt;

  @androidx.annotation.NonNull
  public final LinearLayout toKeyboardText;

  @androidx.annotation.NonNull
  public final ImageView toNightImg;

  @androidx.annotation.NonNull
  public final LinearLayout toNightMode;

  @androidx.annotation.NonNull
  public final TextView toNightTxt;

  @androidx.annotation.NonNull
  public final LinearLayout toPaste;

  @androidx.annotation.NonNull
  public final ImageView toPasteImg;

  @androidx.annotation.NonNull
  public final TextView toPasteTxt;

  @androidx.annotation.NonNull
  public final LinearLayout toSetting;

  @androidx.annotation.NonNull
  public final TextView toSettingTxt;

  @androidx.annotation.NonNull
  public final LinearLayout toShare;

  @androidx.annotation.NonNull
  public final ImageView toShareImg;

  @androidx.annotation.NonNull
  public final TextView toShareTxt;

  @androidx.annotation.NonNull
  public final LinearLayout toSkin;

  @androidx.annotation.NonNull
  public final ImageView toSkinImg;

  @androidx.annotation.NonNull
  public final TextView toSkinTxt;

  @androidx.annotation.NonNull
  public final LinearLayout toSound;

  @androidx.annotation.NonNull
  public final TextView toSoundTxt;

  @androidx.annotation.NonNull
  public final LinearLayout toTools;

  @androidx.annotation.NonNull
  public final TextView toToolsTxt;

  @androidx.annotation.NonNull
  public final LinearLayout toTranslate;

  @androidx.annotation.NonNull
  public final TextView toTranslateText;

  @androidx.annotation.NonNull
  public final ImageView translateImg;

  /**
   * Private, so instances come only from bind. bind passes each argument after its lookup
   * succeeded and hands in the root twice, as rootView and settingFrame.
   */
  private MiniSettingViewBinding(@androidx.annotation.NonNull MiniView rootView,
      @androidx.annotation.NonNull ImageView imageView, @androidx.annotation.NonNull LinearLayout keyboardHeight,
      @androidx.annotation.NonNull TextView keyboardHeightText, @androidx.annotation.NonNull MiniView settingFrame,
      @androidx.annotation.NonNull LinearLayout toEngineSetting, @androidx.annotation.NonNull TextView toEngineText,
      @androidx.annotation.NonNull ImageView toFeedImage, @androidx.annotation.NonNull LinearLayout toFeedback,
      @androidx.annotation.NonNull TextView toFeedbackText, @androidx.annotation.NonNull LinearLayout toFont,
      @androidx.annotation.NonNull TextView toFontText, @androidx.annotation.NonNull TextView toKeyboardSizeTxt,
      @androidx.annotation.NonNull LinearLayout toKeyboardText, @androidx.annotation.NonNull ImageView toNightImg,
      @androidx.annotation.NonNull LinearLayout toNightMode, @androidx.annotation.NonNull TextView toNightTxt,
      @androidx.annotation.NonNull LinearLayout toPaste, @androidx.annotation.NonNull ImageView toPasteImg,
      @androidx.annotation.NonNull TextView toPasteTxt, @androidx.annotation.NonNull LinearLayout toSetting,
      @androidx.annotation.NonNull TextView toSettingTxt, @androidx.annotation.NonNull LinearLayout toShare,
      @androidx.annotation.NonNull ImageView toShareImg, @androidx.annotation.NonNull TextView toShareTxt,
      @androidx.annotation.NonNull LinearLayout toSkin, @androidx.annotation.NonNull ImageView toSkinImg,
      @androidx.annotation.NonNull TextView toSkinTxt, @androidx.annotation.NonNull LinearLayout toSound,
      @androidx.annotation.NonNull TextView toSoundTxt, @androidx.annotation.NonNull LinearLayout toTools,
      @androidx.annotation.NonNull TextView toToolsTxt, @androidx.annotation.NonNull LinearLayout toTranslate,
      @androidx.annotation.NonNull TextView toTranslateText, @androidx.annotation.NonNull ImageView translateImg) {
    // Plain assignments whose order has no effect, but the constructor's parameter order must
    // match the argument order in bind's return.
    this.rootView = rootView;
    this.imageView = imageView;
    this.keyboardHeight = keyboardHeight;
    this.keyboardHeightText = keyboardHeightText;
    this.settingFrame = settingFrame;
    this.toEngineSetting = toEngineSetting;
    this.toEngineText = toEngineText;
    this.toFeedImage = toFeedImage;
    this.toFeedback = toFeedback;
    this.toFeedbackText = toFeedbackText;
    this.toFont = toFont;
    this.toFontText = toFontText;
    this.toKeyboardSizeTxt = toKeyboardSizeTxt;
    this.toKeyboardText = toKeyboardText;
    this.toNightImg = toNightImg;
    this.toNightMode = toNightMode;
    this.toNightTxt = toNightTxt;
    this.toPaste = toPaste;
    this.toPasteImg = toPasteImg;
    this.toPasteTxt = toPasteTxt;
    this.toSetting = toSetting;
    this.toSettingTxt = toSettingTxt;
    this.toShare = toShare;
    this.toShareImg = toShareImg;
    this.toShareTxt = toShareTxt;
    this.toSkin = toSkin;
    this.toSkinImg = toSkinImg;
    this.toSkinTxt = toSkinTxt;
    this.toSound = toSound;
    this.toSoundTxt = toSoundTxt;
    this.toTools = toTools;
    this.toToolsTxt = toToolsTxt;
    this.toTranslate = toTranslate;
    this.toTranslateText = toTranslateText;
    this.translateImg = translateImg;
  }

  /**
   * Overrides ViewBinding.getRoot with a MiniView return type, so callers can use MiniView methods
   * on the root without a cast.
   */
  @Override
  @androidx.annotation.NonNull
  public MiniView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MiniSettingViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static MiniSettingViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching was asked for: parent only supplies layout
    // parameters, and the root is added by hand below. A caller passing true must also pass a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.mini_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static MiniSettingViewBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw with id still set. For example, if to_paste_img is absent, the sixteen lookups before
    // it succeed and id is left at R.id.to_paste_img. The remaining sixteen are then skipped, and
    // the message names that id.
    missingId: {
      id = R.id.imageView;
      // ViewBindings.findChildViewById searches each child of the root and that child's
      // descendants, never the root itself, and returns null when nothing matches. If the root is
      // not a ViewGroup it returns null at once, so such a root is reported as missing imageView.
      // A view of the wrong type under this id fails the cast with ClassCastException instead.
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.keyboard_height;
      LinearLayout keyboardHeight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyboardHeight == null) {
        break missingId;
      }

      id = R.id.keyboard_height_text;
      TextView keyboardHeightText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyboardHeightText == null) {
        break missingId;
      }

      // The frame is the root itself, cast rather than searched for, because the child search
      // never matches the root. The cast sits after three lookups, so a root that is not a
      // MiniView gives a ClassCastException only once imageView, keyboard_height and
      // keyboard_height_text are all found.
      MiniView settingFrame = (MiniView) rootView;

      id = R.id.to_engine_setting;
      LinearLayout toEngineSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toEngineSetting == null) {
        break missingId;
      }

      id = R.id.to_engine_text;
      TextView toEngineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toEngineText == null) {
        break missingId;
      }

      id = R.id.to_feed_image;
      ImageView toFeedImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toFeedImage == null) {
        break missingId;
      }

      id = R.id.to_feedback;
      LinearLayout toFeedback = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toFeedback == null) {
        break missingId;
      }

      id = R.id.to_feedback_text;
      TextView toFeedbackText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toFeedbackText == null) {
        break missingId;
      }

      id = R.id.to_font;
      LinearLayout toFont = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toFont == null) {
        break missingId;
      }

      id = R.id.to_font_text;
      TextView toFontText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toFontText == null) {
        break missingId;
      }

      id = R.id.to_keyboard_size_txt;
      TextView toKeyboardSizeTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toKeyboardSizeTxt == null) {
        break missingId;
      }

      // Cast to LinearLayout, unlike the TextView before it. The view with id to_keyboard_text
      // must be a LinearLayout or subclass, or bind fails with ClassCastException.
      id = R.id.to_keyboard_text;
      LinearLayout toKeyboardText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toKeyboardText == null) {
        break missingId;
      }

      id = R.id.to_night_img;
      ImageView toNightImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toNightImg == null) {
        break missingId;
      }

      // The lookup uses R.id.to_nightMode as it stands, mixed case and all, so the id in the
      // layout must be spelled the same way.
      id = R.id.to_nightMode;
      LinearLayout toNightMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toNightMode == null) {
        break missingId;
      }

      id = R.id.to_night_txt;
      TextView toNightTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toNightTxt == null) {
        break missingId;
      }

      id = R.id.to_paste;
      LinearLayout toPaste = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toPaste == null) {
        break missingId;
      }

      id = R.id.to_paste_img;
      ImageView toPasteImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toPasteImg == null) {
        break missingId;
      }

      id = R.id.to_paste_txt;
      TextView toPasteTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toPasteTxt == null) {
        break missingId;
      }

      // The lookups need no particular order to succeed, but this order fixes which id is named
      // when several are missing: to_setting is reported before to_setting_txt.
      id = R.id.to_setting;
      LinearLayout toSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toSetting == null) {
        break missingId;
      }

      id = R.id.to_setting_txt;
      TextView toSettingTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toSettingTxt == null) {
        break missingId;
      }

      id = R.id.to_share;
      LinearLayout toShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toShare == null) {
        break missingId;
      }

      id = R.id.to_share_img;
      ImageView toShareImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toShareImg == null) {
        break missingId;
      }

      id = R.id.to_share_txt;
      TextView toShareTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toShareTxt == null) {
        break missingId;
      }

      // Every lookup starts again from the root rather than from an earlier-found container. A
      // view therefore keeps resolving if it moves between containers, as long as it stays under
      // the root.
      id = R.id.to_skin;
      LinearLayout toSkin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toSkin == null) {
        break missingId;
      }

      id = R.id.to_skin_img;
      ImageView toSkinImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toSkinImg == null) {
        break missingId;
      }

      id = R.id.to_skin_txt;
      TextView toSkinTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toSkinTxt == null) {
        break missingId;
      }

      id = R.id.to_sound;
      LinearLayout toSound = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toSound == null) {
        break missingId;
      }

      id = R.id.to_sound_txt;
      TextView toSoundTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toSoundTxt == null) {
        break missingId;
      }

      id = R.id.to_tools;
      LinearLayout toTools = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toTools == null) {
        break missingId;
      }

      id = R.id.to_tools_txt;
      TextView toToolsTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toToolsTxt == null) {
        break missingId;
      }

      id = R.id.to_translate;
      LinearLayout toTranslate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toTranslate == null) {
        break missingId;
      }

      id = R.id.to_translate_text;
      TextView toTranslateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toTranslateText == null) {
        break missingId;
      }

      // Last of the thirty-three lookups; once it passes, every local is non-null and the return
      // below runs.
      id = R.id.translate_img;
      ImageView translateImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (translateImg == null) {
        break missingId;
      }

      // The root is cast to MiniView a second time for the rootView argument. It is the same
      // object already passed as settingFrame, and the cast at the frame step has already checked
      // its type.
      return new MiniSettingViewBinding((MiniView) rootView, imageView, keyboardHeight,
          keyboardHeightText, settingFrame, toEngineSetting, toEngineText, toFeedImage, toFeedback,
          toFeedbackText, toFont, toFontText, toKeyboardSizeTxt, toKeyboardText, toNightImg,
          toNightMode, toNightTxt, toPaste, toPasteImg, toPasteTxt, toSetting, toSettingTxt,
          toShare, toShareImg, toShareTxt, toSkin, toSkinImg, toSkinTxt, toSound, toSoundTxt,
          toTools, toToolsTxt, toTranslate, toTranslateText, translateImg);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form, so a missing to_paste_img is reported by that name rather than as a bare number. The
    // failure surfaces to inflate callers as this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
