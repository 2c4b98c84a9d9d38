package startup;

import com.lantarex.ime.ConvertDictUtils;
import com.lantarex.ime.exotic.dict.DictUpdateManager;
import com.lorrelix.ime.SoftKeyboardBase;
import com.lorrelix.ime.lang.GlobalLangDownload;

/**
 * The keyboard's start-up work, run from the service's onCreate: user dictionaries are brought to
 * the current format, and the added and global dictionaries are checked for updates.
 */
public final class ImeStartupHelper {
    private static boolean started;

    private ImeStartupHelper() {
    }

    /**
     * @param force run again even when the work already ran in this process
     */
    public static void start(SoftKeyboardBase service, boolean force) {
        if (started && !force) {
            return;
        }
        started = true;
        ConvertDictUtils.getInstance().convertAllDict(false);
        DictUpdateManager.getInstance().init(service);
        DictUpdateManager.getInstance().checkUpdates();
        GlobalLangDownload.INSTANCE.checkForDictUpdate();
    }
}
