/*
 * When model.bin exists in the app's files folder, passes the paths of model.bin, embed.bin and
 * softMax.bin to a native routine, then reports its boolean result as an event and logs it.
 */
package com.lantarex.ime.exotic;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.util.Logger;

import java.io.File;

public class Export {

    public static void exportCustomGraph() {
        String filePath = BaseApp.instance.getFilesDir().getAbsolutePath() + "/";
        String model = filePath + "model.bin";
        // Only model.bin is checked; the embed.bin and softMax.bin paths are passed whether or not
        // those files exist.
        if (!new File(model).exists()) return;
        String embed = filePath + "embed.bin";
        String softMax = filePath + "softMax.bin";
        boolean export =
                nativeExportCustomGraph(model, embed, softMax);
        // The result goes out as the string "true" or "false" in the export parameter of the
        // BPEEngineLoad event.
        new EventTracker(BaseApp.instance).event("BPEEngineLoad").addParam("export", "" + export).report();
        Logger.debug("BPETEST", "nativeExportCustomGraph = " + export);
    }

    private static final native boolean nativeExportCustomGraph(
            String modelPath,
            String embedPath,
            String softMaxPath);

}
