/*
 * Runs the keyboard sound settings screen. Its header has switches for key sound, vibration, key
 * preview and particles, a radio group of built-in sounds, seek bars for volume, vibration length
 * and long-press timeout, and a grid of online sounds that a presenter lists and downloads.
 * onViewCreated makes the presenter and SoundHandler, builds the header, fills the adapter with
 * default sounds and asks for online sounds; results come back through the MusicView callbacks.
 * The radio button button8 selects the downloaded sound. Any other radio button clears the grid
 * selection with -10. selectedIndex and playingIndex link grid clicks to later download results.
 */
package com.lorrelix.setting.music;

import settings.SettingsPreferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrelix.api.model.VovInfo;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baseapp.AppConfig;
import com.lorrelix.baselibrary.RtlGridLayoutManager;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.LoadingDialogHelper;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.gleffect.ParticleSettings;
import com.lorrelix.keyboard.KeyboardFeatures;
import com.lorrelix.keyboard.config.KeyboardApp;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.sound.SoundPlayer;
import com.lorrelix.util.WeakHandler;
import com.lorrelix.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import event.SoundLoadEvent;

public class MusicSettingFragment extends Fragment implements MusicContract.MusicView,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key for the customSkin flag; newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_CUSTOM_SKIN = "fkmueijals";
    /**
     * keyclick代表自带声音
     */
    public static final String SELECTED_MUSIC_KEY = "selected_music";
    /**
     * Fallback folder name for SELECTED_MUSIC_KEY; onDownloadSuccess takes a stored value equal to
     * this as meaning that no downloaded sound has been adopted yet.
     */
    public static final String KEYCLICK_DEFAULT = "keyclick";
    /**
     * Grid position of the last chosen online sound, kept so it can be reselected when button8 is
     * checked again; it is only overwritten with a real position, never with -10.
     */
    private int selectedIndex = 0;
    /**
     * 用来辨别现在下载的任务是否是当前需要的(如果存在10不选中任何一个选项的话)
     */
    private int playingIndex = -10;
    private VolAdapter songAdapter;
    private SeekBar volumeSeekBar;
    private SeekBar vibrateSeekBar;
    private TextView longPressTimeoutText;
    private SeekBar longPressTimeoutSeekBar;
    private SwitchCompat vibrateSwitch;
    private SwitchCompat keySoundSwitch;
    private SwitchCompat previewSwitch;
    private SwitchCompat particleSwitch;
    private RecyclerView vovRecycler;
    private RadioGroup songsList;
    //铃声选择器
    private RadioButton selectedSongButton;
    private RadioButton defaultSongButton;
    private SwipeRefreshLayout refreshLayout;
    private MusicContract.Presenter presenter;
    /**
     * Acts only when the drag ends, so preferences are written once per gesture. The new progress
     * is saved, then the volume derived from it and the vibrate flag are pushed to SoundPlayer,
     * and one key sound is played at the new level.
     */
    private final SeekBar.OnSeekBarChangeListener volumeChangeListener = new
            SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar arg0) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar arg0) {
                    Logger.e("++++ Volume: ++++ ", "change to " + arg0.getProgress());
                    SettingsPreferences.getInstance(BaseApp.context).setVolumeProgress(arg0.getProgress());
                    SoundPlayer.getInstance().setVolume(SettingsPreferences.getInstance(BaseApp.context).getVolume());
                    SoundPlayer.getInstance().setVibrateEnabled(SettingsPreferences.getInstance(BaseApp.context).isVibrateEnabled());
                    //音量改变的时候也要刷新音量
                    SoundPlayer.getInstance().playKeySound(0, songsList);
                }
            };
    private ViewGroup headerView;
    /**
     * Shared by every child of songsList. It stores the clicked button's hint as the sound name
     * and stops any running preview loop. A built-in button loads and previews its sound, saves
     * the grid choice and clears the grid. button8 restores the saved grid choice and points
     * SoundPlayer at that folder's four wav files. Any failure, such as a child that is not a
     * RadioButton, is printed and the rest is skipped.
     */
    private final View.OnClickListener songClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                selectedSongButton = (RadioButton) v;
                // The hint carries the sound name; comparing it with the stored name avoids
                // reloading a sound that is already loaded.
                String newSongName = selectedSongButton.getHint().toString();
                String oldSongName = SettingsPreferences.getInstance(BaseApp.context).getSoundName();
                SettingsPreferences.getInstance(BaseApp.context).setSoundName(newSongName);
                // Stops the repeated preview started by replaySound, so the old sound does not
                // keep playing after the switch.
                soundHandler.cancelLoop();
                if (v.getId() != R.id.button8) {
                    new EventTracker(getContext())
                            .setEvent("onClickRadioButton")
                            .addParam("sound", newSongName)
                            .report();
                    // The three branches below are identical: load only on a name change, then
                    // prepare and play one preview.
                    if (v.getId() == R.id.radio_default) {
                        if (!newSongName.equals(oldSongName)) {
                            SoundPlayer.getInstance().loadSound(getBaseAppContext(), newSongName);
                        }
                        SoundPlayer.getInstance().prepare();
                        SoundPlayer.getInstance().playPreview(songsList);
                    } else if (v.getId() == R.id.radio_ios) {
                        if (!newSongName.equals(oldSongName)) {
                            SoundPlayer.getInstance().loadSound(getBaseAppContext(), newSongName);
                        }
                        SoundPlayer.getInstance().prepare();
                        SoundPlayer.getInstance().playPreview(songsList);
                    } else if (v.getId() == R.id.radio_samsumg) {
                        if (!newSongName.equals(oldSongName)) {
                            SoundPlayer.getInstance().loadSound(getBaseAppContext(), newSongName);
                        }
                        SoundPlayer.getInstance().prepare();
                        SoundPlayer.getInstance().playPreview(songsList);
                    } else {
                        // The remaining built-in sounds need the music loaded first. If it is not
                        // loaded yet, the dialog stays up until onSoundLoadFinish reports the load;
                        // a success then loads and replays the sound.
                        if (SoundPlayer.getInstance().isMusicLoaded()) {
                            if (!newSongName.equals(oldSongName)) {
                                SoundPlayer.getInstance().loadSound(getBaseAppContext(), newSongName);
                            }
                            SoundPlayer.getInstance().prepare();
                            replaySound();
                        }else {
                            // The load result arrives later as a SoundLoadEvent; onSoundLoadFinish
                            // dismisses this dialog and plays the sound on success.
                            SoundPlayer.getInstance().loadMusic(getBaseAppContext(), "fur_elise", false);
                            LoadingDialogHelper.getInstance().show(getContext());
                        }
                    }
                    // -10 means the grid has nothing selected, so selectedIndex keeps its previous
                    // value instead of being lost.
                    if (songAdapter.getSelectedPosition() != -10) {
                        selectedIndex = songAdapter.getSelectedPosition();
                    }
                    songAdapter.selectItem(-10);
                } else {
                    // The saved grid choice is already shown, so only a preview is needed and the
                    // sound paths are not rebuilt.
                    if (songAdapter.getSelectedPosition() == selectedIndex) {
                        SoundPlayer.getInstance().playPreview(songsList);
                        return;
                    }
                    songAdapter.selectItem(selectedIndex);
                    // For a stored folder "abc", the list becomes
                    // <filesDir>/music/abc/default.wav, delete.wav, enter.wav and space.wav, in
                    // that order.
                    String folderName = PrefUtils.getString(getBaseAppContext(), SELECTED_MUSIC_KEY, KEYCLICK_DEFAULT);
                    String rootPath = BaseApp.context.getFilesDir() + "/music";
                    File file = new File(rootPath, folderName);
                    ArrayList<String> strs = new ArrayList<>();
                    strs.add(file.getAbsolutePath() + "/default.wav");
                    strs.add(file.getAbsolutePath() + "/delete.wav");
                    strs.add(file.getAbsolutePath() + "/enter.wav");
                    strs.add(file.getAbsolutePath() + "/space.wav");
                    SoundPlayer.getInstance().setCustomSounds(strs);
                }
                // If the switch was off, this fires switchChangeListener, which enables key sound
                // and re-syncs the radio and grid selection.
                keySoundSwitch.setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private View spacerView;
    private boolean customSkin;
    /**
     * One listener for all four header switches, dispatched by view id; exceptions are printed and
     * the remaining steps of that branch are skipped.
     */
    private final CompoundButton.OnCheckedChangeListener switchChangeListener = new
            CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (buttonView.getId() == R.id.cbKeySound) {
                            SettingsPreferences.getInstance(BaseApp.context).setKeySoundEnabled(isChecked);
                            // Besides enabling the volume bar, this re-checks the selected radio
                            // button and the matching grid item, or clears both when turning off.
                            setVolumeControlsEnabled(isChecked);
                            if (isChecked) {
                                SoundPlayer.getInstance().loadSound(BaseApp.context, SettingsPreferences.getInstance(BaseApp.context).getSoundName());
                                // The selected sound also needs the music; if that is not loaded
                                // yet, loading starts and the dialog stays until
                                // onSoundLoadFinish.
                                if (SoundPlayer.getInstance().needsMusic(BaseApp.context))
                                    if (!SoundPlayer.getInstance().isMusicLoaded()) {
                                        SoundPlayer.getInstance().loadMusic(getBaseAppContext(), "fur_elise", false);
                                        LoadingDialogHelper.getInstance().show(getContext());
                                    }
                            }
                            new EventTracker(getBaseAppContext())
                                    .setEvent("onClickSoundSwitch")
                                    .addParam("click", isChecked ? "ON" : "OFF")
                                    .report();

                            // Re-reads the stored progress so the bar and the player volume agree
                            // after the switch changes.
                            volumeSeekBar.setProgress(SettingsPreferences
                                    .getInstance(BaseApp.context).getVolumeProgress());
                            SoundPlayer.getInstance().setVolume(SettingsPreferences.getInstance(BaseApp.context).getVolume());
                            SoundPlayer.getInstance().setSoundEnabled(isChecked);
                        } else if (buttonView.getId() == R.id.cbVibrate) {
                            SettingsPreferences.getInstance(BaseApp.context).setVibrateEnabled(isChecked);
                            vibrateSeekBar.setEnabled(SettingsPreferences
                                    .getInstance(BaseApp.context).isVibrateEnabled());
                            vibrateSeekBar.setClickable(SettingsPreferences
                                    .getInstance(BaseApp.context).isVibrateEnabled());
                            SoundPlayer.getInstance().setVibrateEnabled(SettingsPreferences.getInstance(BaseApp.context).isVibrateEnabled());
                            //是否震动改变的时候也要进行刷新
                            SoundPlayer.getInstance().playPreview(songsList);
                            new EventTracker(getBaseAppContext())
                                    .setEvent("ime_vibrate_count")
                                    .addParam("click", isChecked ? "ON" : "OFF")
                                    .report();
                        } else if (buttonView.getId() == R.id.show_preview_switch) {
                            KeyboardApp.Companion.setKeyPreviewEnabled(isChecked);
                            new EventTracker(BaseApp.context).setEvent("keyPreviewSwitch")
                                    .addParam("click", isChecked ? "ON" : "OFF").report();
                        } else if (buttonView.getId() == R.id.show_particle) {
                            // ParticleSettings stores a disabled flag, so the checked state is
                            // inverted.
                            ParticleSettings.setDisabled(!isChecked);
                            new EventTracker(BaseApp.context).setEvent("keyPreviewSwitch")
                                    .addParam("particle", isChecked ? "ON" : "OFF").report();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
    private View particleGroup;
    private SoundHandler soundHandler;

    public static MusicSettingFragment newInstance() {
        return newInstance(false);
    }

    /**
     * The flag goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static MusicSettingFragment newInstance(boolean customSkin) {

        final MusicSettingFragment musicSettingFragment = new MusicSettingFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_CUSTOM_SKIN, customSkin);
        musicSettingFragment.setArguments(args);
        return musicSettingFragment;
    }

    /**
     * Plays once now, then schedules a countdown of 10. SoundHandler plays once for each of 10, 9
     * … 1, 230 ms apart, and stops at 0. That gives 11 plays, the last about 2.3 s later.
     */
    private void replaySound() {
        SoundPlayer.getInstance().playPreview(songsList);
        soundHandler.scheduleLoop(10);
    }

    /**
     * clearCheck unchecks the whole group, then only the last selected button is checked again
     * when enabling. The grid follows button8: it shows selectedIndex while button8 is checked and
     * -10 otherwise. songAdapter must already exist when this runs.
     */
    private void setVolumeControlsEnabled(boolean enable) {
        try {
            volumeSeekBar.setClickable(enable);
            volumeSeekBar.setEnabled(enable);

            songsList.clearCheck();
            // Null on the first call from initHeaderViews, before the loop there has found the
            // button matching the stored name.
            if (selectedSongButton != null) {
                selectedSongButton.setChecked(enable);
            }

            if (defaultSongButton.isChecked()) {
                songAdapter.selectItem(selectedIndex);
            } else {
                songAdapter.selectItem(-10);
            }
        } catch (Exception ignore) {
        }
    }

    private Context getBaseAppContext() {
        return BaseApp.context;
    }

    /**
     * Blank full-width view of height d_80, passed to VolAdapter; setSpacerVisible later switches
     * its height between d_80 and 0.
     */
    private View createSpacerView() {
        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_80)));
        return view;
    }

    private PackageManager getPackageManager2() {
        return getContext().getPackageManager();
    }

    /**
     * Binds every header view and gives the header to a new VolAdapter. The header is inflated
     * with refreshLayout as parent only for layout params and is not attached. customSkin hides
     * other_setting. Devices whose year class is 2013 or lower lose the particle group. Every
     * control then takes its value from preferences or from KeyboardApp, ParticleSettings and
     * KeyboardFeatures.
     */
    private void initHeaderViews() {
        headerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_vol_head, refreshLayout, false);
        if (customSkin) {
            headerView.findViewById(R.id.other_setting).setVisibility(View.GONE);
        }
        keySoundSwitch = headerView.findViewById(R.id.cbKeySound);
        vibrateSwitch = headerView.findViewById(R.id.cbVibrate);
        previewSwitch = headerView.findViewById(R.id.show_preview_switch);
        particleSwitch = headerView.findViewById(R.id.show_particle);
        particleGroup = headerView.findViewById(R.id.show_particle_group);
        songsList = headerView.findViewById(R.id.songs_list);
        volumeSeekBar = headerView.findViewById(R.id.volume);
        vibrateSeekBar = headerView.findViewById(R.id.seek_vibrate);
        defaultSongButton = headerView.findViewById(R.id.button8);
        longPressTimeoutText = headerView.findViewById(R.id.long_press_timeout_time);
        longPressTimeoutSeekBar = headerView.findViewById(R.id.long_press_timeout_sk);
        if (AppConfig.deviceYearClass <= 2013){
            particleGroup.setVisibility(View.GONE);
        }
        // Listeners are attached before the setChecked calls below. A stored state that differs
        // from the layout's initial state therefore runs switchChangeListener at startup, with its
        // loading and tracking.
        keySoundSwitch.setOnCheckedChangeListener(switchChangeListener);
        vibrateSwitch.setOnCheckedChangeListener(switchChangeListener);
        previewSwitch.setOnCheckedChangeListener(switchChangeListener);
        particleSwitch.setOnCheckedChangeListener(switchChangeListener);
        volumeSeekBar.setOnSeekBarChangeListener(volumeChangeListener);

        spacerView = createSpacerView();
        // Created here because setVolumeControlsEnabled on the next lines calls songAdapter.
        songAdapter = new VolAdapter(headerView, spacerView);
        keySoundSwitch.setChecked(SettingsPreferences.getInstance(BaseApp.context).isKeySoundEnabled());
        setVolumeControlsEnabled(SettingsPreferences.getInstance(BaseApp.context).isKeySoundEnabled());
        vibrateSwitch.setChecked(SettingsPreferences.getInstance(BaseApp.context).isVibrateEnabled());
        previewSwitch.setChecked(KeyboardApp.Companion.isKeyPreviewEnabled());
        particleSwitch.setChecked(!ParticleSettings.isDisabled());

        int checkId = -1;
        String localSoundName = SettingsPreferences.getInstance(BaseApp.context).getSoundName();
        // Every child gets the click listener. The button whose hint equals the stored name
        // becomes selectedSongButton; if several match, the last one wins.
        for (int i = 0, size = songsList.getChildCount(); i < size; i++) {
            View childView = songsList.getChildAt(i);
            if (childView instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) childView;
                if ((radioButton.getHint().toString()).equals(localSoundName)) {
                    checkId = childView.getId();
                    selectedSongButton = radioButton;
                }
            }
            childView.setOnClickListener(songClickListener);
        }
        // Checked only while key sound is on, so a disabled state shows no radio selection, as
        // setVolumeControlsEnabled does.
        if (checkId != -1 && SettingsPreferences.getInstance(BaseApp.context).isKeySoundEnabled()) {
            songsList.check(checkId);
        }

        volumeSeekBar.setProgress(SettingsPreferences.getInstance(BaseApp.context).getVolumeProgress());
        vibrateSeekBar.setEnabled(SettingsPreferences.getInstance(BaseApp.context).isVibrateEnabled());
        vibrateSeekBar.setClickable(SettingsPreferences.getInstance(BaseApp.context).isVibrateEnabled());
        // 15 is used until onDestroy has saved a value under "vibrate_time".
        vibrateSeekBar.setProgress(PrefUtils.getInt(getBaseAppContext(), "vibrate_time", 15));
        vibrateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer mapping of progress to duration: 0 gives 1, 15 gives 1485/100 = 14 plus
                // 1 = 15, and 100 gives 100.
                SoundPlayer.getInstance().setVibrateDuration(progress * 99 / 100 + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //停止拖动之后也尝试震动
                SoundPlayer.getInstance().vibrate(songsList);
            }
        });
        headerView.findViewById(R.id.volume_go_sound)
                .setOnClickListener(this::openSoundSettings);
        // The bar covers 0..500, mapped to a timeout of 200..700. For example, a timeout of 350
        // gives progress 150 and the text "0.350" plus the suffix. Locale.US keeps the dot as
        // decimal separator.
        final String suffix = " " + getString(R.string.long_press_timeout_s);
        final String time = String.format(Locale.US, "%.3f", KeyboardFeatures.INSTANCE.getLongPressTimeout() / 1000.0f) + suffix;
        longPressTimeoutText.setText(time);
        longPressTimeoutSeekBar.setMax(500);
        longPressTimeoutSeekBar.setProgress(KeyboardFeatures.INSTANCE.getLongPressTimeout() - 200);
        longPressTimeoutSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every drag step is written at once, and the label is rebuilt from the stored
                // value.
                KeyboardFeatures.INSTANCE.setLongPressTimeout(progress + 200);
                final String time = String.format(Locale.US, "%.3f", KeyboardFeatures.INSTANCE.getLongPressTimeout() / 1000.0f) + suffix;
                longPressTimeoutText.setText(time);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Opens the system sound settings if an activity resolves the intent, otherwise the general
     * settings; a failure to start is printed.
     */
    private void openSoundSettings(View view) {
        try {
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            if (intent.resolveActivity(getPackageManager2()) != null) {
                startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            } else {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Handles a grid click. The loop stops, and the clicked position becomes playingIndex so only
     * its download result is used. Clicking anything but the current selection makes button8 the
     * selected button, stores its name and turns key sound on. That setChecked runs
     * switchChangeListener, which re-checks selectedSongButton, so that field is set first. The
     * presenter then downloads, and the result arrives in onDownloadSuccess or onDownloadError.
     * Clicking the current selection only previews.
     */
    private void onSongSelected(int position, VovInfo info) {
        soundHandler.cancelLoop();
        songAdapter.notifyItemChanged(playingIndex + 1);
        playingIndex = position;

        if (songAdapter.getSelectedPosition() != position) {
            selectedSongButton = defaultSongButton;
            if (!defaultSongButton.isChecked()) {
                // setChecked does not call the button's OnClickListener, so songClickListener does
                // not run and the name is stored here instead.
                defaultSongButton.setChecked(true);
                String newSongName = defaultSongButton.getHint().toString();
                SettingsPreferences.getInstance(BaseApp.context).setSoundName(newSongName);
            }
            if (!keySoundSwitch.isChecked()) {
                keySoundSwitch.setChecked(true);
                SettingsPreferences.getInstance(BaseApp.context).setKeySoundEnabled(true);
                volumeSeekBar.setEnabled(true);
            }
            presenter.download(position, info);

            new EventTracker(getBaseAppContext())
                    .setEvent("key_music")
                    .addParam("名字", info.name)
                    .report();
        } else {
            SoundPlayer.getInstance().playPreview(songsList);
        }
    }

    /**
     * Returns early while spacerView is null, which holds until initHeaderViews has run.
     */
    public void setSpacerVisible(boolean visible) {
        if (spacerView == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = spacerView.getLayoutParams();
        if (visible) {
            layoutParams.height = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_80);
        } else {
            layoutParams.height = 0;
        }
        spacerView.setLayoutParams(layoutParams);
    }

    @Override
    public void onRefresh() {
        // Null until onViewCreated has made the presenter.
        if (presenter != null) {
            presenter.loadOnlineMusics(false);
        }
    }

    /**
     * Finds the stored folder name in the new list and keeps its position in selectedIndex; if
     * several match, the last wins. It is highlighted only while button8 is checked. Matching runs
     * before updateItems, on the new list.
     */
    @Override
    public void showOnlineMusics(List<VovInfo> musicList) {
        try {
            String folderName = PrefUtils.getString(getContext(), SELECTED_MUSIC_KEY, KEYCLICK_DEFAULT);
            for (int i = 0; i < musicList.size(); i++) {
                if (folderName.equals(musicList.get(i).name)) {
                    selectedIndex = i;
                    if (defaultSongButton.isChecked()) {
                        songAdapter.selectItem(i);
                    }
                }
            }

            songAdapter.updateItems(musicList);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onDownloadSuccess(int position, VovInfo response) {
        String str = PrefUtils.getString(getBaseAppContext(), SELECTED_MUSIC_KEY, KEYCLICK_DEFAULT);

        // Accepted only for the download wanted last, or while no downloaded sound is stored yet.
        // A stale download that finishes after another grid click is dropped, unless the stored
        // folder is still the default.
        if (playingIndex == position || KEYCLICK_DEFAULT.equals(str)) {
            try {
                // The name is stored even when button8 is unchecked, but the files are only
                // applied to SoundPlayer while button8 is checked.
                PrefUtils.putString(getBaseAppContext(), SELECTED_MUSIC_KEY, response.name);
                //还是需要额外进行一些下载完成之后的处理
                if (defaultSongButton.isChecked()) {
                    songAdapter.selectItem(position);

                }
                selectedIndex = position;
                String rootPath = BaseApp.context.getFilesDir() + "/music";
                File file = new File(rootPath, response.name);
                ArrayList<String> strs = new ArrayList<>();
                strs.add(file.getAbsolutePath() + "/default.wav");
                strs.add(file.getAbsolutePath() + "/delete.wav");
                strs.add(file.getAbsolutePath() + "/enter.wav");
                strs.add(file.getAbsolutePath() + "/space.wav");
                if (defaultSongButton.isChecked()) {
                    SoundPlayer.getInstance().setCustomSounds(strs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Guards calls that arrive while refreshLayout is not bound.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(loading);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // The message argument is not shown; the text is always the network-not-available string.
        com.lorrelix.baselibrary.utils.toast.ToastUtils.show(getContext(), getString(R.string.network_not_available));
    }

    @Override
    public void onDownloadError(int position, String errorMsg) {
        // Errors for a download that is no longer wanted are ignored; otherwise a toast appears
        // and the grid is redrawn.
        if (playingIndex != position) {
            return;
        }
        try {
            com.lorrelix.baselibrary.utils.toast.ToastUtils.show(getContext(), getString(com.lorrelix.emojicon.R.string.load_fail));
            songAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onSoundLoadFinish gets events between
        // these two calls.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            customSkin = bundle.getBoolean(ARG_CUSTOM_SKIN, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_vo_vsetting, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Saves the vibration length that initHeaderViews reads back. vibrateSeekBar is bound in
        // onViewCreated, so this relies on the view having been created.
        PrefUtils.putInt(BaseApp.context, "vibrate_time", vibrateSeekBar.getProgress());
        //获取用户设置的声音效果传给统计
        new EventTracker(BaseApp.context)
                .setEvent("key_music")
                .addParam("select", PrefUtils.getString(getContext(), "selected_music", "keyclick"))
                .report();
        // Lets the presenter release its work before the fragment goes away.
        if (presenter != null) {
            presenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home button closes the hosting activity; true is returned for every item, handled or
        // not.
        if (item.getItemId() == android.R.id.home) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the stored sound name only while key sound is on and the name is not null.
        if (keySoundSwitch.isChecked()) {
            String currentSound = SettingsPreferences
                    .getInstance(BaseApp.context).getSoundName();
            if (currentSound != null) {
                new EventTracker(getContext())
                        .setEvent("onChooseSound")
                        .addParam("sound", currentSound)
                        .report();
            }
        }
    }

    /**
     * A play-only event just previews. On success the dialog closes, and the sound named in
     * preferences, not in the event, is loaded, prepared and previewed repeatedly. On failure only
     * the dialog closes.
     */
    @Subscribe
    public void onSoundLoadFinish(SoundLoadEvent event) {
        if (event.isPlayOnly()) {
            SoundPlayer.getInstance().playPreview(songsList);
        }else if (event.isSuccess()){
            LoadingDialogHelper.getInstance().dismiss();
            SoundPlayer.getInstance().loadSound(getBaseAppContext(), SettingsPreferences.getInstance(BaseApp.context).getSoundName());
            SoundPlayer.getInstance().prepare();
            replaySound();
        } else {
            LoadingDialogHelper.getInstance().dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Presenter and handler are made before any click or presenter callback can use them.
        presenter = new MusicPresenter(this);
        soundHandler = new SoundHandler(this);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Needs refreshLayout as inflate parent and creates songAdapter, so it must run before the
        // adapter lines below.
        initHeaderViews();
        vovRecycler = view.findViewById(R.id.vov_recycler);
        // Five columns; the lookup gives view type 2 one cell and every other type, such as the
        // header and spacer, a full row.
        RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(getContext(), 5);
        layoutManager.setRtl(true);
        vovRecycler.setLayoutManager(layoutManager);
        songAdapter.setOnItemClickListener((position, item) -> onSongSelected(position, item));
        vovRecycler.setAdapter(songAdapter);
        songAdapter.setItems(NativeMusicHelper.getDefaultMusics());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (songAdapter.getItemViewType(position) == 2) {
                    return 1;
                } else {
                    return layoutManager.getSpanCount();
                }
            }
        });
        // true is passed here on first load, false on pull-to-refresh.
        presenter.loadOnlineMusics(true);
        SoundPlayer.getInstance().init(BaseApp.context);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Drives the preview countdown. It holds the fragment weakly, and a message whose owner is
     * gone is dropped. cancelLoop removes every pending countdown message.
     */
    private static class SoundHandler extends WeakHandler<MusicSettingFragment> {

        private final int messageWhat = 10;

        public SoundHandler(@NonNull MusicSettingFragment ownerInstance) {
            super(ownerInstance);
        }

        public void cancelLoop() {
            removeMessages(messageWhat);
        }

        public void scheduleLoop(int times) {
            // The count travels boxed in msg.obj and is unboxed in handleMessage; each step plays
            // once and schedules count minus one, 230 ms later.
            sendMessageDelayed(obtainMessage(messageWhat, times), 230);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            final MusicSettingFragment fragment = getOwner();
            if (fragment == null) return;
            if (msg.what == messageWhat) {
                int i = (int) msg.obj;
                if (i > 0) {
                    SoundPlayer.getInstance().playPreview(fragment.songsList);
                    scheduleLoop(--i);
                }
            }
        }
    }

}
