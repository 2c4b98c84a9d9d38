/*
 * Binds a settings layout with a LinearLayout root, holding non-null references to its 23 required
 * children: 21 SettingItem rows, one TextView and one nested LinearLayout. The inflate overloads
 * create the layout and pass it to bind. bind looks each child up in alphabetical order of id,
 * fails fast on the first one missing, and casts the root only after every lookup succeeds. The
 * resulting object is immutable and exposes the views as public final fields.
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

public final class SettingFragment2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItem backupSync;

  @NonNull
  public final SettingItem checkUpdate;

  @NonNull
  public final SettingItem clearStorage;

  /**
   * The only plain TextView among the children.
   */
  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final SettingItem dictSetting;

  @NonNull
  public final SettingItem enginePredictSetting;

  @NonNull
  public final SettingItem engineSkin;

  @NonNull
  public final SettingItem facebook;

  @NonNull
  public final SettingItem feedback;

  @NonNull
  public final SettingItem fontSetting;

  @NonNull
  public final SettingItem help;

  @NonNull
  public final SettingItem instagram;

  @NonNull
  public final SettingItem keyboardMusic;

  @NonNull
  public final SettingItem keyboardSetting;

  @NonNull
  public final SettingItem quickSetting;

  @NonNull
  public final SettingItem score;

  /**
   * Found by id among the root's descendants, so it is a different view from the root even though
   * both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout settingContainer;

  @NonNull
  public final SettingItem share;

  @NonNull
  public final SettingItem slideSetting;

  @NonNull
  public final SettingItem toolBar;

  @NonNull
  public final SettingItem translateSetting;

  @NonNull
  public final SettingItem vk;

  @NonNull
  public final SettingItem voiceSetting;

  /**
   * Parameters are positional and mostly of the same type, so two swapped arguments in the call
   * from bind would still compile and silently bind the wrong rows. The order here must match the
   * argument order in bind exactly.
   */
  private SettingFragment2Binding(@NonNull LinearLayout rootView, @NonNull SettingItem backupSync,
      @NonNull SettingItem checkUpdate, @NonNull SettingItem clearStorage,
      @NonNull TextView currentVersion, @NonNull SettingItem dictSetting,
      @NonNull SettingItem enginePredictSetting, @NonNull SettingItem engineSkin,
      @NonNull SettingItem facebook, @NonNull SettingItem feedback,
      @NonNull SettingItem fontSetting, @NonNull SettingItem help, @NonNull SettingItem instagram,
      @NonNull SettingItem keyboardMusic, @NonNull SettingItem keyboardSetting,
      @NonNull SettingItem quickSetting, @NonNull SettingItem score,
      @NonNull LinearLayout settingContainer, @NonNull SettingItem share,
      @NonNull SettingItem slideSetting, @NonNull SettingItem toolBar,
      @NonNull SettingItem translateSetting, @NonNull SettingItem vk,
      @NonNull SettingItem voiceSetting) {
    this.rootView = rootView;
    this.backupSync = backupSync;
    this.checkUpdate = checkUpdate;
    this.clearStorage = clearStorage;
    this.currentVersion = currentVersion;
    this.dictSetting = dictSetting;
    this.enginePredictSetting = enginePredictSetting;
    this.engineSkin = engineSkin;
    this.facebook = facebook;
    this.feedback = feedback;
    this.fontSetting = fontSetting;
    this.help = help;
    this.instagram = instagram;
    this.keyboardMusic = keyboardMusic;
    this.keyboardSetting = keyboardSetting;
    this.quickSetting = quickSetting;
    this.score = score;
    this.settingContainer = settingContainer;
    this.share = share;
    this.slideSetting = slideSetting;
    this.toolBar = toolBar;
    this.translateSetting = translateSetting;
    this.vk = vk;
    this.voiceSetting = voiceSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, not a copy. Callers add it to a hierarchy themselves unless
    // inflate attached it.
    return rootView;
  }

  @NonNull
  public static SettingFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The root's layout params then come
    // from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater never attaches the view. The flag is
    // handled by the addView call below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.setting_fragment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind runs, so a missing child still throws after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static SettingFragment2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, so code after the
    // block runs only on failure.
    missingId: {
      id = R.id.backup_sync;
      // The generic lookup infers its type from this variable. A view with this id but of another
      // class throws ClassCastException here, before the null check.
      SettingItem backupSync = ViewBindings.findChildViewById(rootView, id);
      if (backupSync == null) {
        break missingId;
      }

      id = R.id.check_update;
      SettingItem checkUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate == null) {
        break missingId;
      }

      id = R.id.clear_storage;
      SettingItem clearStorage = ViewBindings.findChildViewById(rootView, id);
      if (clearStorage == null) {
        break missingId;
      }

      // The TextView lookup sits between SettingItem lookups because checks follow alphabetical
      // order of ids, not view type.
      id = R.id.current_version;
      TextView currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.dict_setting;
      SettingItem dictSetting = ViewBindings.findChildViewById(rootView, id);
      if (dictSetting == null) {
        break missingId;
      }

      id = R.id.engine_predict_setting;
      SettingItem enginePredictSetting = ViewBindings.findChildViewById(rootView, id);
      if (enginePredictSetting == null) {
        break missingId;
      }

      id = R.id.engine_skin;
      SettingItem engineSkin = ViewBindings.findChildViewById(rootView, id);
      if (engineSkin == null) {
        break missingId;
      }

      id = R.id.facebook;
      SettingItem facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.feedback;
      SettingItem feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.font_setting;
      SettingItem fontSetting = ViewBindings.findChildViewById(rootView, id);
      if (fontSetting == null) {
        break missingId;
      }

      id = R.id.help;
      SettingItem help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.instagram;
      SettingItem instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.keyboard_music;
      SettingItem keyboardMusic = ViewBindings.findChildViewById(rootView, id);
      if (keyboardMusic == null) {
        break missingId;
      }

      id = R.id.keyboard_setting;
      SettingItem keyboardSetting = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSetting == null) {
        break missingId;
      }

      id = R.id.quick_setting;
      SettingItem quickSetting = ViewBindings.findChildViewById(rootView, id);
      if (quickSetting == null) {
        break missingId;
      }

      id = R.id.score;
      SettingItem score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // A missing container aborts the bind like any other child, even though it is the only child
      // typed as LinearLayout.
      id = R.id.setting_container;
      LinearLayout settingContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingContainer == null) {
        break missingId;
      }

      id = R.id.share;
      SettingItem share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.slide_setting;
      SettingItem slideSetting = ViewBindings.findChildViewById(rootView, id);
      if (slideSetting == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      SettingItem toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.translate_setting;
      SettingItem translateSetting = ViewBindings.findChildViewById(rootView, id);
      if (translateSetting == null) {
        break missingId;
      }

      id = R.id.vk;
      SettingItem vk = ViewBindings.findChildViewById(rootView, id);
      if (vk == null) {
        break missingId;
      }

      id = R.id.voice_setting;
      SettingItem voiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (voiceSetting == null) {
        break missingId;
      }

      // The cast runs only after all 23 lookups succeed. A root that is not a LinearLayout
      // therefore throws ClassCastException only when every child is present.
      return new SettingFragment2Binding((LinearLayout) rootView, backupSync, checkUpdate,
          clearStorage, currentVersion, dictSetting, enginePredictSetting, engineSkin, facebook,
          feedback, fontSetting, help, instagram, keyboardMusic, keyboardSetting, quickSetting,
          score, settingContainer, share, slideSetting, toolBar, translateSetting, vk, voiceSetting);
    }
    // id holds the last value assigned before the break, which is the first missing child.
    // Example: if backup_sync and check_update exist but clear_storage does not, the name resolved
    // is that of R.id.clear_storage.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException with the full resource name appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
