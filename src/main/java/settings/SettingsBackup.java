package settings;

/** The keyboard settings saved to and restored from the Drive backup (imeConfig.json), one field each. */
public class SettingsBackup {
    private boolean arPredictOpen;
    private boolean enPredictOpen;
    private boolean autoCorrectCommitAr;
    private boolean autoCorrectCommitEn;
    private boolean autoCorrectCommitGlobal;
    private boolean globalPredictOpen;
    private int displayConfig;
    private int enFrConfig;
    private int enFrCorrectorConfig;
    private String activeLocale;
    private String cursorConfig;
    private int cursorMode;
    private int storeConfig;
    private boolean emojiHelperOn;
    private boolean insHelperOn;
    private boolean pswHelperOn;
    private boolean urlHelperOn;
    private boolean emailHelperOn;
    private int themeConfig;
    private boolean slideOn;
    private int slideMode;
    private int slideAnimation;
    private int slideSpeed;
    private boolean soundOn;
    private float soundVolume;
    private boolean vibrateOn;
    private int vibrateTime;
    private int keyboardLayout;
    private String defaultFont;
    private String defaultEnFont;
    private String defaultFr;
    private boolean kzAutoCaps;
    private int kzKeyboardRow;
    private int keyboardType;
    private int lockStrategy;
    private String lockPassword;
    private boolean lockUsed;
    private boolean lockNeedLock;

    public boolean isArPredictOpen() {
        return arPredictOpen;
    }

    public void setArPredictOpen(boolean arPredictOpen) {
        this.arPredictOpen = arPredictOpen;
    }

    public boolean isEnPredictOpen() {
        return enPredictOpen;
    }

    public void setEnPredictOpen(boolean enPredictOpen) {
        this.enPredictOpen = enPredictOpen;
    }

    public boolean isAutoCorrectCommitAr() {
        return autoCorrectCommitAr;
    }

    public void setAutoCorrectCommitAr(boolean autoCorrectCommitAr) {
        this.autoCorrectCommitAr = autoCorrectCommitAr;
    }

    public boolean isAutoCorrectCommitEn() {
        return autoCorrectCommitEn;
    }

    public void setAutoCorrectCommitEn(boolean autoCorrectCommitEn) {
        this.autoCorrectCommitEn = autoCorrectCommitEn;
    }

    public boolean isAutoCorrectCommitGlobal() {
        return autoCorrectCommitGlobal;
    }

    public void setAutoCorrectCommitGlobal(boolean autoCorrectCommitGlobal) {
        this.autoCorrectCommitGlobal = autoCorrectCommitGlobal;
    }

    public boolean isGlobalPredictOpen() {
        return globalPredictOpen;
    }

    public void setGlobalPredictOpen(boolean globalPredictOpen) {
        this.globalPredictOpen = globalPredictOpen;
    }

    public int getDisplayConfig() {
        return displayConfig;
    }

    public void setDisplayConfig(int displayConfig) {
        this.displayConfig = displayConfig;
    }

    public int getEnFrConfig() {
        return enFrConfig;
    }

    public void setEnFrConfig(int enFrConfig) {
        this.enFrConfig = enFrConfig;
    }

    public int getEnFrCorrectorConfig() {
        return enFrCorrectorConfig;
    }

    public void setEnFrCorrectorConfig(int enFrCorrectorConfig) {
        this.enFrCorrectorConfig = enFrCorrectorConfig;
    }

    public String getActiveLocale() {
        return activeLocale;
    }

    public void setActiveLocale(String activeLocale) {
        this.activeLocale = activeLocale;
    }

    public String getCursorConfig() {
        return cursorConfig;
    }

    public void setCursorConfig(String cursorConfig) {
        this.cursorConfig = cursorConfig;
    }

    public int getCursorMode() {
        return cursorMode;
    }

    public void setCursorMode(int cursorMode) {
        this.cursorMode = cursorMode;
    }

    public int getStoreConfig() {
        return storeConfig;
    }

    public void setStoreConfig(int storeConfig) {
        this.storeConfig = storeConfig;
    }

