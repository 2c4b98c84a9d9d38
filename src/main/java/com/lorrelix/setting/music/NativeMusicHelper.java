/*
 * Supplies the built-in key sounds and unpacks each one's bundled zip asset into its own folder
 * under the app's music folder, where downloaded sounds also go.
 */
package com.lorrelix.setting.music;

import android.content.Context;
import android.content.res.AssetManager;

import com.lorrelix.api.model.VovInfo;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.softkeyboard.iraq.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NativeMusicHelper {

    /**
     * Builds a fresh list on each call, pairing each sound name with its preview drawable; the
     * names also set the asset and folder names below.
     */
    public static List<VovInfo> getDefaultMusics() {
        return new ArrayList<VovInfo>() {{
            add(new VovInfo("keyclick", R.drawable.keyclick));
            add(new VovInfo("sound_waterdrop", R.drawable.sound_waterdrop));
            add(new VovInfo("sound_typewriter", R.drawable.sound_typewriter));
            add(new VovInfo("sound_mac", R.drawable.sound_mac));
            add(new VovInfo("sound_bubble", R.drawable.sound_bubble));

        }};
    }

    /**
     * Static and synchronized, so concurrent calls run one at a time and cannot both find a folder
     * missing and unpack into it.
     */
    public static synchronized void copyAssetMusics(Context context) {
        File path = new File(context.getFilesDir(), "music");
        if (!path.exists()) {
            path.mkdirs();
        }


        AssetManager assetManager = context.getAssets();

        for (VovInfo info : getDefaultMusics()) {
            // For example, keyclick reads the asset keyclick.zip and unpacks it into
            // music/keyclick.
            String fileName = info.name + ".zip";
            File musicDir = new File(path, info.name);
            // The folder is created before unzipping, so its existence is the only check. Once it
            // exists, later runs never unzip that sound again; a failed unzip removes the folder so
            // a later run unpacks it again.
            if (!musicDir.exists()) {
                musicDir.mkdirs();
            } else {
                continue;
            }

            try {
                // Both a false result and an exception from opening the asset remove the folder.
                if (!ZipUtils.unzip(assetManager.open(fileName), musicDir.getAbsolutePath(), true)) {
                    FileUtils.deleteFile(musicDir);
                }
            } catch (IOException e) {
                FileUtils.deleteFile(musicDir);
                continue;
            }
        }
    }
}
