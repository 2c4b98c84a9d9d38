package com.lantarex.ime.exotic.dict.model;

import h3.c_2;

/**
 * Filled from server list entries and from each dictionary's info.json. Language and name form
 * both the folder new_more_dicts/language/name and the version key language_name.
 */
public class MoreDict {

    @c_2("must_download")
    private boolean mMustHave;
    @c_2("network")
    private String mNetwork;
    @c_2("lang_remark")
    private String mLanguage;
    @c_2("lang_name")
    private String mLanguageStr;
    @c_2("remark")
    private String mName;
    @c_2("name")
    private String mNameStr;
    @c_2("desc")
    private String mDescription;
    @c_2("size")
    private String mSize;
    @c_2("count")
    private int mWordCount;
    @c_2("part")
    private String mExample;
    @c_2("url")
    private String mDownloadUrl;
    /**
     * When false, checkUpdates deletes the local copy instead of downloading it.
     */
    @c_2("is_loaded")
    private boolean loadable;
    /**
     * Compared numerically against the installed copy; a larger value triggers a new download.
     */
    @c_2("version")
    private int mVersion;

    public String getDescription() {
        return mDescription;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getExample() {
        return mExample;
    }

    public String getLanguageStr() {
        return mLanguageStr;
    }

    public String getNameStr() {
        return mNameStr;
    }

    public boolean getLoadable() {
        return loadable;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getName() {
        return mName;
    }

    public String getNetwork() {
        return mNetwork;
    }

    public int getVersion() {
        return mVersion;
    }

    public String getSize() {
        return mSize;
    }

    public int getWordCount() {
        return mWordCount;
    }

    public void setLoadable(boolean loadable) {
        this.loadable = loadable;
    }

    public boolean mustHave() {
        return mMustHave;
    }

}
