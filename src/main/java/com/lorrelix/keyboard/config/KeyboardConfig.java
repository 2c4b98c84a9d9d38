package com.lorrelix.keyboard.config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.lorrelix.baseapp.BaseApp;

/**
 * One keyboard: its name, language, dictionary, layout XML and options. Made by a Builder, in
 * either of the two forms the callers use (builder().name().xml() or newBuilder().setName()...).
 */
public class KeyboardConfig {
    private String name;
    private String baseName;
    private String displayName;
    private String languageCode;
    private String dictionary;
    private String keyboardId;
    private String alias;
    private int type;
    private int xmlResId;
    private int handXmlResId;
    private int enSwitchText;
    private int layoutMode;
    private int rowTypeMask;
    private int inputMode;
    private int density;
    private int layout;
    private int mode;
    private int style;
    private int ver;
    private float scale = 1f;
    private float widthRatio;
    private boolean global;
    private boolean rtl;
    private boolean suggestion;
    private boolean association;
    private boolean composing;
    private boolean latinSwitch;
    private boolean nonLatin;
    private boolean turkishCapital;
    private boolean autoCapitalize;
    private boolean number;
    private boolean symbol;
    private boolean handWrite;
    private boolean fileDict;
    private boolean forceLoadDict;
    private boolean dictReady;
    private boolean available = true;
    private boolean downloading;
    private boolean downloadSucceeded;
    private boolean switchBlocked;
    private boolean switchSuppressed;
    private KeyboardLanguage translateLanguage;
    private final List<KeyboardConfig> subKeyboards = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public String getBaseName() {
        return baseName != null ? baseName : name;
    }

