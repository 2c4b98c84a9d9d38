package com.lorrelix.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.lorrelix.baselibrary.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import event.SoundLoadEvent;
import settings.SettingsPreferences;

/**
 * Key sounds and vibration of the keyboard and the app's controls. A key plays the loaded sound
 * pack (files/music/NAME/*.wav: the first for keys, the second for delete; a music pack plays its
 * notes one after another), or the system key click when no pack is loaded; the volume and the
 * vibration length are the user's settings.
 */
public class SoundPlayer {
    private static final int KEYCODE_DELETE = -5;
    private static SoundPlayer instance;

    private Context context;
    private SoundPool pool;
    private final List<Integer> sounds = new ArrayList<>();
    private final List<Integer> notes = new ArrayList<>();
    private int nextNote;
    private boolean soundOn = true;
    private boolean vibrateOn;
    private float volume = 0.5f;
    private int vibrateMs = 15;

    public static synchronized SoundPlayer getInstance() {
        if (instance == null) instance = new SoundPlayer();
        return instance;
    }

    public static SoundPlayer instance() {
        return getInstance();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Takes the choices saved on the Key sounds screen: the pack ("special" is the downloaded one chosen there), sound on or off, volume and vibration. */
    public void loadSettings(Context context) {
        SettingsPreferences prefs = SettingsPreferences.getInstance(context);
        String name = prefs.getSoundName();
        loadSound(context, "special".equals(name) ? PrefUtils.getString(context, "selected_music", "keyclick") : name);
        setSoundOn(prefs.isKeySoundEnabled());
        setVolume(prefs.getVolume());
        setVibrateOn(prefs.isVibrateEnabled());
        setVibrateTime(PrefUtils.getInt(context, "vibrate_time", 15));
    }

    public void prepare() {
        if (pool == null) {
            pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()).build();
        }
    }

    /** Loads the key sounds of pack [name] from files/music/NAME. */
    public void loadSound(Context context, String name) {
        init(context);
        setCustomSounds(wavFiles(new File(context.getFilesDir(), "music/" + name)));
    }

    /** Loads the notes of a music pack and reports it with a SoundLoadEvent. */
    public void loadMusic(Context context, String name, boolean playOnly) {
        init(context);
        prepare();
        for (int id : notes) pool.unload(id);
        notes.clear();
        nextNote = 0;
        for (String path : wavFiles(new File(context.getFilesDir(), "music/" + name))) {
            notes.add(pool.load(path, 1));
        }
        EventBus.getDefault().post(new SoundLoadEvent(!notes.isEmpty(), playOnly));
    }

    public boolean isMusicLoaded() {
        return !notes.isEmpty();
    }

    /** A music pack has no single key sound: it is a folder of notes without default.wav. */
    public boolean needsMusic(Context context) {
        return sounds.isEmpty() && !notes.isEmpty();
    }

    public void setCustomSounds(List<String> paths) {
        prepare();
        for (int id : sounds) pool.unload(id);
        sounds.clear();
        for (String path : paths) {
            if (new File(path).exists()) sounds.add(pool.load(path, 1));
        }
    }

    public void setSoundOn(boolean on) {
        soundOn = on;
    }

    public void setSoundEnabled(boolean on) {
        setSoundOn(on);
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public void setSoundVolume(float volume) {
        setVolume(volume);
    }

    public void setVibrateOn(boolean on) {
        vibrateOn = on;
    }

    public void setVibrateEnabled(boolean on) {
        setVibrateOn(on);
    }

    public void setVibrateTime(int ms) {
        vibrateMs = ms;
    }

    public void setVibrateDuration(int ms) {
        setVibrateTime(ms);
    }

    /** The sound and vibration of a key with [keyCode] pressed on [view]. */
    public void playKeySound(int keyCode, View view) {
        if (soundOn) {
            if (!notes.isEmpty()) {
                pool.play(notes.get(nextNote++ % notes.size()), volume, volume, 1, 0, 1f);
            } else if (!sounds.isEmpty()) {
                int index = keyCode == KEYCODE_DELETE && sounds.size() > 1 ? 1 : 0;
                pool.play(sounds.get(index), volume, volume, 1, 0, 1f);
            } else if (view != null) {
                AudioManager am = (AudioManager) view.getContext().getSystemService(Context.AUDIO_SERVICE);
                am.playSoundEffect(keyCode == KEYCODE_DELETE ? AudioManager.FX_KEYPRESS_DELETE : AudioManager.FX_KEYPRESS_STANDARD, volume);
            }
        }
        vibrate(view);
    }

    public void playKeySound(View view) {
        playKeySound(0, view);
    }

    public void play(View view) {
        playKeySound(0, view);
    }

    public void playClick(View view) {
        playKeySound(0, view);
    }

    public void playClickSound(View view) {
        playKeySound(0, view);
    }

    public void playSound(View view) {
        playKeySound(0, view);
    }

    public void playPreview(View view) {
        playKeySound(0, view);
    }

    public void playLongPress(View view) {
        if (view != null) view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    public void vibrate(View view) {
        Context ctx = view != null ? view.getContext() : context;
        if (!vibrateOn || ctx == null) return;
        Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(vibrateMs);
    }

    /** Gives [view]'s clicks the key sound, keeping its own click handling. */
    public void bindClickSound(View view) {
        if (view != null) view.setOnTouchListener((v, e) -> {
            if (e.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) playKeySound(0, v);
            return false;
        });
    }

    public void bindView(View view) {
        bindClickSound(view);
    }

    public void attach(View view) {
        bindClickSound(view);
    }

    public void attachTo(View view) {
        bindClickSound(view);
    }

    private static List<String> wavFiles(File dir) {
        List<String> list = new ArrayList<>();
        File first = new File(dir, "default.wav");
        if (first.exists()) list.add(first.getPath());
        File[] files = dir.listFiles();
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                if (f.getName().endsWith(".wav") && !f.equals(first)) list.add(f.getPath());
            }
        }
        return list;
    }
}