    public boolean isEmojiHelperOn() {
        return emojiHelperOn;
    }

    public void setEmojiHelperOn(boolean emojiHelperOn) {
        this.emojiHelperOn = emojiHelperOn;
    }

    public boolean isInsHelperOn() {
        return insHelperOn;
    }

    public void setInsHelperOn(boolean insHelperOn) {
        this.insHelperOn = insHelperOn;
    }

    public boolean isPswHelperOn() {
        return pswHelperOn;
    }

    public void setPswHelperOn(boolean pswHelperOn) {
        this.pswHelperOn = pswHelperOn;
    }

    public boolean isUrlHelperOn() {
        return urlHelperOn;
    }

    public void setUrlHelperOn(boolean urlHelperOn) {
        this.urlHelperOn = urlHelperOn;
    }

    public boolean isEmailHelperOn() {
        return emailHelperOn;
    }

    public void setEmailHelperOn(boolean emailHelperOn) {
        this.emailHelperOn = emailHelperOn;
    }

    public int getThemeConfig() {
        return themeConfig;
    }

    public void setThemeConfig(int themeConfig) {
        this.themeConfig = themeConfig;
    }

    public boolean isSlideOn() {
        return slideOn;
    }

    public void setSlideOn(boolean slideOn) {
        this.slideOn = slideOn;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public int getSlideAnimation() {
        return slideAnimation;
    }

    public void setSlideAnimation(int slideAnimation) {
        this.slideAnimation = slideAnimation;
    }

    public int getSlideSpeed() {
        return slideSpeed;
    }

    public void setSlideSpeed(int slideSpeed) {
        this.slideSpeed = slideSpeed;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public float getSoundVolume() {
        return soundVolume;
    }

    public void setSoundVolume(float soundVolume) {
        this.soundVolume = soundVolume;
    }

    public boolean isVibrateOn() {
        return vibrateOn;
    }

    public void setVibrateOn(boolean vibrateOn) {
        this.vibrateOn = vibrateOn;
    }

    public int getVibrateTime() {
        return vibrateTime;
    }

    public void setVibrateTime(int vibrateTime) {
        this.vibrateTime = vibrateTime;
    }

    public int getKeyboardLayout() {
        return keyboardLayout;
    }

    public void setKeyboardLayout(int keyboardLayout) {
        this.keyboardLayout = keyboardLayout;
    }

    public String getDefaultFont() {
        return defaultFont;
    }

    public void setDefaultFont(String defaultFont) {
        this.defaultFont = defaultFont;
    }

    public String getDefaultEnFont() {
        return defaultEnFont;
    }

    public void setDefaultEnFont(String defaultEnFont) {
        this.defaultEnFont = defaultEnFont;
    }

    public String getDefaultFr() {
        return defaultFr;
    }

    public void setDefaultFr(String defaultFr) {
        this.defaultFr = defaultFr;
    }

    public boolean isKzAutoCaps() {
        return kzAutoCaps;
    }

    public void setKzAutoCaps(boolean kzAutoCaps) {
        this.kzAutoCaps = kzAutoCaps;
    }

    public int getKzKeyboardRow() {
        return kzKeyboardRow;
    }

    public void setKzKeyboardRow(int kzKeyboardRow) {
        this.kzKeyboardRow = kzKeyboardRow;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public int getLockStrategy() {
        return lockStrategy;
    }

    public void setLockStrategy(int lockStrategy) {
        this.lockStrategy = lockStrategy;
    }

    public String getLockPassword() {
        return lockPassword;
    }

    public void setLockPassword(String lockPassword) {
        this.lockPassword = lockPassword;
    }

    public boolean isLockUsed() {
        return lockUsed;
    }

    public void setLockUsed(boolean lockUsed) {
        this.lockUsed = lockUsed;
    }

    public boolean isLockNeedLock() {
        return lockNeedLock;
    }

    public void setLockNeedLock(boolean lockNeedLock) {
        this.lockNeedLock = lockNeedLock;
    }
}