    public String getDisplayName() {
        return displayName != null ? displayName : name;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /** The key the global keyboard adds to the Arabic keyboard: its language code. */
    public String getGlobalKey() {
        return languageCode;
    }

    /** The language name the engine and dictionaries use, e.g. "english". */
    public String getLanguage() {
        return dictionary != null ? dictionary : name;
    }

    public String getDictionary() {
        return dictionary;
    }

    public String getDictName() {
        return dictionary;
    }

    /** The engine's name for this keyboard's language. */
    public String getLayoutName() {
        return getLanguage();
    }

    public String getKeyboardId() {
        return keyboardId != null ? keyboardId : name;
    }

    public void setKeyboardId(String keyboardId) {
        this.keyboardId = keyboardId;
    }

    public String getAlias() {
        return alias;
    }

    public int getType() {
        return type;
    }

    public int getKeyboardType() {
        return type;
    }

    public int getImeCode() {
        return type;
    }

    public int getXmlResId() {
        return xmlResId;
    }

    public int getHandXmlResId() {
        return handXmlResId;
    }

    public int getEnSwitchText() {
        return enSwitchText;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    /** Layout mode 1 (the shader's numbering: 1 compact, 2 one-handed, 3 split). */
    public boolean isCompactLayout() {
        return layoutMode == 1;
    }

    public int getRowTypeMask() {
        return rowTypeMask;
    }

    public int getInputMode() {
        return inputMode;
    }

    public int getDensity() {
        return density;
    }

    public int getLayout() {
        return layout;
    }

    public int getMode() {
        return mode;
    }

    public int getStyle() {
        return style;
    }

    public int getVer() {
        return ver;
    }

    public float getScale() {
        return scale * KeyboardSizeConfig.INSTANCE.getScale();
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public int getKeyHeight() {
        return KeyboardSizeConfig.INSTANCE.getKeyHeight();
    }

    public int getCustomKeyHeight() {
        return KeyboardSizeConfig.INSTANCE.getKeyHeight();
    }

    public boolean isCustomHeight() {
        return KeyboardSizeConfig.INSTANCE.getKeyHeight() > 0;
    }

    public boolean isGlobal() {
        return global;
    }

    public boolean isGlobalLang() {
        return global;
    }

    public boolean isRtl() {
        return rtl;
    }

    public boolean isSuggestion() {
        return suggestion;
    }

    public boolean isAssociation() {
        return association;
    }

    public boolean isComposing() {
        return composing;
    }

    public boolean isLatinSwitch() {
        return latinSwitch;
    }

    public boolean isNonLatin() {
        return nonLatin;
    }

    public boolean isTurkishCapital() {
        return turkishCapital;
    }

    public boolean isAutoCapitalize() {
        return autoCapitalize;
    }

    public boolean isNumber() {
        return number;
    }

    public boolean isSymbol() {
        return symbol;
    }

    /** A letter keyboard, not the number or symbol pages. */
    public boolean isFullKeyboard() {
        return !number && !symbol;
    }

    /** Shows its hand layout: the handwriting panel over a writing area above its keys. */
    public boolean isHandMode() {
        return handXmlResId != 0 && handWrite;
    }

    /** Set by the hand changer key, and cleared by the hand layout's back key (-16). */
    public void setHandWrite(boolean handWrite) {
        this.handWrite = handWrite;
    }

    public boolean isHandWrite() {
        return handWrite;
    }

    public boolean isMultiLanguage() {
        return !subKeyboards.isEmpty();
    }

    public void addSubKeyboard(KeyboardConfig config) {
        subKeyboards.add(config);
    }

    public List<KeyboardConfig> getSubKeyboards() {
        return subKeyboards;
    }

    public boolean isSwitchBlocked() {
        return switchBlocked;
    }

    public boolean isSwitchSuppressed() {
        return switchSuppressed;
    }

    public boolean isAlwaysEnabled() {
        return !global;
    }

    /** Global languages keep their dictionary in the app's files; the others load it from assets. */
    public boolean isFileDict() {
        return fileDict || global;
    }

    public boolean hasDictFile() {
        return dictionary != null && new File(BaseApp.appContext.getFilesDir(), dictionary + ".png").exists();
    }

    public boolean hasGrammar() {
        return dictionary != null && new File(BaseApp.appContext.getFilesDir(), dictionary + "_gram.png").exists();
    }

    public boolean isForceLoadDict() {
        return forceLoadDict;
    }

    public boolean isDictReady() {
        return dictReady || !isFileDict() || hasDictFile();
    }

    public void setDictReady(boolean dictReady) {
        this.dictReady = dictReady;
    }

    public boolean needDownloadDict() {
        return isFileDict() && !hasDictFile();
    }

    public boolean isDownloadable() {
        return isFileDict() && dictionary != null;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isDownloadSucceeded() {
        return downloadSucceeded;
    }

    public void setDownloadSucceeded(boolean downloadSucceeded) {
        this.downloadSucceeded = downloadSucceeded;
    }

    /** Global languages show their name on the space key. */
    public boolean showSpaceLabel() {
        return global;
    }

    public String getSpaceLabel() {
        return getDisplayName();
    }

    public boolean hidesHandwriteIcon() {
        return false;
    }

    public KeyboardLanguage getTranslateLanguage() {
        return translateLanguage;
    }

    public static class Builder {
        private final KeyboardConfig c = new KeyboardConfig();

        public KeyboardConfig build() {
            return c;
        }

        public Builder name(String name) { c.name = name; return this; }
        public Builder setName(String name) { c.name = name; return this; }
        public Builder alias(String alias) { c.alias = alias; return this; }
        public Builder setBaseName(String baseName) { c.baseName = baseName; return this; }
        public Builder setDisplayName(String displayName) { c.displayName = displayName; return this; }
        public Builder setLanguageCode(String code) { c.languageCode = code; return this; }
        public Builder setDictionary(String dictionary) { c.dictionary = dictionary; return this; }
        public Builder setType(int type) { c.type = type; return this; }
        public Builder xml(int resId) { c.xmlResId = resId; return this; }
        public Builder setXmlRes(int resId) { c.xmlResId = resId; return this; }
        public Builder setKeyboardResId(int resId) { c.xmlResId = resId; return this; }
        /** The hand (handwriting) layout that the hand changer key switches to (the first value goes unused). */
        public Builder extraXml(int keyWidthPercent, int resId) { c.handXmlResId = resId; return this; }
        public Builder enSwitchText(int value) { c.enSwitchText = value; return this; }
        public Builder layoutMode(int mode) { c.layoutMode = mode; return this; }
        public Builder setRowMode(int mask) { c.rowTypeMask = mask; return this; }
        public Builder setInputMode(int mode) { c.inputMode = mode; return this; }
        public Builder widthRatio(float ratio) { c.widthRatio = ratio; return this; }
        public Builder density(int density) { c.density = density; return this; }
        public Builder layout(int layout) { c.layout = layout; return this; }
        public Builder mode(int mode) { c.mode = mode; return this; }
        public Builder style(int style) { c.style = style; return this; }
        public Builder number(boolean number) { c.number = number; return this; }
        public Builder symbol(boolean symbol) { c.symbol = symbol; return this; }
        public Builder setSymbol(boolean symbol) { c.symbol = symbol; return this; }
        public Builder setGlobal(boolean global) { c.global = global; return this; }
        public Builder setRtl(boolean rtl) { c.rtl = rtl; return this; }
        public Builder setSuggestion(boolean on) { c.suggestion = on; return this; }
        public Builder setAssociation(boolean on) { c.association = on; return this; }
        public Builder setComposing(boolean on) { c.composing = on; return this; }
        public Builder setLatinSwitch(boolean on) { c.latinSwitch = on; return this; }
        public Builder setNonLatin(boolean on) { c.nonLatin = on; return this; }
        public Builder setTurkishCapital(boolean on) { c.turkishCapital = on; return this; }
        public Builder setAutoCapitalize(boolean on) { c.autoCapitalize = on; return this; }
        public Builder setTranslateLanguage(KeyboardLanguage language) { c.translateLanguage = language; return this; }
        /** A second keyboard of the given type (2 English) that the language key switches to. */
        public Builder addSubKeyboard(int type, int xmlResId) {
            c.subKeyboards.add(KeyboardConfig.newBuilder().setType(type).setXmlRes(xmlResId).build());
            return this;
        }
    }
}
