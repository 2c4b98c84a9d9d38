/*
 * Binds the item_vol_head layout, a LinearLayout of sound, vibration, long-press, preview and
 * particle controls, and holds twenty-one of its descendants as final fields. Both inflate
 * overloads end in bind. bind looks up every field by id in a fixed order and stops at the first
 * one that is absent. It then either passes them all to the private constructor or throws with
 * that id's resource name. After construction, callers reach the controls only through the public
 * fields and the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.AutoRtlSeekBar;

/**
 * ViewBinding类定义
 *
 * ViewBinding 提供了一种安全地处理 Android 代码中的 findViewById 方法和调用的方式。
 * 这是视图绑定功能的一部分。每个绑定类中包含对所有具有 ID 的视图的引用。
 */
public final class ItemVolHeadBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; getRoot returns this same instance each time,
   * and every other field is a view found beneath it.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RadioButton button8;

  @NonNull
  public final SwitchCompat cbKeySound;

  @NonNull
  public final SwitchCompat cbVibrate;

  @NonNull
  public final TextView longPressTimeoutDes;

  @NonNull
  public final AutoRtlSeekBar longPressTimeoutSk;

  @NonNull
  public final TextView longPressTimeoutTime;

  @NonNull
  public final LinearLayout otherSetting;

  @NonNull
  public final RadioButton radioDefault;

  @NonNull
  public final RadioButton radioIos;

  @NonNull
  public final RadioButton radioSamsumg;

  @NonNull
  public final AutoRtlSeekBar seekVibrate;

  @NonNull
  public final SwitchCompat showParticle;

  @NonNull
  public final LinearLayout showParticleGroup;

  @NonNull
  public final TextView showPreviewHint;

  @NonNull
  public final SwitchCompat showPreviewSwitch;

  @NonNull
  public final LinearLayout songs;

  @NonNull
  public final RadioGroup songsList;

  @NonNull
  public final TextView volSettingTips;

  @NonNull
  public final AutoRtlSeekBar volume;

  @NonNull
  public final TextView volumeGoSound;

  /**
   * Private, so bind is the one place instances are made, and bind calls it only after every
   * lookup has returned a non-null view.
   */
  private ItemVolHeadBinding(@NonNull LinearLayout rootView, @NonNull RadioButton button8,
      @NonNull SwitchCompat cbKeySound, @NonNull SwitchCompat cbVibrate,
      @NonNull TextView longPressTimeoutDes, @NonNull AutoRtlSeekBar longPressTimeoutSk,
      @NonNull TextView longPressTimeoutTime, @NonNull LinearLayout otherSetting,
      @NonNull RadioButton radioDefault, @NonNull RadioButton radioIos,
      @NonNull RadioButton radioSamsumg, @NonNull AutoRtlSeekBar seekVibrate,
      @NonNull SwitchCompat showParticle, @NonNull LinearLayout showParticleGroup,
      @NonNull TextView showPreviewHint, @NonNull SwitchCompat showPreviewSwitch,
      @NonNull LinearLayout songs, @NonNull RadioGroup songsList, @NonNull TextView volSettingTips,
      @NonNull AutoRtlSeekBar volume, @NonNull TextView volumeGoSound) {
    this.root = rootView;
    this.button8 = button8;
    this.cbKeySound = cbKeySound;
    this.cbVibrate = cbVibrate;
    this.longPressTimeoutDes = longPressTimeoutDes;
    this.longPressTimeoutSk = longPressTimeoutSk;
    this.longPressTimeoutTime = longPressTimeoutTime;
    this.otherSetting = otherSetting;
    this.radioDefault = radioDefault;
    this.radioIos = radioIos;
    this.radioSamsumg = radioSamsumg;
    this.seekVibrate = seekVibrate;
    this.showParticle = showParticle;
    this.showParticleGroup = showParticleGroup;
    this.showPreviewHint = showPreviewHint;
    this.showPreviewSwitch = showPreviewSwitch;
    this.songs = songs;
    this.songsList = songsList;
    this.volSettingTips = volSettingTips;
    this.volume = volume;
    this.volumeGoSound = volumeGoSound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVolHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVolHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build the root's layout params; attach stays false
    // here so the returned view is the layout root and not parent. The add then happens
    // separately.
    View root = inflater.inflate(R.layout.item_vol_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVolHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Twenty-one lookups run in field order. If cbVibrate were absent, button8 and cbKeySound
    // would be found, id would be left at R.id.cbVibrate, the break would skip the remaining
    // eighteen lookups, and the exception would name cbVibrate.
    missingId: {
      id = R.id.button8;
      // Each lookup's result is cast to the declared type on assignment, so an id that matches a
      // view of another class throws a ClassCastException rather than being reported as missing.
      RadioButton button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.cbKeySound;
      SwitchCompat cbKeySound = ViewBindings.findChildViewById(rootView, id);
      if (cbKeySound == null) {
        break missingId;
      }

      id = R.id.cbVibrate;
      SwitchCompat cbVibrate = ViewBindings.findChildViewById(rootView, id);
      if (cbVibrate == null) {
        break missingId;
      }

      id = R.id.long_press_timeout_des;
      TextView longPressTimeoutDes = ViewBindings.findChildViewById(rootView, id);
      if (longPressTimeoutDes == null) {
        break missingId;
      }

      id = R.id.long_press_timeout_sk;
      // AutoRtlSeekBar is a custom class; the view in the layout under this id must be that class
      // or a subclass for this assignment to succeed. The same holds for seek_vibrate and volume.
      AutoRtlSeekBar longPressTimeoutSk = ViewBindings.findChildViewById(rootView, id);
      if (longPressTimeoutSk == null) {
        break missingId;
      }

      id = R.id.long_press_timeout_time;
      TextView longPressTimeoutTime = ViewBindings.findChildViewById(rootView, id);
      if (longPressTimeoutTime == null) {
        break missingId;
      }

      id = R.id.other_setting;
      LinearLayout otherSetting = ViewBindings.findChildViewById(rootView, id);
      if (otherSetting == null) {
        break missingId;
      }

      id = R.id.radio_default;
      RadioButton radioDefault = ViewBindings.findChildViewById(rootView, id);
      if (radioDefault == null) {
        break missingId;
      }

      id = R.id.radio_ios;
      RadioButton radioIos = ViewBindings.findChildViewById(rootView, id);
      if (radioIos == null) {
        break missingId;
      }

      id = R.id.radio_samsumg;
      RadioButton radioSamsumg = ViewBindings.findChildViewById(rootView, id);
      if (radioSamsumg == null) {
        break missingId;
      }

      id = R.id.seek_vibrate;
      AutoRtlSeekBar seekVibrate = ViewBindings.findChildViewById(rootView, id);
      if (seekVibrate == null) {
        break missingId;
      }

      id = R.id.show_particle;
      SwitchCompat showParticle = ViewBindings.findChildViewById(rootView, id);
      if (showParticle == null) {
        break missingId;
      }

      id = R.id.show_particle_group;
      LinearLayout showParticleGroup = ViewBindings.findChildViewById(rootView, id);
      if (showParticleGroup == null) {
        break missingId;
      }

      id = R.id.show_preview_hint;
      TextView showPreviewHint = ViewBindings.findChildViewById(rootView, id);
      if (showPreviewHint == null) {
        break missingId;
      }

      id = R.id.show_preview_switch;
      SwitchCompat showPreviewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showPreviewSwitch == null) {
        break missingId;
      }

      id = R.id.songs;
      LinearLayout songs = ViewBindings.findChildViewById(rootView, id);
      if (songs == null) {
        break missingId;
      }

      id = R.id.songs_list;
      // songsList must be a RadioGroup, while radio_default, radio_ios and radio_samsumg are
      // looked up separately on the same root regardless of where they sit in the tree.
      RadioGroup songsList = ViewBindings.findChildViewById(rootView, id);
      if (songsList == null) {
        break missingId;
      }

      id = R.id.vol_setting_tips;
      TextView volSettingTips = ViewBindings.findChildViewById(rootView, id);
      if (volSettingTips == null) {
        break missingId;
      }

      id = R.id.volume;
      AutoRtlSeekBar volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_go_sound;
      TextView volumeGoSound = ViewBindings.findChildViewById(rootView, id);
      if (volumeGoSound == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type (four
      // TextViews, four SwitchCompats, three AutoRtlSeekBars, four RadioButtons), so swapping two
      // of the same type would still compile but wire the wrong views to the fields.
      return new ItemVolHeadBinding((LinearLayout) rootView, button8, cbKeySound, cbVibrate,
          longPressTimeoutDes, longPressTimeoutSk, longPressTimeoutTime, otherSetting, radioDefault,
          radioIos, radioSamsumg, seekVibrate, showParticle, showParticleGroup, showPreviewHint,
          showPreviewSwitch, songs, songsList, volSettingTips, volume, volumeGoSound);
    }
    // Reached only through a break; id is the last value assigned, so it names exactly the first
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
