package report;

import android.content.Context;

import com.lantarex.ime.exotic.dict.model.MoreDict;
import com.lorrelix.baselibrary.utils.EventTracker;

/** Reports how the download of an extra dictionary ended. */
public class DictDownloadReporter {

    public static void report(Context context, MoreDict dict, boolean success) {
        new EventTracker(context).event("dictDownload")
                .addParam("dict", dict.getLanguage() + "_" + dict.getName())
                .addParam("version", dict.getVersion())
                .addParam("result", success ? "success" : "failed")
                .send();
    }
}
